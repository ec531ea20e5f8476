/*
 * Serializable summary comparing one product across malls: goods count, mall count, price range
 * and a raw list of mall entries. Every field has a setter, but only mallnum and malls can be read
 * back, while goodsnum, minprice and maxprice surface only through toString.
 */
package com.dorviria.model;

import java.io.Serializable;
import java.util.List;

public class ProductCompare implements Serializable {
	
	private int goodsnum;
	private int mallnum;
	private float minprice;
	private float maxprice;
	private List malls;
	
	public int getMallnum() {
		return mallnum;
	}
	public void setMinprice(float minprice) {
		this.minprice = minprice;
	}
	public void setGoodsnum(int goodsnum) {
		this.goodsnum = goodsnum;
	}
	public void setMalls(List malls) {
		this.malls = malls;
	}	
	public List getMalls(){
		return malls;
	}
	public void setMaxprice(float maxprice) {
		this.maxprice = maxprice;
	}
	public void setMallnum(int mallnum) {
		this.mallnum = mallnum;
	}	
	
	
	@Override
	public String toString() {
		return "ProductCompare [goodsnum=" + goodsnum + ", mallnum=" + mallnum
				+ ", minprice=" + minprice + ", maxprice=" + maxprice
				+ ", malls=" + malls + "]";
	}

			
}
