/*
 * Serializable search result page: a raw product list, counts, a price range and raw facet lists
 * for categories, subcategories, malls, brands and attributes. Lists are stored and returned by
 * reference. total and the price bounds have setters only and reach callers through toString,
 * while total_found is read and written through getTotalFound and setTotalFound.
 */
package com.dorviria.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Products implements Serializable{
		
	private List productlist;
	/**
	 * total and total_found are separate counts, and nothing here ties one to the other or to the
	 * size of productlist.
	 */
	private int total;	
	private int total_found;
	private float minprice;
	private float maxprice;
	
	private ArrayList catlist;
	/**
	 * subcatlist has only a setter, so it is read back only through toString.
	 */
	private ArrayList subcatlist;
	private ArrayList malllist;
	private ArrayList brandlist;
	private ArrayList attrlist;

	public List getProductlist() {
		return productlist;
	}
	public void setMinprice(float minprice) {
		this.minprice = minprice;
	}
	public void setTotal(int total) {
		this.total = total;
	}
	public void setCatlist(ArrayList catlist) {
		this.catlist = catlist;
	}	
	public void setSubcatlist(ArrayList subcatlist) {
		this.subcatlist = subcatlist;
	}
	public void setProductlist(List productlist){
		this.productlist = productlist ;
	}
	public int getTotalFound() {
		return total_found;
	}
	public void setMalllist(ArrayList malllist) {
		this.malllist = malllist;
	}
	
	public void setMaxprice(float maxprice) {
		this.maxprice = maxprice;
	}
	public void setTotalFound(int total_found) {
		this.total_found = total_found;
	}
	
	public ArrayList getCatlist() {
		return catlist;
	}
	public void setBrandlist(ArrayList brandlist) {
		this.brandlist = brandlist;
	}
	public ArrayList getMalllist() {
		return malllist;
	}
	
	public void setAttrlist(ArrayList attrlist) {
		this.attrlist = attrlist;
	}
	
	public ArrayList getBrandlist() {
		return brandlist;
	}
	public ArrayList getAttrlist() {
		return attrlist;
	}
	/**
	 * Embeds each list's own toString, so a large productlist makes this string long.
	 */
	@Override
	public String toString() {
		return "Products [productlist=" + productlist + ", total=" + total
				+ ", total_found=" + total_found + ", minprice=" + minprice
				+ ", maxprice=" + maxprice + ", catlist=" + catlist
				+ ", subcatlist=" + subcatlist + ", malllist=" + malllist
				+ ", brandlist=" + brandlist + ", attrlist=" + attrlist + "]";
	}
			
}
