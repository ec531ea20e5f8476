/*
 * Holds a named group of attributes, with the name and a raw attrs list that can be set and read
 * back, while groupId can only be set.
 */
package com.dorviria.model;

import java.util.ArrayList;

public class AttrGroup {
	private String groupId;
	private String groupName;
	private ArrayList attrs;
	public String getGroupName() {
		return groupName;
	}
	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}
	public void setAttrs(ArrayList attrs) {
		this.attrs = attrs;
	}
	public ArrayList getAttrs() {
		return attrs;
	}
	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}
	
	
}
