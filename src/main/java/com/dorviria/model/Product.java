/*
 * Serializable product record holding identity, prices as text, review data, the offering mall,
 * brand and category, several URLs, raw attribute and mall-support lists, and a ProductCompare for
 * cross-mall pricing. Many fields are write-only here: their setters store values that come back
 * out only through toString. Prices are Strings while reviewscore is a float, so any arithmetic on
 * prices needs the caller to parse them first.
 */
package com.dorviria.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Product implements Serializable{
	
	private String goodsid;
	private String name;
	private String cover;
	private String saleprice;  //促销价
	/**
	 * price has a getter but no setter in this class, so it reads null unless it is filled in some
	 * other way, such as deserialization.
	 */
	private String price;
	/**
	 * retailprice has neither a getter nor a setter, so it appears only in toString.
	 */
	private String retailprice;  //市场价
	/**
	 * Starts at 0 and is changed through setSalepriceIsup, whose camel-case name differs from the
	 * field, and it is read back only by toString.
	 */
	private int saleprice_isup=0;
	private int reviews;
	private float reviewscore;
	private String description;
	private String mallid;
	private String mallname;
	private List mallsupport;
	private String brandid;
	private String brandname;
	private String catid;
	private String catname;
	private String mall_detailurl;
	private String mall_buyurl;
	private String detailurl;
	private String buyurl;
	/**
	 * attr and mallsupport are raw collections stored by reference, so later changes to the
	 * caller's list show through the getters.
	 */
	private ArrayList attr;
	/**
	 * compare stays null until setCompare is called, and getCompare returns it as is, so callers
	 * reading it earlier get null.
	 */
	private ProductCompare compare;
	
	public String getGoodsid() {
		return goodsid;
	}
	public void setReviewscore(float reviewscore) {
		this.reviewscore = reviewscore;
	}
	/**
	 * The setter name drops the field's underscore, so code that maps by field name will not find
	 * it.
	 */
	public void setSalepriceIsup(int saleprice_isup) {
		this.saleprice_isup = saleprice_isup;
	}
	public void setCompare(ProductCompare compare) {
		this.compare = compare;
	}
	public void setGoodsid(String goodsid) {
		this.goodsid = goodsid;
	}
	public void setAttr(ArrayList attr) {
		this.attr = attr;
	}
	public void setMallsupport(List mallsupport){
		this.mallsupport = mallsupport ;
	}		
	public List getMallsupport(){
		return this.mallsupport;
	}
	public void setReviews(int reviews) {
		this.reviews = reviews;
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
	public void setBrandid(String brandid) {
		this.brandid = brandid;
	}
	
	public String getBrandname() {
		return brandname;
	}
	public void setBrandname(String brandname) {
		this.brandname = brandname;
	}
	public String getBuyurl() {
		return buyurl;
	}
	public void setCatid(String catid) {
		this.catid = catid;
	}
	public ProductCompare getCompare() {
		return compare;
	}
	public void setCatname(String catname) {
		this.catname = catname;
	}
	public String getPrice() {
		return price;
	}
	public void setMallDetailurl(String mall_detailurl) {
		this.mall_detailurl = mall_detailurl;
	}
	public float getReviewscore() {
		return reviewscore;
	}
	public void setMallBuyurl(String mall_buyurl) {
		this.mall_buyurl = mall_buyurl;
	}
    
	
	public ArrayList getAttr() {
		return attr;
	}
	public void setDetailurl(String detailurl) {
		this.detailurl = detailurl;
	}
	public void setBuyurl(String buyurl) {
		this.buyurl = buyurl;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	
	
	
	/**
	 * Concatenates every field, including the nested lists and compare through their own toString,
	 * so the output grows with list sizes and null fields print as the text null.
	 */
	@Override
	public String toString() {
		return "Product [goodsid=" + goodsid + ", name=" + name + ", cover="
				+ cover + ", saleprice=" + saleprice + ", price=" + price
				+ ", retailprice=" + retailprice + ", saleprice_isup="
				+ saleprice_isup + ", reviews=" + reviews + ", reviewscore="
				+ reviewscore + ", description=" + description + ", mallid="
				+ mallid + ", mallname=" + mallname + ", mallsupport="
				+ mallsupport + ", brandid=" + brandid + ", brandname="
				+ brandname + ", catid=" + catid + ", catname=" + catname
				+ ", mall_detailurl=" + mall_detailurl + ", mall_buyurl="
				+ mall_buyurl + ", detailurl=" + detailurl + ", buyurl="
				+ buyurl + ", attr=" + attr + ", compare=" + compare + "]";
	}

}
