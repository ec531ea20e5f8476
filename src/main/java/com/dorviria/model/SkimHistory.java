/*
 * Serializable entry holding a type code, goods id, name, cover, sale price, mall id and name, and
 * a mall count. Every field has a getter and a setter and none is validated. saleprice and
 * mallCount are text, so numeric use needs parsing, and toString lists all eight fields.
 */
package com.dorviria.model;

import java.io.Serializable;

public class SkimHistory implements Serializable{

	/**
	 * type is a plain int with no range enforced here, and it is 0 until setType is called.
	 */
	private int type;
	private String goodsid;
	private String name;
	private String cover;
	private String saleprice;
	private String mallid;
	private String mallname;
	private String mallCount;
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public void setGoodsid(String goodsid) {
		this.goodsid = goodsid;
	}
	public String getGoodsid() {
		return goodsid;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getName() {
		return name;
	}
	public void setCover(String cover) {
		this.cover = cover;
	}
	public String getCover() {
		return cover;
	}
	public void setSaleprice(String saleprice) {
		this.saleprice = saleprice;
	}
	public String getSaleprice() {
		return saleprice;
	}
	public void setMallid(String mallid) {
		this.mallid = mallid;
	}
	public String getMallid() {
		return mallid;
	}
	public void setMallname(String mallname) {
		this.mallname = mallname;
	}
	public String getMallname() {
		return mallname;
	}
	
	public void setMallCount(String mallCount) {
		this.mallCount = mallCount;
	}

	public String getMallCount() {
		return mallCount;
	}

	@Override
	public String toString() {
		return "SkimHistory [type=" + type + ", goodsid=" + goodsid
				+ ", name=" + name + ", cover=" + cover + ", saleprice="
				+ saleprice + ", mallid=" + mallid + ", mallname=" + mallname
				+ ", mallCount=" + mallCount + "]";
	}	
}
