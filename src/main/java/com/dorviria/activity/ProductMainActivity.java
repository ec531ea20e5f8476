/*
 * Shows a paged product list for either a search keyword or a category, with a filter page (an
 * expandable list plus a price range) as the second entry in pageViews. onCreate reads the intent,
 * inflates both pages, puts them into the ViewPager, creates the loader, registers a connectivity
 * receiver and requests the first page. loadProducts builds a parameter map from several inputs
 * and hands it to the ApiClient: the entry key, the session, the sort and paging values, the
 * selected filter ids and the price range. The isLoading and pendingReload flags control repeated
 * requests and offline retries. Back navigation either just closes the screen or goes to
 * IndexActivity, depending on how the screen was entered.
 */
package com.dorviria.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorviria.adapter.ProductListAdapter;
import com.dorviria.adapter.SelectAdapter;
import com.dorviria.adapter.SortAdapter;
import com.dorviria.async.ApiClient;
import com.dorviria.async.NetworkUtils;
import com.dorviria.config.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ProductMainActivity extends Activity
{
	/* ======================== 商品筛选相关成员 ======================== */
	ArrayList filterGroups = new ArrayList();
	/**
	 * Both lists are passed to the SelectAdapter. initSelectView replaces filterGroups with a new
	 * list before it builds the adapter, so the adapter gets that new list rather than the one
	 * from this initializer.
	 */
	List filterItems = new ArrayList();
	
	private ExpandableListView selectListView; // 商品筛选的ExpandableListView
	SelectAdapter selectAdapter;
	RelativeLayout priceScopeLayout;
	private Button selectDoneButton;
	private Button backToListButton;
	EditText fromPriceEdit;
	EditText toPriceEdit;
	
	/* ======================== 参数成员 ======================== */
	List categoryIds = new ArrayList();
	/**
	 * When non-empty, each id list is joined with commas into one request parameter by
	 * loadProducts: categoryIds as cid, attributeIds as aid, brandIds as bid and merchantIds as
	 * mid. An empty list adds nothing to the request.
	 */
	List attributeIds = new ArrayList();
	List brandIds = new ArrayList();
	List merchantIds = new ArrayList();
	
	/* ======================== 排序成员 ======================== */
	String orderBy = "0";
	/**
	 * orderBy, orderUnit and pageStart are sent unchanged as ob, ou and pst on every request, and
	 * all three start at "0".
	 */
	String orderUnit = "0";
	String pageStart = "0";

	/* ======================== 排序下拉框相关成员 ======================== */
	SortDialog sortDialog;
	ListView sortListView;
	SortAdapter sortAdapter;
	
	/* ======================== 记录从主菜单进入还是从搜索框进入 ======================== */
	boolean classifyShown = false;
	
	/* ======================== 获取商品数据相关 ======================== */
	private Handler handler; // handler处理网络数据
	/**
	 * Created in initDataLoader together with the DataHandler. loadProducts passes each parameter
	 * map to fetch, and onDestroy calls cancel.
	 */
	private ApiClient dataLoader; // 商品加载执行者
	/**
	 * A request carries hasstat=1 only while this flag is true.
	 */
	boolean statEnabled = true; // 标记是否加载分类统计
	boolean refresh = false; // 标记加载方式：true复位加载，false压入式加载
	/**
	 * loadProducts sets this flag before each fetch and never clears it, so later calls return
	 * early until something else resets it.
	 */
	boolean isLoading = false; // 标记是否正在加载数据
	/**
	 * Set when loadProducts finds no network. reload retries only while this flag is true and
	 * clears it once the network is back.
	 */
	boolean pendingReload = false; // 标记是否需要重新加载
	
	/* ======================== 主界面布局相关成员 ======================== */
	private View productListPage; // 商品列表页面
	private LayoutInflater inflater;
	
	/* ======================== 参数相关成员 ======================== */
	private String keyword = "";
	private String categoryId = "";
	
	/* ======================== 页面切换相关成员 ======================== */
	ViewPager tabPager; // 页卡内容
	/**
	 * Index 0 holds the list page and index 1 the filter page; initViewPager fills the list in
	 * that order.
	 */
	ArrayList pageViews = new ArrayList(); // Tab页面列表
	
	/* ======================== session相关成员 ======================== */
	private String sessionId = ""; // 用户sessionid
	
	/* ======================== 商品列表相关成员 ======================== */
	ListView productListView;
	ProductListAdapter productAdapter;
	ArrayList products = new ArrayList();
	TextView productCountView;
	TextView currentProductView;
	/**
	 * The "?" in each header template is replaced by a number, so with productTotal at 0 the count
	 * header shows its template with 0 in place of "?".
	 */
	String productCountTemplate = "";
	String currentProductTemplate = "";

	private Button backButton;
	private Button selectButton;
	int productTotal = 0;
	int productIndex = 0;
	RelativeLayout countLayout;
	LinearLayout loadingLayout;
	
	/**
	 * Footer under the product list with three states: end text, reload text and loading
	 * indicator. loadProducts and reload switch which of them is visible.
	 */
	private View loadMoreView; // 加载更多的视图
	LinearLayout loadMoreLayout;
	TextView loadMoreEndText;
	TextView loadMoreReloadText;
	LinearLayout loadingIndicator;
	View selectPage;
	
	/* ======================== 网络连接广播接收类 ======================== */
	private BroadcastReceiver connectivityReceiver = new ConnectivityReceiver(this);
	
	/**
	 * 初始化数据加载组件
	 */
	private void initDataLoader()
	{
		// The handler is created first because the ApiClient constructor takes it.
		handler = new DataHandler(this);
		dataLoader = new ApiClient(this, 1, handler);
	}
	
	/**
	 * 初始化ViewPager
	 */
	private void initViewPager()
	{
		tabPager = (ViewPager) findViewById(R.id.product_main_tabpager);
		
		// 初始化Tab页面
		pageViews = new ArrayList();
		// productListPage and selectPage must already be inflated here. onCreate therefore calls
		// initProductListView and initSelectView before this method; otherwise null pages would be
		// added.
		pageViews.add(productListPage);
		pageViews.add(selectPage);
		
		ProductPagerAdapter pagerAdapter = new ProductPagerAdapter(this);
		
		// 绑定Tab内容
		tabPager.setAdapter(pagerAdapter);
	}
	
	/**
	 * 初始化商品列表页面
	 */
	private void initProductListView()
	{
		// 商品列表
		productListPage = inflater.inflate(R.layout.product_list, null);
		productListView = (ListView) productListPage.findViewById(R.id.product_list_productListView);
		
		// 加载更多
		loadMoreView = inflater.inflate(R.layout.load_more, null);
		loadMoreLayout = (LinearLayout) loadMoreView.findViewById(R.id.ll_loadmore);
		loadMoreEndText = (TextView) loadMoreView.findViewById(R.id.tv_loadmore_end);
		loadMoreReloadText = (TextView) loadMoreView.findViewById(R.id.tv_loadmore_reload);
		loadingIndicator = (LinearLayout) loadMoreView.findViewById(R.id.ll_is_loading);
		// The footer is attached before setAdapter is called below, because older ListView
		// releases accept footers only in that order.
		productListView.addFooterView(loadMoreView);
		
		// 返回按钮
		backButton = (Button) productListPage.findViewById(R.id.product_list_backBtn);
		// The icon matches the entry point. Category entry shows an arrow, and back just closes
		// the screen. Search entry shows a home icon, and back goes to IndexActivity.
		if (classifyShown)
		{
			backButton.setBackgroundResource(R.drawable.arrow_left);
		}
		else
		{
			backButton.setBackgroundResource(R.drawable.home_icon);
		}
		
		// 参数设置按钮
		selectButton = (Button) productListPage.findViewById(R.id.product_list_selectBtn);
		// The list page's select button gets a listener built with 1, while both buttons on the
		// filter page use 0.
		selectButton.setOnClickListener(new ButtonClickListener(this, 1));
		
		// 适配器
		productAdapter = new ProductListAdapter(this, products);
		productListView.setAdapter(productAdapter);
		
		loadingLayout = (LinearLayout) productListPage.findViewById(R.id.ll_product_loading);
		countLayout = (RelativeLayout) productListPage.findViewById(R.id.rl_product_count);
		productCountTemplate = getResources().getString(R.string.product_list_headerText1);
		productCountView = (TextView) productListPage.findViewById(R.id.product_list_productCount);
		// productTotal is still 0 at this point, so the count header starts at 0 and the
		// current-item header is set to "0" directly.
		productCountView.setText(productCountTemplate.replace("?", String.valueOf(productTotal)));
		currentProductTemplate = getResources().getString(R.string.product_list_headerText2);
		currentProductView = (TextView) productListPage.findViewById(R.id.product_list_currentProduct);
		currentProductView.setText(currentProductTemplate.replace("?", "0"));
		
		// 设置产品列表滚动翻页事件
		productListView.setOnScrollListener(new ProductScrollListener(this));
		
		// 设置产品列表点击事件
		productListView.setOnItemClickListener(new ProductItemClickListener(this));
	}
	
	/**
	 * 初始化商品筛选页面
	 */
	private void initSelectView()
	{
		selectPage = inflater.inflate(R.layout.product_select, null);
		selectListView = (ExpandableListView) selectPage.findViewById(R.id.product_select_productSelectListView);
		priceScopeLayout = (RelativeLayout) selectPage.findViewById(R.id.product_select_priceScopeLayout);
		selectDoneButton = (Button) selectPage.findViewById(R.id.product_select_selectDoneBtn);
		selectDoneButton.setOnClickListener(new ButtonClickListener(this, 0));
		backToListButton = (Button) selectPage.findViewById(R.id.product_select_backToPLBtn);
		backToListButton.setOnClickListener(new ButtonClickListener(this, 0));
		fromPriceEdit = (EditText) selectPage.findViewById(R.id.product_select_fromPrice);
		toPriceEdit = (EditText) selectPage.findViewById(R.id.product_select_toPrice);
		fromPriceEdit.setOnFocusChangeListener(new PriceFocusListener(this));
		toPriceEdit.setOnFocusChangeListener(new PriceFocusListener(this));
		selectPage.setOnTouchListener(new SelectTouchListener(this));
		
		// 筛选框的可扩展list
		filterGroups = new ArrayList();
		selectAdapter = new SelectAdapter(this, filterItems, filterGroups);
		selectListView.setAdapter(selectAdapter);
		selectListView.setOnChildClickListener(new FilterChildClickListener(this));
		selectListView.setOnGroupClickListener(new FilterGroupClickListener(this));
		selectListView.setOnTouchListener(new SelectTouchListener(this));
	}
	
	/**
	 * 外部调用，重新加载商品
	 *
	 * @param refresh true复位加载，false压入式加载
	 */
	public void loadProducts(boolean refresh)
	{
		// The mode is stored before the network check so that reload can repeat the same mode
		// after an offline attempt.
		this.refresh = refresh;
		
		// 先判断网络是否连接
		if (!NetworkUtils.isNetworkAvailable(this))
		{
			// Offline, the footer switches to its reload text and pendingReload lets reload retry
			// later. isLoading is left unchanged, so no request counts as in flight. A reset load
			// also empties the list and hides the count row.
			loadMoreEndText.setVisibility(View.GONE);
			loadingIndicator.setVisibility(View.GONE);
			loadMoreReloadText.setVisibility(View.VISIBLE);
			this.pendingReload = true;
			
			// 如果需要复位加载，则先删除现有条目
			if (this.refresh)
			{
				// 隐藏商品数量与当前商品文字
				countLayout.setVisibility(View.GONE);
				
				// 复位加载，则先移除现有的项
				products.removeAll(products);
				productAdapter.notifyDataSetChanged();
			}
			
			return;
		}
		
		// 检查是否正在下载，不能重复下载
		if (isLoading)
		{
			// A call made while a request is in flight is dropped, not queued.
			return;
		}
		
		// 标记为正在下载状态
		isLoading = true;
		
		// 设置参数
		HashMap params = new HashMap();
		
		// 根据进入本页面的入口选择关键字或分类ID
		if (classifyShown)
		{
			// Category entry sends the category id from the intent and search entry sends the
			// keyword; this step puts only one of cid and q.
			params.put("cid", categoryId);
		}
		else
		{
			params.put("q", keyword);
		}
		
		params.put("sid", sessionId);
		
		// 标记是否允许统计
		if (statEnabled)
		{
			params.put("hasstat", "1");
		}
		
		// 若不是压入式加载（即上拉到底刷新），则需要隐藏商品列表，显示加载中进度条
		if (refresh)
		{
			// A reset load hides the count row and the list and shows the full-page loading
			// layout. An appending load keeps the list visible and uses the footer instead.
			this.countLayout.setVisibility(View.INVISIBLE);
			this.productListView.setVisibility(View.INVISIBLE);
			this.loadingLayout.setVisibility(View.VISIBLE);
		}
		
		params.put("ob", this.orderBy);
		params.put("ou", this.orderUnit);
		params.put("pst", this.pageStart);
		
		// 设置分页加载每页加载商品数量
		params.put("limit", Integer.toString(10));
		
		// 分类ID
		if (categoryIds.size() > 0)
		{
			// Joins the ids with commas and no trailing separator, so ["3","7"] gives "3,7". Every
			// element must be a String, or the cast throws ClassCastException.
			StringBuilder sbIds = new StringBuilder("");
			for (int i = 0; i < categoryIds.size(); i++)
			{
				if (i == 0)
				{
					sbIds.append((String) categoryIds.get(i));
				}
				else
				{
					sbIds.append(",").append((String) categoryIds.get(i));
				}
			}
			
			// This put replaces any cid set above, so selected categories take the place of the
			// intent's category id. In search mode both q and cid are then sent.
			params.put("cid", sbIds.toString());
		}
		
		// 属性ID
		if (attributeIds.size() > 0)
		{
			// Same comma join as for categories, sent as aid.
			StringBuilder sbAttrs = new StringBuilder("");
			for (int i = 0; i < attributeIds.size(); i++)
			{
				if (i == 0)
				{
					sbAttrs.append((String) attributeIds.get(i));
				}
				else
				{
					sbAttrs.append(",").append((String) attributeIds.get(i));
				}
			}
			
			params.put("aid", sbAttrs.toString());
		}
		
		// 品牌ID
		if (brandIds.size() > 0)
		{
			StringBuilder sbBrands = new StringBuilder("");
			for (int i = 0; i < brandIds.size(); i++)
			{
				if (i == 0)
				{
					sbBrands.append((String) brandIds.get(i));
				}
				else
				{
					sbBrands.append(",").append((String) brandIds.get(i));
				}
			}
			
			params.put("bid", sbBrands.toString());
		}
		
		// 商家ID
		if (merchantIds.size() > 0)
		{
			StringBuilder sbMers = new StringBuilder("");
			for (int i = 0; i < merchantIds.size(); i++)
			{
				if (i == 0)
				{
					sbMers.append((String) merchantIds.get(i));
				}
				else
				{
					sbMers.append(",").append((String) merchantIds.get(i));
				}
			}
			
			params.put("mid", sbMers.toString());
		}
		
		// 价格范围
		boolean hasPr = false;
		// Builds "from_to" with either side allowed to be empty: a lower bound of "100" alone
		// gives "100_", and an upper bound of "500" alone gives "_500". When both fields are
		// empty, hasPr stays false and pr is left out.
		StringBuilder sbPr = new StringBuilder("");
		if (fromPriceEdit.getText() == null || CommonUtils.isEmpty(fromPriceEdit.getText().toString()))
		{
			sbPr.append("");
		}
		else
		{
			sbPr.append(fromPriceEdit.getText().toString());
			hasPr = true;
		}
		
		sbPr.append("_");
		if (toPriceEdit.getText() == null || CommonUtils.isEmpty(toPriceEdit.getText().toString()))
		{
			sbPr.append("");
		}
		else
		{
			sbPr.append(toPriceEdit.getText().toString());
			hasPr = true;
		}
		
		if (hasPr)
		{
			params.put("pr", sbPr.toString());
		}
		
		// 执行加载
		dataLoader.fetch(params);
	}
	
	/**
	 * 返回上一页或首页
	 */
	public void back(View v)
	{
		// Category entry just finishes, returning to whatever started this screen. Search entry
		// starts IndexActivity first and then finishes. Both paths slide out to the right.
		if (classifyShown)
		{
			finish();
			overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
		}
		else
		{
			Intent intent = new Intent(this, IndexActivity.class);
			startActivity(intent);
			finish();
			overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
		}
	}

	/**
	 * 返回首页
	 */
	public void backToHome(View v)
	{
		// Always goes to IndexActivity, whatever the entry point, unlike back.
		Intent intent = new Intent(this, IndexActivity.class);
		startActivity(intent);
		finish();
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}
	
	/**
	 * Order matters here. Both pages must be inflated before initViewPager. The loader and views
	 * must exist before the final loadProducts(true), because that call reads the price fields and
	 * calls fetch.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		((MyApplication)getApplication()).registerActivity(this);
		setContentView(R.layout.product_main);

		// The intent must carry an extras bundle. The key and cid values inside it are each
		// optional, and each defaults to an empty string.
		Intent actIntent = getIntent();

		// 获取搜索关键字
		if (actIntent.getExtras().get("key") != null)
		{
			keyword = actIntent.getExtras().get("key").toString();
		}

		// 获取分类ID
		if (actIntent.getExtras().get("cid") != null)
		{
			categoryId = actIntent.getExtras().get("cid").toString();
		}

		// 标注session ID
		sessionId = ((MyApplication)getApplication()).getSessionId();

		// 获取是从主显示菜单过来的还是从搜索过来的
		classifyShown = actIntent.getBooleanExtra("isClassfyShowed", false);

		// View生成器
		inflater = LayoutInflater.from(this);

		// 第一次进入此界面时，需先初始化数据组件与ListView，因为后续操作中会用到
		initProductListView();
		initSelectView();

		// 初始化页面切换器
		initViewPager();
		initDataLoader();

		// 注册广播接收网络变化情况
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		registerReceiver(connectivityReceiver, intentFilter);
		
		// 开始加载第一页数据
		loadProducts(true);
	}
	
	/**
	 * Undoes onCreate before the superclass call: it unregisters the receiver, cancels pending
	 * loads and releases the product adapter.
	 */
	@Override
	protected void onDestroy()
	{
		// 注销广播接收器
		unregisterReceiver(connectivityReceiver);
		
		// 取消所有加载操作
		dataLoader.cancel();
		
		// 释放适配器
		productAdapter.release();
		
		super.onDestroy();
	}
	
	/**
	 * Only the first back press (repeat count 0) navigates, following the same two paths as back.
	 * Repeats from a held key do nothing here.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// 处理返回键
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
		{
			if (classifyShown)
			{
				finish();
				overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
			}
			else
			{
				Intent intent = new Intent(this, IndexActivity.class);
				startActivity(intent);
				finish();
				overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
			}
		}
		
		return false;
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		com.b.a.AnalyticsAgent.track(this);
	}
	
	@Override
	protected void onStop()
	{
		super.onStop();
		com.b.a.AnalyticsAgent.track(this);
	}
	
	/**
	 * 重新加载
	 */
	public void reload(View v)
	{
		// Acts only after an offline attempt has set pendingReload. With the network back, it
		// restores the footer indicator and the count row and repeats the stored load mode.
		// Otherwise it shows a toast and leaves pendingReload set.
		if (pendingReload)
		{
			// 先判断网络再继续
			if (NetworkUtils.isNetworkAvailable(this))
			{
				pendingReload = false;
				loadMoreReloadText.setVisibility(View.GONE);
				loadingIndicator.setVisibility(View.VISIBLE);
				
				// 显示商品计数
				this.countLayout.setVisibility(View.VISIBLE);
				
				loadProducts(this.refresh);
			}
			else
			{
				Toast.makeText(ProductMainActivity.this, getString(R.string.network_unavailable_message), Toast.LENGTH_LONG).show();
			}
		}
	}
	
	/**
	 * 排序
	 */
	public void sort(View v)
	{
		// The dialog is built and positioned only on the first call, then reused on later calls.
		if (sortDialog == null)
		{
			sortDialog = new SortDialog(this, this, R.style.sortDialog);
			Window window = sortDialog.getWindow();
			WindowManager.LayoutParams params = new WindowManager.LayoutParams();
			
			DisplayMetrics dm = new DisplayMetrics();
			WindowManager wm = getWindowManager();
			wm.getDefaultDisplay().getMetrics(dm);
			
			int[] location = new int[2];
			TextView textElement = (TextView) findViewById(R.id.product_list_sortBtn);
			textElement.getLocationInWindow(location);
			 
			// window要放在哪个位置
			params.gravity = Gravity.TOP;
			
			// 距离屏幕的位置
			params.x = 0;
			// Puts the dialog's top at the sort button's window y plus 48 pixels, so a button at
			// y=200 places it at 248, just below the button.
			params.y = location[1] + 48;
			
			window.setAttributes(params);
			
			// 点击对话框外部时关闭
			sortDialog.setCanceledOnTouchOutside(true);
		}
		
		sortDialog.show();
	}
}
