/*
 * Fetches the first goods page, sets the activity's totalCount and next pageStart, and sends the
 * list to its handler as what 0, with arg1 -1 on failure.
 */
package com.dorviria.activity;

import android.os.Message;

import com.dorviria.model.AttrGroup;
import com.dorviria.model.ProductDetail;

import java.util.ArrayList;

/**
 * 用于获取商品内容
 */
class TuanFirstPageLoader implements  Runnable {
	
	final TuanMainActivity activity;
	
	TuanFirstPageLoader(TuanMainActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void run() {
		Message msg = new Message();
		ArrayList<ProductDetail> products = new ArrayList<ProductDetail>();//暂存goodslist数据
		try {
			AttrGroup attrGroup = activity.fetchGoods(activity.pageStart, activity.pageLimit);//尝试获取20条结果
			if(attrGroup != null){//如果接口能查到结果
				// The group name carries the total as text; when it is null, an empty list goes
				// out without the error flag.
				if(attrGroup.getGroupName()!=null){//如果该条件下有结果
					products = (ArrayList<ProductDetail>) attrGroup.getAttrs();//获得商品列表数据
					activity.totalCount = Integer.valueOf(attrGroup.getGroupName());//获取商品总数
					// pageStart moves only on success, so a failed load retries the same offset.
					activity.pageStart += activity.pageLimit;//取下一组数据的起点
				}else{
					activity.totalCount = 0;//不能查到结果，置为总数为0
				}
			}else{//如果接口没有返回结果
				msg.arg1 = -1;// arg1 = -1 表示load时contentnull
				activity.totalCount = 0;
			}
		} catch (Exception e) {
			msg.arg1 = -1;
			activity.totalCount = 0;
			e.printStackTrace();
		}
		msg.obj = products;
		msg.what = 0;// 表示第一组数据
		activity.handler.sendMessage(msg);
	}
}
