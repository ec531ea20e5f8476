/*
 * Applies the goods loaders' results to the main list: what 0 fills the first page and shows the
 * list, what 1 appends a later page, and arg1 -1 marks a failed load. It keeps the footer in one
 * of three states (loading, tap to reload or last item) and writes the total count into the header
 * text.
 */
package com.dorviria.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.dorviria.model.ProductDetail;

import java.util.ArrayList;

class TuanListHandler extends Handler{
	
	final TuanMainActivity activity;
	TuanListHandler(TuanMainActivity activity){
		super();
		this.activity = activity;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		ArrayList<ProductDetail> tuanProducts;
		ProductDetail product;
		//load异常
		if(msg.arg1 == -1){
			activity.reloadText.setVisibility(View.VISIBLE);//添加"点击继续加载"
			activity.footerLoading.setVisibility(View.GONE);//去掉加载圈
			activity.footerIsLastOne.setVisibility(View.GONE);//去掉加载数据
			
			//在列表上方显示商品数量
			String totalString = activity.getString(R.string.tuan_tv_total);//取得格式，如“共有有???条团购”
			// Every "?" in the resource text is replaced with the count.
			totalString = totalString.replace("?",String.valueOf(activity.totalCount));
			activity.totalText.setText(totalString);
			//load异常
			if(msg.what == 0){//goodsList为空，第一次加载异常
				String currentString = activity.getString(R.string.tuan_tv_current);//“当前展示??条”
				currentString = currentString.replace("?","0");
				activity.currentText.setText(currentString);				
				activity.reloadingLayout.setVisibility(View.GONE);
				activity.goodsList.setVisibility(View.VISIBLE);
			}
			Toast.makeText(activity, activity.getString(R.string.load_data_failure), Toast.LENGTH_SHORT).show();
			activity.goodsList.setAdapter(activity.goodsAdapter);
		}
		//如果第一次或者是刷新goodsList列表重新载入
		else if(msg.what == 0){
			activity.reloadingLayout.setVisibility(View.GONE);//隐藏正在加载的进度条，外层对列表的布局
			activity.goodsList.setVisibility(View.VISIBLE);//现实列表
			activity.recordLayout.setVisibility(View.VISIBLE);//显示记录数，文本，内层的布局
			
			tuanProducts = (ArrayList<ProductDetail>) msg.obj;
			// Goods are added only when the loader found a total, so an empty result leaves the
			// list unchanged.
			if(activity.totalCount > 0 && tuanProducts != null){
				for(int i = 0; i< tuanProducts.size();i++){//拿出得到的值
					product = tuanProducts.get(i);
					activity.goods.add(product);
				}
				activity.footerLoading.setVisibility(View.VISIBLE);//列表底部显示加载动画
				activity.reloadText.setVisibility(View.GONE);//列表底部取消显示"点击继续加载"
			}else{//列表里没有拿出值得话
				//对于数据为空的查询，在此不作处理（对于联网错误，也在此不做处理的行为存在问题）
				activity.footerLoading.setVisibility(View.GONE);
			}
			String totalString = activity.getString(R.string.tuan_tv_total);
			totalString = totalString.replace("?",String.valueOf(activity.totalCount));
			activity.totalText.setText(totalString);
			//goodsList显示了后 通知修改数据源
			activity.goodsList.setAdapter(activity.goodsAdapter);
		}
		//如果是加载下一页
		else if(msg.what == 1){
			tuanProducts = (ArrayList<ProductDetail>) msg.obj;
			// A page is appended only if it keeps the list within totalCount; e.g. with 45 total
			// and 40 shown, 5 more are added but 10 are not, and the last-item footer shows
			// instead.
			if(tuanProducts == null || tuanProducts.size() == 0 ||
					(activity.goods.size() + tuanProducts.size()) >= activity.totalCount + 1){
				//footerIsLastOne 底部用来显示到最后一条 
				//footerLoading 显示正在加载
				activity.footerIsLastOne.setVisibility(View.VISIBLE);//展示最后一条
				activity.footerLoading.setVisibility(View.GONE);//load消失
			}else{
				for(int i = 0; i< tuanProducts.size();i++){
					product = tuanProducts.get(i);
					activity.goods.add(product);
				}
				activity.footerIsLastOne.setVisibility(View.GONE);//消失
			}
			// Only the next-page branch notifies the adapter; the first-page branch sets the
			// adapter on the list again instead.
			activity.goodsAdapter.notifyDataSetChanged();//适配器 更新数据源
		}
	}
}
