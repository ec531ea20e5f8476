package com.dorviria.data;

import com.dorviria.model.ResultLists;

/**
 * Process-wide current city and district selection; codes and names start as "0".
 */
public class AppState {
	
	public static String currentCityCode="0";
	public static String currentCityName="0";
	public static ResultLists currentCity=new ResultLists();
	
	public static String districtCode="0";
	public static String districtName="0";
	public static ResultLists district=new ResultLists();
}
