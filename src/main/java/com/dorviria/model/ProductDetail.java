package com.dorviria.model;

import java.io.Serializable;

/**
 * Sixteen string slots. Every slot has a setter, but only slots 3, 4, 5, 7, 8, 9, 10, 13 and 15
 * have getters, so the rest are write-only within this class.
 */
public class ProductDetail implements Serializable {

	/**
	 * Slot meanings are not fixed here. When adding accessors, keep each getter paired with the
	 * slot of the same number.
	 */
	private String slot1;
	private String slot2;
	private String slot3;
	private String slot4;
	private String slot5;
	private String slot6;
	private String slot7;
	private String slot8;
	private String slot9;
	private String slot10;
	private String slot11;
	private String slot12;
	private String slot13;
	private String slot14;
	private String slot15;
	private String slot16;
	public String getSlot3() {
		return slot3;
	}
	public void setSlot1(String slot1) {
		this.slot1 = slot1;
	}
	public String getSlot4() {
		return slot4;
	}
	public void setSlot2(String slot2) {
		this.slot2 = slot2;
	}
	public String getSlot5() {
		return slot5;
	}
	public void setSlot3(String slot3) {
		this.slot3 = slot3;
	}
	public String getSlot7() {
		return slot7;
	}
	public void setSlot4(String slot4) {
		this.slot4 = slot4;
	}
	public String getSlot8() {
		return slot8;
	}
	public void setSlot5(String slot5) {
		this.slot5 = slot5;
	}
	public String getSlot9() {
		return slot9;
	}
	public void setSlot6(String slot6) {
		this.slot6 = slot6;
	}
	public String getSlot10() {
		return slot10;
	}
	public void setSlot7(String slot7) {
		this.slot7 = slot7;
	}
	public String getSlot13() {
		return slot13;
	}
	public void setSlot8(String slot8) {
		this.slot8 = slot8;
	}
	public String getSlot15() {
		return slot15;
	}
	public void setSlot9(String slot9) {
		this.slot9 = slot9;
	}
	public void setSlot10(String slot10) {
		this.slot10 = slot10;
	}
	public void setSlot11(String slot11) {
		this.slot11 = slot11;
	}
	public void setSlot12(String slot12) {
		this.slot12 = slot12;
	}
	public void setSlot13(String slot13) {
		this.slot13 = slot13;
	}
	public void setSlot14(String slot14) {
		this.slot14 = slot14;
	}
	public void setSlot15(String slot15) {
		this.slot15 = slot15;
	}
	public void setSlot16(String slot16) {
		this.slot16 = slot16;
	}
	


}
