package com.dorviria.model;

import java.io.Serializable;

/**
 * Category bean whose ids are kept as strings. firstchar can be set, but this class reads it back
 * only through toString.
 */
public class Category implements Serializable{
	private String catid;
	private String firstchar;
	
	private String name;
	
	private String parentid;
	
		
	public String getCatid() {
		return catid;
	}

	public void setCatid(String catid) {
		this.catid = catid;
	}

	public String getName() {
		return name;
	}

	public void setFirstchar(String firstchar) {
		this.firstchar = firstchar;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getParentid() {
		return parentid;
	}

	public void setParentid(String parentid) {
		this.parentid = parentid;
	}
	
	@Override
	public String toString() {
		return "Category [catid=" + catid + ", firstchar=" + firstchar
				+ ", name=" + name + ", parentid=" + parentid + "]";
	}


}
