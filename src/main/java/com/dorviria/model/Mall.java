/*
 * Serializable record of one mall's offer for a goods item: ids, names, URLs and pricing. Only
 * mallid, mallname, buyurl and price can be read back through getters, and the remaining fields
 * show up only in toString.
 */
package com.dorviria.model;

import java.io.Serializable;

public class Mall implements Serializable {
		
	private String mallid;
	private String mallname;
	private String mall_detailurl;
	private String mall_buyurl;
	private String goodsid;
	private String detailurl;
	private String buyurl;
	private float price;
	/**
	 * No setter exists for total, coupon_num or minprice, so inside this class they keep Java's
	 * default of 0 or 0.0.
	 */
	private int total;
	private int coupon_num;
	private float minprice;
	
	public String getMallid() {
		return mallid;
	}
	
	public void setPrice(float price) {
		this.price = price;
	}

	public void setMallid(String mallid) {
		this.mallid = mallid;
	}
	public String getMallname() {
		return mallname;
	}
	public void setMallname(String mallname) {
		this.mallname = mallname;
	}
	public String getBuyurl() {
		return buyurl;
	}
	/**
	 * The setter uses a camel-case name while the field keeps its underscore, and setMallBuyurl
	 * follows the same pattern, so reflection-based mapping by field name would not match these
	 * setters.
	 */
	public void setMallDetailurl(String mall_detailurl) {
		this.mall_detailurl = mall_detailurl;
	}
	public float getPrice() {
		return price;
	}
	public void setMallBuyurl(String mall_buyurl) {
		this.mall_buyurl = mall_buyurl;
	}
	public void setGoodsid(String goodsid) {
		this.goodsid = goodsid;
	}
	public void setDetailurl(String detailurl) {
		this.detailurl = detailurl;
	}
	public void setBuyurl(String buyurl) {
		this.buyurl = buyurl;
	}
	
	
	@Override
	public String toString() {
		return "Mall [mallid=" + mallid + ", mallname=" + mallname
				+ ", mall_detailurl=" + mall_detailurl + ", mall_buyurl="
				+ mall_buyurl + ", goodsid=" + goodsid + ", detailurl="
				+ detailurl + ", buyurl=" + buyurl + ", price=" + price
				+ ", total=" + total + ", coupon_num=" + coupon_num
				+ ", minprice=" + minprice + "]";
	}
	
}
