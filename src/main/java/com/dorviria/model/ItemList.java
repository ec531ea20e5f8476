/*
 * Serializable holder for one raw ArrayList of items, stored and returned by reference.
 */
package com.dorviria.model;

import java.io.Serializable;
import java.util.ArrayList;

public class ItemList  implements Serializable{
	private ArrayList items;

	public ArrayList getItems() {
		return items;
	}

	public void setItems(ArrayList items) {
		this.items = items;
	} 
	
		
}
