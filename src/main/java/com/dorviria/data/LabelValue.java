/*
 * Mutable holder pairing a label string with a value string; both fields start null and the
 * setters accept any value.
 */
package com.dorviria.data;

public class LabelValue {
	private String label;
	private String value;
	
	// getter/setter
	public String getLabel() {
		return label;
	}
	public void setLabel(String label) {
		this.label = label;
	}
	public String getValue() {
		return value;
	}
	public void setValue(String value) {
		this.value = value;
	}
}
