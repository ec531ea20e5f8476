/*
 * Loads a listing page on a worker thread. It requests apiMethod with session, category, mall and
 * pst parameters, fills a ResultLists with categories, malls and deals from the data object, and
 * posts it under jyh_ms_index with suc_get. The category and mall lists are built from the
 * response only for the "0" filter; otherwise they are taken from the copies kept in AppState, so
 * the receiver keeps the same lists while the filter changes.
 */
package com.dorviria.async;

import android.os.Bundle;
import android.os.Message;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import com.dorviria.data.AppState;
import com.dorviria.data.KeyValuePair;
import com.dorviria.data.LabelValue;
import com.dorviria.data.UserProfile;
import com.dorviria.model.ResultLists;

/**
 * 主页数据
 */
class IndexLoader implements Runnable {
	
	final ApiClient client;
	private final String sid;
	private final String categoryId;	
	private final String mallId;
	private final String pstValue;
	private final String apiMethod;
	IndexLoader(ApiClient client, String sid, String cid, String mallId, String pst,String method) {
		this.client = client;
		this.sid=sid;
		this.categoryId = cid;
		this.mallId = mallId;
		this.pstValue = pst;
		this.apiMethod=method;
	}

	public void run() {
		JSONObject object;
		// success starts true, so a NOT_FOUND_RECOREDS status, which skips all parsing, is
		// reported as a success with three empty lists.
		boolean success=true;
		ResultLists sourceList;
		sourceList=new ResultLists();
		try {		
			HashMap<String, String> params = new HashMap<String, String>();
			if (sid == null || "".equals(sid)) {
				params.put("sid", client.getSessionId());
			} else {
				params.put("sid", sid);
			}
			// categoryId and mallId are later compared with "0" by calling equalsIgnoreCase on
			// them, so a null for either throws and the load is reported as failed.
			params.put("cid", categoryId);
			params.put("mallid", mallId);
			params.put("pst", pstValue);
			
			
			String url = client.buildUrl(apiMethod, params);
			String getRes = client.fetch(url);		
			object = new JSONObject(getRes);
			if(!object.getString("status").equalsIgnoreCase("NOT_FOUND_RECOREDS")){
				if (object.getString("status").equalsIgnoreCase("NORMAL")) {
				object = object.getJSONObject("data");
				
					//实现 category
					JSONArray jsonArray=object.getJSONArray("cate");
					// All three arrays are read before any filter check, so a response missing
					// cate, mall or list fails even when that list would be reused.
					JSONArray jsonArray_mall=object.getJSONArray("mall");
					JSONArray jsonArray_list=object.getJSONArray("list");
					KeyValuePair keyValuePair;
					LabelValue labelValue;
					UserProfile deal;
					// Only a cid of "0" rebuilds the category list from the response. Any other
					// value reuses the list object held in AppState (jyhIndex for jyh.index,
					// maishaIndex otherwise), so both references point at the same list.
					if (categoryId.equalsIgnoreCase("0")) {
						for(int i=0;i<jsonArray.length();i++){
							keyValuePair=new KeyValuePair();
							keyValuePair.setKey(jsonArray.getJSONObject(i).getString("cid"));
							keyValuePair.setValue(jsonArray.getJSONObject(i).getString("cname"));
							sourceList.firstList.add(keyValuePair);
						}
					} else {
						if (apiMethod.equalsIgnoreCase("jyh.index")) {
							// This needs AppState.jyhIndex to already hold a result; a null there
							// throws, is caught, and marks the load failed.
							sourceList.firstList=AppState.jyhIndex.firstList;
						} else {
							sourceList.firstList=AppState.maishaIndex.firstList;
						}						
					}
					
					//实现 mall
					if (mallId.equalsIgnoreCase("0")) {
						// Malls follow the category rule: only a mallId of "0" builds the list
						// from mallid and mname pairs, and any other id reuses the AppState list
						// for the same method.
						for(int i=0;i<jsonArray_mall.length();i++){
							labelValue=new LabelValue();
							labelValue.setLabel(jsonArray_mall.getJSONObject(i).getString("mallid"));
							labelValue.setValue(jsonArray_mall.getJSONObject(i).getString("mname"));
							sourceList.secondList.add(labelValue);
						}
					} else {
						if (apiMethod.equalsIgnoreCase("jyh.index")) {
							sourceList.secondList=AppState.jyhIndex.secondList;
						} else {
							sourceList.secondList=AppState.maishaIndex.secondList;
						}
					}
					
					//实现列表内容
					for(int i=0;i<jsonArray_list.length();i++){						
						// jyh.index items fill id, mallName, title, startTime and endTime; other
						// items fill id (from "mid"), mallName, title, price, salePrice and cover.
						// A missing key throws and fails the whole load.
						if (apiMethod.equalsIgnoreCase("jyh.index")) {
							deal=new UserProfile();
							deal.setEndTime(jsonArray_list.getJSONObject(i).getString("end_time"));
							deal.setId(jsonArray_list.getJSONObject(i).getString("id"));
							deal.setMallName(jsonArray_list.getJSONObject(i).getString("mname"));
							deal.setStartTime(jsonArray_list.getJSONObject(i).getString("start_time"));
							deal.setTitle(jsonArray_list.getJSONObject(i).getString("title"));
							sourceList.thirdList.add(deal);
						} else {
							deal=new UserProfile();
							deal.setId(jsonArray_list.getJSONObject(i).getString("mid"));					
							deal.setMallName(jsonArray_list.getJSONObject(i).getString("mname"));					
							deal.setTitle(jsonArray_list.getJSONObject(i).getString("title"));
							deal.setPrice(jsonArray_list.getJSONObject(i).getString("price"));
							deal.setSalePrice(jsonArray_list.getJSONObject(i).getString("saleprice"));
							deal.setCover(jsonArray_list.getJSONObject(i).getString("cover"));
							sourceList.thirdList.add(deal);
						}				
					}
					
					
				} else {
					// Any status besides NORMAL and NOT_FOUND_RECOREDS ends here as a failure.
					success=false;
				}
			}
			
		} catch (Exception e) {
			success=false;
		}
		
		
		Message msg = new Message();
		Bundle props = new Bundle();
		// The list is posted on every path, partly filled after a parse error, so suc_get decides
		// whether it can be used.
		props.putSerializable("jyh_ms_index", sourceList);
		props.putBoolean("suc_get", success);
		msg.setData(props);
		client.handler.sendMessage(msg);
	}
}
