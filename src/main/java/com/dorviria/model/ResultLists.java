/*
 * Serializable holder of three public raw lists, each starting empty rather than null.
 */
package com.dorviria.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ResultLists implements Serializable{

	public List firstList = new ArrayList();
	public List secondList = new ArrayList();
	public List thirdList = new ArrayList();
}
