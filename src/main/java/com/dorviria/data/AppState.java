package com.dorviria.data;

import com.dorviria.model.ResultLists;

/**
 * Process-wide jyh and maisha filters (category and mall ids, "0" for all) and their latest
 * index lists.
 */
public class AppState {
	
	public static String jyhCategoryId="0";
	public static String jyhMallId="0";
	public static ResultLists jyhIndex=new ResultLists();
	
	public static String maishaCategoryId="0";
	public static String maishaMallId="0";
	public static ResultLists maishaIndex=new ResultLists();
}
