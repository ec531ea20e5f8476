/*
 * Serializable wrapper holding one raw list; setCategorys keeps the caller's reference, and
 * toString embeds that list's own toString output.
 */
package com.dorviria.model;

import java.io.Serializable;
import java.util.List;

public class CategoryList implements Serializable {
	
	private List categorys;

	public List getCategorys() {
		return categorys;
	}

	public void setCategorys(List categorys) {
		this.categorys = categorys;
	}

	@Override
	public String toString() {
		return "CategoryList [categorys=" + categorys + "]";
	}
}
