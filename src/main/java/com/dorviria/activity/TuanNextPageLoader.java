/*
 * Fetches the next goods page from pageStart and sends it to the handler as what 1, with arg1 -1
 * when the fetch returns nothing or throws.
 */
package com.dorviria.activity;

import android.os.Message;

import com.dorviria.model.AttrGroup;
import com.dorviria.model.ProductDetail;

import java.util.ArrayList;

class TuanNextPageLoader implements Runnable {
	
	final TuanMainActivity activity;
	
	TuanNextPageLoader(TuanMainActivity activity){
		this.activity = activity;
	}

	@Override
	public void run() {
		Message msg = new Message();
		ArrayList<ProductDetail> products = new ArrayList<ProductDetail>();
		try {
			AttrGroup attrGroup = this.activity.fetchGoods(activity.pageStart, activity.pageLimit);//下20个
			if(attrGroup != null){
				products = (ArrayList<ProductDetail>) attrGroup.getAttrs();
				// Unlike the first page, totalCount is left alone here, and pageStart advances
				// only on success.
				this.activity.pageStart += activity.pageLimit;
			}else{
				msg.arg1 = -1;
			}
		} catch (Exception e) {
			msg.arg1 = -1;
			e.printStackTrace();
		}
		msg.obj = products;
		msg.what = 1;// 表示下一组数据
		this.activity.handler.sendMessage(msg);
	}
}
