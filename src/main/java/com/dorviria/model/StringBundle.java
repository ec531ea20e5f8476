package com.dorviria.model;

/**
 * One city of tuan.city: id, name, first letter, pinyin and orders (the sort weight). The fields
 * are public and also have accessors, and both routes reach the same field.
 */
public class StringBundle {
    
	public String id;
	public String name;
	public String firstChar;
	public String pinyin;
	public String orders;
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getFirstChar() {
		return firstChar;
	}
	public void setFirstChar(String firstChar) {
		this.firstChar = firstChar;
	}
	public String getPinyin() {
		return pinyin;
	}
	public void setPinyin(String pinyin) {
		this.pinyin = pinyin;
	}
	public String getOrders() {
		return orders;
	}
	public void setOrders(String orders) {
		this.orders = orders;
	}
	
	
	
	
}
