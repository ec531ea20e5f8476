/*
 * Serializable selectable filter option with id, name, value, a total count and a selected flag
 * that starts false. Callers toggle the flag with setSelected and read it with getSelected, while
 * total can be set but is read back only by toString.
 */
package com.dorviria.model;

import java.io.Serializable;

public class ProductSelectItem implements Serializable{
	
	private String id;
	private String name;
	private String value;
	private int total;	
	private boolean selected = false;
	public String getId() {
		return id;
	}
	public void setTotal(int total) {
		this.total = total;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setSelected(boolean selected) {
		this.selected = selected;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getValue() {
		return value;
	}
	public void setValue(String value) {
		this.value = value;
	}
	public boolean getSelected() {
		return selected;
	}
	
	
	@Override
	public String toString() {
		return "ProductSelectItem [id=" + id + ", name=" + name + ", value="
				+ value + ", total=" + total + ", selected=" + selected + "]";
	}
		
}
