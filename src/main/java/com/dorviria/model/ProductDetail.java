/*
 * Serializable bean of sixteen string fields with no parsing or validation. title, source,
 * imageUrl and url are written and read like value and price, so the amounts and timestamps stay
 * text until a caller converts them.
 */
package com.dorviria.model;

import java.io.Serializable;

/**
 * One group-buy (tuan) deal as ApiClient.fetchTuanGoods reads it: value, price and rebate as the
 * server's text, startTime and endTime in epoch seconds. The other fields (slot1, slot2, slot6,
 * slot11, slot12, slot14, slot16) have setters only, and nothing sets them.
 */
public class ProductDetail implements Serializable {

	/**
	 * Each slot number matches that field's position in declaration order, and the named fields
	 * fill positions 3 to 5, 7 to 10, 13 and 15.
	 */
	private String slot1;
	private String slot2;
	/**
	 * value, price and rebate are not checked against each other, so nothing here ensures that
	 * price is below value.
	 */
	private String value;
	private String price;
	private String rebate;
	private String slot6;
	/**
	 * Kept as text, so turning it into a Java time means parsing it to a long and multiplying by
	 * 1000 for millisecond APIs: 1300000000 becomes 1300000000000.
	 */
	private String startTime;
	private String endTime;
	private String title;
	private String source;
	private String slot11;
	private String slot12;
	private String imageUrl;
	private String slot14;
	private String url;
	private String slot16;
	public String getValue() {
		return value;
	}
	public void setSlot1(String slot1) {
		this.slot1 = slot1;
	}
	public String getPrice() {
		return price;
	}
	public void setSlot2(String slot2) {
		this.slot2 = slot2;
	}
	public String getRebate() {
		return rebate;
	}
	public void setValue(String value) {
		this.value = value;
	}
	public String getStartTime() {
		return startTime;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public String getEndTime() {
		return endTime;
	}
	public void setRebate(String rebate) {
		this.rebate = rebate;
	}
	public String getTitle() {
		return title;
	}
	public void setSlot6(String slot6) {
		this.slot6 = slot6;
	}
	public String getSource() {
		return source;
	}
	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}
	public String getImageUrl() {
		return imageUrl;
	}
	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}
	public String getUrl() {
		return url;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setSource(String source) {
		this.source = source;
	}
	public void setSlot11(String slot11) {
		this.slot11 = slot11;
	}
	public void setSlot12(String slot12) {
		this.slot12 = slot12;
	}
	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
	public void setSlot14(String slot14) {
		this.slot14 = slot14;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public void setSlot16(String slot16) {
		this.slot16 = slot16;
	}
	


}
