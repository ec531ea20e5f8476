/*
 * Lists the user's saved goods favorites. initViews wires the adapter to the shared favorites
 * list, then, when the network is up, reads the favorite ids from AppDataStore and either shows
 * the empty view or shows the loading view and starts FavoriteLoadTask on a new thread with those
 * ids. onRestart drops entries whose id is no longer stored, so items removed elsewhere disappear
 * on return. onDestroy closes the database and releases the adapter.
 */
package com.dorviria.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.analytics.agent.AnalyticsAgent;
import com.dorviria.adapter.FavoriteAdapter;
import com.dorviria.async.ApiClient;
import com.dorviria.async.NetworkUtils;
import com.dorviria.database.AppDataStore;
import com.dorviria.model.Product;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收藏
 */
public class MyFavoriteActivity extends Activity {
	LinearLayout loadingView;//加载中
	TextView emptyView;//无记录
	ListView favoriteList;//收藏的商品列表
	
	ProgressDialog progressDialog;
	
	ApiClient request;
	
	FavoriteAdapter adapter;
	
	Handler handler;
	
	AppDataStore dbHelper = new AppDataStore(this);
	
	String sessionId = "";
	
	List<Product> favorites = new ArrayList<Product>();
	
	public void initViews(){
		favoriteList = (ListView)findViewById(R.id.lv_favorite_list);
		// The adapter shares the favorites list itself, so changes to the list show after
		// notifyDataSetChanged.
		adapter = new FavoriteAdapter(this, favorites);
		favoriteList.setAdapter(adapter);
		
		loadingView = (LinearLayout)findViewById(R.id.ll_favorite_loading);
		emptyView = (TextView)findViewById(R.id.tv_favorite_no_record);
		
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(this.getResources().getString(R.string.submit_loading));
		progressDialog.setCancelable(false);
		Window window = progressDialog.getWindow();
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.alpha = 0.7f;
		wl.dimAmount = 0.5f;
		window.setAttributes(wl);
		
		sessionId = ((MyApplication)this.getApplication()).getSessionId();
		
		handler = new MyFavoriteHandler(this);
		request = new ApiClient(this, 1,handler);
		
		// Offline, only a toast is shown: neither the empty nor the loading view appears and the
		// list gets no click listeners.
		if (!NetworkUtils.isNetworkAvailable(this)) {
			Toast.makeText(this, this.getString(R.string.network_unavailable_message), Toast.LENGTH_LONG).show();
		} else {
			ArrayList ids = dbHelper.getFavoriteIds("goods");//获取收藏的ID列表
			
			if(ids.size() == 0){//如果没有则显示无记录的状态
				emptyView.setVisibility(View.VISIBLE);
			}else{//有列表则后台加载商品数据
				loadingView.setVisibility(View.VISIBLE);
				FavoriteLoadTask task = new FavoriteLoadTask(this, ids);
				new Thread(task).start();
				
				// Click and long-click listeners are attached only when there were ids to load.
				favoriteList.setOnItemLongClickListener(new FavoriteLongClickListener(this));
				favoriteList.setOnItemClickListener(new FavoriteItemClickListener(this));
			}
		}
	}
	
	public void back(View v) {
		finish();
		this.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		((MyApplication)this.getApplication()).registerActivity(this);
		setContentView(R.layout.my_favorite_list);
		initViews();
	}
	
	@Override
	protected void onDestroy(){
		dbHelper.close();
		adapter.release();
		super.onDestroy();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back with no repeat finishes with the slide-right animation; the method returns false
		// for every key.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finish();
			this.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
		}
		return false;
	}
	
	@Override
	protected void onRestart(){
		super.onRestart();
		ArrayList ids = dbHelper.getFavoriteIds("goods");
		//查找商品列表中是否还有商品未收藏
		for(int i=0; i<favorites.size(); i++){
			// The i-- recovers the index after remove shifts later items left, e.g. with [A,B,C]
			// and stored ids {A,C}, B is removed at i=1 and C is then checked at index 1.
			if(!ids.contains(favorites.get(i).getGoodsid())){
				favorites.remove(i);
				i--;
			}
		}
		adapter.notifyDataSetChanged();
		
		// Only the empty view is shown here; the loading view's visibility is left unchanged.
		if (favorites.size() == 0) {
			emptyView.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Reports the activity to AnalyticsAgent on resume and again on stop.
		AnalyticsAgent.trackActivity(this);
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		AnalyticsAgent.trackActivity(this);
	}
}
