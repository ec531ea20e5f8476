/*
 * Shows a paged list of goods filtered by city, category, price range, sort order and search
 * keyword. onCreate builds the views, wires the listeners and then starts the first load.
 * reloadGoods empties the list and restarts at offset zero on a background thread. loadMore
 * fetches further pages when scrolling stops at the list end. fetchGoods turns the shared filter
 * fields into request parameters for the API client, which was given this activity's handler in
 * onCreate. City and keyword choices come back from other screens through onActivityResult as
 * requests 1 and 2.
 */
package com.dorviria.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.analytics.agent.AnalyticsAgent;
import com.dorviria.async.NetworkUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class TuanMainActivity extends Activity implements AbsListView.OnScrollListener {

    LinearLayout recordLayout;
    TextView currentText;
    TextView totalText;
    Spinner catSpinner;
    ListView goodsList;
    TextView cityText;
    TextView footerIsLastOne;
    LinearLayout footerLoading;
    LinearLayout reloadingLayout;
    TextView reloadText;
    private Spinner priceSpinner;
    private Spinner orderSpinner;
    private EditText searchEdit;
    private View footerView;
    /**
     * Created in onCreate and given the activity's handler before any load starts.
     */
    private com.dorviria.async.ApiClient dataApi;

    private String[] catNames;
    private String[] priceNames;
    private String[] orderNames;

    int catSelectCount = 0;
    int priceSelectCount = 0;
    int orderSelectCount = 0;
    /**
     * Filter fields read by fetchGoods: a zero or empty value leaves that parameter out of the
     * request.
     */
    int catId = 0;
    /**
     * onActivityResult reloads after a new keyword only while this is 0.
     */
    int searchType = 0;
    String priceArea = "";
    int orderBy = 0;
    private String searchKey = "";

    private com.dorviria.database.PreferenceStore prefs;
    /**
     * Maps city names to ids and back, and stores the seeded default city.
     */
    private com.dorviria.database.AppDataStore cityDb = new com.dorviria.database.AppDataStore(this);

    final int pageLimit = 20;
    /**
     * Offset of the next page; reloadGoods resets it to 0.
     */
    int pageStart = 0;
    /**
     * Total item count for the current filters; onScroll compares the list's item count against it
     * plus one for the footer.
     */
    int totalCount = 0;
    boolean firstLoad = true;
    /**
     * Set by onScroll when every item and the footer are in the list.
     */
    boolean atListEnd = false;
    Handler handler = new TuanListHandler(this);
    /**
     * Registered in onCreate and unregistered in onDestroy.
     */
    private BroadcastReceiver networkReceiver = new NetworkChangeReceiver(this);

    /**
     * Builds the request map from the current filter fields plus the given offset and limit, and
     * returns the API client's result. Example: no category, keyword "tea" and the second page of
     * 20 give cityid, q=tea, sid, pst=20 and limit=20.
     */
    public com.dorviria.model.AttrGroup fetchGoods(int offset, int limit) {
        Map conditions = new HashMap();
        // The city id is looked up by the name on screen; a null or empty result falls back to
        // "3", the same id seeded in initViews.
        String cityId = cityDb.getCityId(cityText.getText().toString());
        conditions.put("cityid", (cityId == null || "".equals(cityId)) ? "3" : cityId);
        if (catId > 0)
            conditions.put("catid", String.valueOf(catId));

        if (searchKey != null && !"".equals(searchKey))
            conditions.put("q", searchKey);

        if (orderBy > 0)
            conditions.put("orderby", String.valueOf(orderBy));

        if (priceArea != null && !"".equals(priceArea))
            conditions.put("pricearea", priceArea);

        conditions.put("sid", ((MyApplication) getApplication()).getSessionId());
        conditions.put("pst", String.valueOf(offset));
        conditions.put("limit", String.valueOf(limit));

        return dataApi.fetchTuanGoods(conditions);
    }

    public void initViews() {
        catNames = getResources().getStringArray(R.array.tuan_cat_array);
        priceNames = getResources().getStringArray(R.array.tuan_price_array);
        orderNames = getResources().getStringArray(R.array.tuan_order_array);

        catSpinner = (Spinner) findViewById(R.id.sp_tuan_cat);
        priceSpinner = (Spinner) findViewById(R.id.sp_tuan_price);
        orderSpinner = (Spinner) findViewById(R.id.sp_tuan_order);
        searchEdit = (EditText) findViewById(R.id.et_tuan_search);

        // Seed the city table with a default city when it is empty
        if (cityDb.countTable("cities") == 0) {
            ArrayList cities = new ArrayList();
            com.dorviria.model.StringBundle item = new com.dorviria.model.StringBundle();
            // Id 3 matches the fallback in fetchGoods and the default stored city id read below.
            item.setId("3");
            item.setName(getString(R.string.tuan_city_default));
            item.setOrders("999");
            item.setFirstChar("S");
            item.setPinyin("shanghai");
            cities.add(item);

            cityDb.saveCities(cities);
        }


        prefs.beginEdit();
        // The stored city id defaults to "3"; the edit is opened only for this read and then
        // discarded.
        String cityId = prefs.getString("tuan_cityid", "3");
        prefs.discardEdit();

        cityText = (TextView) findViewById(R.id.tv_tuan_city);
        String defaultCity = cityDb.getCityName(cityId);
        // An empty name from the lookup leaves the text that the layout set.
        if (!"".equals(defaultCity)) {
            cityText.setText(defaultCity);
        }
        // setFlags replaces all the paint's flags with the underline flag alone.
        cityText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        recordLayout = (LinearLayout) findViewById(R.id.ll_tuan_record);

        totalText = (TextView) findViewById(R.id.tv_tuan_total);
        currentText = (TextView) findViewById(R.id.tv_tuan_current);
        // The "?" placeholder in each label is replaced by a number, starting at 0.
        totalText.setText(getString(R.string.tuan_tv_total).replace("?", String.valueOf(0)));
        currentText.setText(getString(R.string.tuan_tv_current).replace("?", String.valueOf(0)));
        reloadingLayout = (LinearLayout) findViewById(R.id.ll_tuan_reloading);
        goodsList = (ListView) findViewById(R.id.lv_tuan_goods);

        // The footer holds the end-of-list text, the reload link and the loading indicator.
        footerView = getLayoutInflater().inflate(R.layout.tuan_list_footer, null);
        footerIsLastOne = (TextView) footerView.findViewById(R.id.tv_tuan_isLastOne);
        reloadText = (TextView) footerView.findViewById(R.id.tv_tuan_reload);
        footerLoading = (LinearLayout) footerView.findViewById(R.id.ll_tuan_loading);

        // Added with isSelectable false, so taps on the footer are not item clicks.
        goodsList.addFooterView(footerView, null, false);
    }

    public void initAdapters() {

        ArrayAdapter cadapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, catNames);
        cadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        catSpinner.setAdapter(cadapter);

        ArrayAdapter padapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, priceNames);
        padapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        priceSpinner.setAdapter(padapter);

        ArrayAdapter oadapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, orderNames);
        oadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        orderSpinner.setAdapter(oadapter);

        // goods must exist before reloadGoods clears it, and the adapter is built over this same
        // list.
        goods = new ArrayList();
        goodsAdapter = new com.dorviria.adapter.TuanListAdapter(this, goods);
        reloadGoods();
    }

    public void back(View v) {
        finish();
        overridePendingTransition(R.anim.push_down_in, R.anim.push_down_out);
    }

    public void backToHome(View v) {
        startActivity(new Intent(this, IndexActivity.class));
        finish();
        overridePendingTransition(R.anim.push_down_in, R.anim.push_down_out);
    }

    /**
     * Each listener object is given this activity.
     */
    public void bindListeners() {
        cityText.setOnClickListener(new CitySelectClickListener(this));
        catSpinner.setOnItemSelectedListener(new CategorySpinnerListener(this));
        priceSpinner.setOnItemSelectedListener(new PriceRangeSpinnerListener(this));
        orderSpinner.setOnItemSelectedListener(new SortSpinnerListener(this));
        goodsList.setOnScrollListener(this);
        goodsList.setOnItemClickListener(new TuanItemClickListener(this));
        searchEdit.setOnClickListener(new SearchClickListener(this));
        // reloadText is shown by onScrollStateChanged when scrolling stops with no network.
        reloadText.setOnClickListener(new ToggleClickListener(this));
    }

    /**
     * Shows the reloading panel and hides the list and both footer states. It empties goods and
     * resets pageStart to 0, then runs TuanFirstPageLoader on a new thread. Nothing here makes the
     * list visible again.
     */
    public void reloadGoods() {
        reloadingLayout.setVisibility(View.VISIBLE);

        goodsList.setVisibility(View.GONE);
        footerIsLastOne.setVisibility(View.GONE);
        footerLoading.setVisibility(View.GONE);

        firstLoad = false;

        goods.clear();
        pageStart = 0;
        new Thread(new TuanFirstPageLoader(this)).start();
    }

    /**
     * Shows the footer's loading indicator, hides the other footer views and runs
     * TuanNextPageLoader on a new thread.
     */
    public void loadMore() {
        footerLoading.setVisibility(View.VISIBLE);
        footerIsLastOne.setVisibility(View.GONE);
        reloadText.setVisibility(View.GONE);
        new Thread(new TuanNextPageLoader(this)).start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 1 returns a city name. The name is shown, its id is saved as the stored city and
        // the list reloads for the new city.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            String cityName = data.getStringExtra("city_name");
            cityText.setText(cityName);
            cityText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            prefs.beginEdit();
            prefs.putString("tuan_cityid", cityDb.getCityId(cityName));
            prefs.commit();
            prefs.discardEdit();

            reloadGoods();
        }

        if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            // Request 2 returns the search keyword, which becomes the q filter in fetchGoods.
            searchKey = data.getStringExtra("search_key");
            searchEdit.setText(searchKey);
            if (searchType == 0)
                reloadGoods();

            // The category spinner goes back to its first entry after a search.
            catSpinner.setSelection(0);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.push_down_in, R.anim.push_down_out);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ((MyApplication) this.getApplication()).registerActivity(this);
        setContentView(R.layout.tuan_main);

        // prefs must exist before initViews, which reads the stored city id.
        prefs = new com.dorviria.database.PreferenceStore(this,
                "system", Context.MODE_PRIVATE);
        dataApi = new com.dorviria.async.ApiClient(this);
        dataApi.setHandler(handler);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(networkReceiver, intentFilter);

        // initViews comes first because the listeners attach to its views. initAdapters comes last
        // because it starts the first load and creates goods.
        initViews();
        bindListeners();
        initAdapters();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(networkReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsAgent.trackActivity(this);
    }

    /**
     * Updates the position label and detects the list end. Example: with totalCount 45 and all 45
     * items loaded, the footer makes totalItemCount 46, which reaches 45 + 1. atListEnd becomes
     * true, and the end text shows only when online and totalCount is not 0.
     */
    @Override
    public void onScroll(AbsListView absView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (goods != null && goods.size() != 0) {
            // The label shows the first visible item, counted from 1.
            currentText.setText(getString(R.string.tuan_tv_current).replace("?", String.valueOf(firstVisibleItem + 1)));
        } else {
            currentText.setText(getString(R.string.tuan_tv_current).replace("?", String.valueOf(0)));
        }

        if (totalItemCount >= totalCount + 1) {
            if (NetworkUtils.isNetworkAvailable(this) && totalCount != 0) {
                footerIsLastOne.setVisibility(View.VISIBLE);
            } else {
                footerIsLastOne.setVisibility(View.GONE);
            }
            footerLoading.setVisibility(View.GONE);
            atListEnd = true;
        } else {
            atListEnd = false;
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView absView, int scrollState) {
        // Acts only when scrolling stops. Offline, both footer states are hidden and the reload
        // link is shown.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            if (!NetworkUtils.isNetworkAvailable(this)) {
                footerIsLastOne.setVisibility(View.GONE);
                footerLoading.setVisibility(View.GONE);

                reloadText.setVisibility(View.VISIBLE);
            } else if (absView.getLastVisiblePosition() == absView.getCount() - 1
                    && goods.size() < totalCount) {
                loadMore();
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        AnalyticsAgent.trackActivity(this);
    }

    /**
     * Shared with goodsAdapter and emptied by reloadGoods.
     */
    ArrayList goods;
    com.dorviria.adapter.TuanListAdapter goodsAdapter;
}
