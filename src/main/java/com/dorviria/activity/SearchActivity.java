/*
 * Search screen that also works as a category browser when started with the isClassfyShowed extra.
 * Each edit of the search box runs afterTextChanged. A blank box shows stored search history of
 * type "1" with a clear-history row at the end; a non-blank one replaces the list with the typed
 * key and asks SuggestionFetcher for suggestions, with SearchHandler as receiver. Tapping a row or
 * the search button stores the key and opens ProductMainActivity with it, except that the clear
 * row deletes the history. In classify mode initClassifyViews builds a category grid and an
 * expandable list and requests categories through ClassifyHandler. onDestroy closes the store,
 * shuts down the fetcher and cancels any category request.
 */
package com.dorviria.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.analytics.agent.AnalyticsAgent;
import com.dorviria.adapter.ClassifyAdapter;
import com.dorviria.adapter.GridAdapter;
import com.dorviria.adapter.SearchHistoryAdapter;
import com.dorviria.async.ApiClient;
import com.dorviria.async.NetworkUtils;
import com.dorviria.async.SuggestionFetcher;
import com.dorviria.database.AppDataStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SearchActivity extends Activity implements TextWatcher, View.OnFocusChangeListener, AdapterView.OnItemClickListener{
	private ListView historyListView;
	/**
	 * Rows are HashMaps holding an "item" key. The adapter shares this list, so it is changed in
	 * place and then notifyDataSetChanged is called.
	 */
	ArrayList historyItems = new ArrayList();
	SearchHistoryAdapter historyAdapter;
	
	private AppDataStore store = new AppDataStore(this);
	EditText searchInput;
	
	private SuggestionFetcher suggestionFetcher = new SuggestionFetcher(3);
	
	private Handler suggestHandler;	
	
	/**
	 * Set from the intent extra in onCreate. It decides whether the classify views exist, so every
	 * method that touches them checks it first.
	 */
	boolean isClassify = false;
	
	/**
	 * In classify mode the first showHistory call uses this to hide the history list instead of
	 * filling it.
	 */
	private boolean isFirstLoad = true;
	
	//分类View
	GridView classifyGrid;
	GridAdapter classifyAdapter;
	private Handler classifyHandler;	//分类的handler
	private List classifyNames;
	List classifyIcons;
	ExpandableListView classifyList;
	ClassifyAdapter classifyListAdapter;
	List groupNames;
	List childNames;
	ApiClient categoryRequest; //分类的接口服务调用类
	LinearLayout loadingLayout; //数据显示时loading的背景
	LinearLayout reloadLayout; //数据获取不到显示的背景
	ProgressDialog progressDialog; 
	
	/**
	 * True while the expandable list is shown in place of the grid; back resets it to false.
	 */
	boolean showingClassify = false;
	String userSid = "";
	
	String lastQuery = "";
	
	/**
	 * If the expandable list is showing, back only switches to the grid. Otherwise it opens
	 * IndexActivity but finishes only in classify mode, so in plain search mode this activity
	 * stays on the stack.
	 */
	public void back(View button) {
		if(showingClassify) {//两种界面格式切换
			this.classifyGrid.setVisibility(View.VISIBLE);
			this.classifyList.setVisibility(View.INVISIBLE);
			showingClassify = false;
		} else {
			startActivity(new Intent(this, IndexActivity.class));	
			if(isClassify) {
				finish();
				overridePendingTransition(R.anim.push_down_in, R.anim.push_down_out);
			}
		}
	}

	/**
	 * Always finishes; the slide-down transition is used only in classify mode.
	 */
	public void backToHome(View button) {
		startActivity(new Intent(this, IndexActivity.class));	
		finish();
		if(isClassify) {
			overridePendingTransition(R.anim.push_down_in, R.anim.push_down_out);
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		((MyApplication)getApplication()).registerActivity(this);
		setContentView(R.layout.product_search);
		
		/**
    	 * 软键盘始终隐藏
    	 */
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		
		historyListView = (ListView) findViewById(R.id.search_history_suggestion_listview);
		historyAdapter = new SearchHistoryAdapter(this, historyItems);
		historyListView.setAdapter(historyAdapter);
		historyListView.setOnItemClickListener(this);
			
		searchInput = (EditText)findViewById(R.id.search_searchText);
		searchInput.addTextChangedListener(this);
		searchInput.setOnFocusChangeListener(this);			
		
		historyListView.setOnScrollListener(new HistoryScrollListener(this));
		
		suggestHandler = new SearchHandler(this);		
	
		// The extra key is spelled "isClassfyShowed", the same key openCategory puts on its
		// intent.
		isClassify = this.getIntent().getBooleanExtra("isClassfyShowed", false);
		//需要显示分类时初始化分类视图
		if(isClassify) {
			this.initClassifyViews();				
		}
		
	}
	
	/**
	 * Runs only in classify mode. Outside it, reloadLayout, loadingLayout, categoryRequest and all
	 * classify views stay null.
	 */
	private void initClassifyViews() {
		// The network is checked before the grid and list are built. Offline, the reload layout is
		// shown and no categories are requested; reload can send the request later.
		loadingLayout = (LinearLayout)findViewById(R.id.ll_data_loading); 
		reloadLayout = (LinearLayout)findViewById(R.id.ll_click_to_reload);		
		classifyHandler = new ClassifyHandler(this);//分类获取handler
		MyApplication app = (MyApplication)getApplication();	
		userSid = app.getSessionId();
		categoryRequest = new ApiClient(this, 1, classifyHandler);//分类获取接口
			
		//判断网络
		if(!NetworkUtils.isNetworkAvailable(this)) {
			reloadLayout.setVisibility(View.VISIBLE);
			Toast.makeText(this, this.getString(R.string.network_unavailable_message), Toast.LENGTH_LONG).show();
		} else {
			loadingLayout.setVisibility(View.VISIBLE);
			// reload repeats this exact request.
			categoryRequest.requestCategories(userSid, "0", 1);
		}
			
		//分类视图
		classifyGrid = (GridView)findViewById(R.id.product_classify_gridview);			
		classifyNames = new ArrayList();
		classifyIcons = new ArrayList();
		classifyAdapter = new GridAdapter(this, classifyNames, classifyIcons);
		classifyGrid.setAdapter(classifyAdapter);
			
		classifyList = (ExpandableListView)findViewById(R.id.product_classify_expandableListView);
		groupNames = new ArrayList();
		childNames = new ArrayList();
		classifyListAdapter = new ClassifyAdapter(this, groupNames, childNames);
		classifyList.setAdapter(classifyListAdapter);
		classifyList.setOnChildClickListener(new ClassifyChildClickListener(this));
		
		classifyGrid.setSelected(true);
		classifyGrid.setOnItemClickListener(new ClassifyItemClickListener(this));	
		
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(getResources().getString(R.string.progress_loading_data));
		Window window = progressDialog.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.alpha = 0.7f;
		lp.dimAmount = 0.5f;
		window.setAttributes(lp);
	}
	
	@Override
	protected void onDestroy() {
		// categoryRequest is null outside classify mode, hence the check below.
		store.close();
		suggestionFetcher.shutdown();
		if (categoryRequest != null) {
			categoryRequest.cancel();
	    }
		super.onDestroy();		
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The first back press finishes, with the slide-down transition only in classify mode. The
		// method returns false for every key.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {			
			finish();
			//设置转场动画，上下退出效果
			if(isClassify) {
				this.overridePendingTransition(R.anim.push_down_in, R.anim.push_down_out);
			}
		}
		return false;
	}
	
	@Override
	protected void onResume() {
	    super.onResume();
	    AnalyticsAgent.trackActivity(this);
	}

	@Override
	protected void onStop() {
	    super.onStop();
	    AnalyticsAgent.trackActivity(this);
	}
		
	
	/**
	 * In classify mode the first call only hides the history list and returns. Later calls show
	 * the history and hide the grid and expandable list. Then, only when the box is blank, it
	 * loads type-"1" history. If there is any, the list is replaced by it, a final
	 * "clear_history_item" row is added and the keyboard is hidden. If there is none, the list is
	 * emptied. Non-blank text changes only visibility here.
	 */
	private void showHistory() {
		if(isClassify) {
			if(isFirstLoad == true) {
				historyListView.setVisibility(View.INVISIBLE);
				isFirstLoad = false;
				return;
			} else {
				historyListView.setVisibility(View.VISIBLE);
				if(classifyGrid != null) {
					this.classifyGrid.setVisibility(View.INVISIBLE);
					this.classifyList.setVisibility(View.INVISIBLE);
				}
			}
		}
		
		String key = searchInput.getText().toString();
		if(key == null || "".equals(key.trim())) {
			
			ArrayList historys = store.getSearchHistory("1");
			if(historys.size() > 0) {							
				historyItems.removeAll(historyItems);				
				historyItems.addAll(historys);
							
				HashMap itemMap = new HashMap();	
				itemMap.put("item", "clear_history_item");					
				// This row is the marker that onItemClick recognises as the clear-history action.
				historyItems.add(itemMap);
				
				historyAdapter.notifyDataSetChanged();
				
				//隐藏软键盘
				InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				if(imm.isActive()){
					imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				}
			} else {
				clearHistoryList();
			}
		}
	}
	
	
	/**
	 * Offline, it shows a toast and leaves the list unchanged. Online, it replaces the list with a
	 * single row holding the typed key, so that row can be tapped at once, then asks the fetcher
	 * for suggestions with suggestHandler as receiver.
	 */
	private void addHistory(String suggestKey) {
		//判断网络
		if(!NetworkUtils.isNetworkAvailable(this)) {
			Toast.makeText(this, this.getString(R.string.network_unavailable_message), Toast.LENGTH_LONG).show();
		} else {
			historyItems.removeAll(historyItems);
				
			HashMap itemMap = new HashMap();	
			itemMap.put("item", suggestKey);
			historyItems.add(itemMap);
				
			historyAdapter.notifyDataSetChanged();
			
			suggestionFetcher.requestSuggestions(suggestHandler, suggestKey);
		}
	}
	
	private void clearHistoryList() {
		historyItems.removeAll(historyItems);
		historyAdapter.notifyDataSetChanged();
	}
	
	public void openProductList(String text)
	{
	    Intent intent = new Intent(this, ProductMainActivity.class);
	    intent.putExtra("key", text);
	    startActivity(intent);
	    overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}
	
	/**
	 * Like openProductList, but it also passes the category id and sets isClassfyShowed to true.
	 */
	public void openCategory(String name, String category)
	{
	    Intent intent = new Intent(this, ProductMainActivity.class);
	    intent.putExtra("key", name);
	    intent.putExtra("cid", category);	  
	    intent.putExtra("isClassfyShowed", true);
	    startActivity(intent);
	    overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}	
	
	public void clear(View button) {
		searchInput.setText("");
	}
	
	public void search(View button) {
		// Appending "" turns the Editable into a String. Nothing checks for an empty box here, so
		// an empty key is stored and searched.
		String text = searchInput.getText() + "";
		store.addSearchKey(text, "1");
		openProductList(text);
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if(v.getId() == R.id.search_searchText) {
			if (hasFocus) {
				this.showHistory();
			}
		} 
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	/**
	 * Runs on every edit, including the one made by clear(). Offline, each keystroke shows a
	 * toast. The key is trimmed, so text of only spaces counts as blank and shows history. In
	 * classify mode the history list replaces both category views first.
	 */
	@Override
	public void afterTextChanged(Editable s) {
		//判断网络
		if(!NetworkUtils.isNetworkAvailable(this)) {
			Toast.makeText(this, this.getString(R.string.network_unavailable_message), Toast.LENGTH_LONG).show();
		} else {
			String key = searchInput.getText().toString().trim();
			
			if(isClassify) {
				//切换到搜索历史列表
				this.classifyGrid.setVisibility(View.INVISIBLE);
				this.classifyList.setVisibility(View.INVISIBLE);
				this.historyListView.setVisibility(View.VISIBLE);
			}
			
			
			if(key == null || "".equals(key)) {
				this.showHistory();
			} else {
				this.addHistory(key);
			}	
		}
	}

	@Override
	public void onItemClick(AdapterView list, View v, int position,
			long index) {
		//进入相应的商品列表界面
		String text =  ((HashMap)historyItems.get(position)).get("item").toString().trim();
		if(text != null && !text.equals("")) {
			if(text.equals("clear_history_item")) {
				store.deleteSearchHistory("1");
				this.clearHistoryList();
			} else {					
				store.addSearchKey(text, "1");
				openProductList(text);
			}			
		} 
	}
	
	/**
	 * Usable only in classify mode, where the layouts and categoryRequest are created.
	 */
	public void reload(View button) {
		//判断网络
		if (NetworkUtils.isNetworkAvailable(this)) {
			// The reload view is hidden and the loading view shown before the initial category
			// request is repeated.
			reloadLayout.setVisibility(View.GONE);
			loadingLayout.setVisibility(View.VISIBLE);
			categoryRequest.requestCategories(userSid, "0", 1);
		} else {
			Toast.makeText(this,this.getString(R.string.network_unavailable_message), Toast.LENGTH_LONG).show();
		}
	}
	
	
}
