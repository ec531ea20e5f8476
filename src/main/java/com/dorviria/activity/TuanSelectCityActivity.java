/*
 * Lets the user choose a city from a hot-city grid placed as the header of a grouped area list.
 * onCreate builds the views, creates SelectCityHandler and then calls loadCities. When offline,
 * loadCities sends message 1 with no data to that handler; otherwise it starts SelectCityLoader on
 * a new thread. showCities fills both lists from the local city table.
 */
package com.dorviria.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.analytics.agent.AnalyticsAgent;
import com.dorviria.async.NetworkUtils;
import com.dorviria.view.TuanCityGridView;

import java.util.ArrayList;

public class TuanSelectCityActivity extends Activity {
    private View headerView;
    private TuanCityGridView hotCityGrid;
    private ListView areaList;
    LinearLayout loadingLayout;
    /**
     * Created in onCreate before loadCities, which can send to it right away.
     */
    Handler handler;
    com.dorviria.database.AppDataStore cityDb = new com.dorviria.database.AppDataStore(this);

    public void initViews() {
        headerView = getLayoutInflater().inflate(R.layout.city_select_header, null);

        loadingLayout = (LinearLayout) findViewById(R.id.ll_city_loading);
        hotCityGrid = (TuanCityGridView) headerView.findViewById(R.id.gv_city_hot);
        areaList = (ListView) findViewById(R.id.lv_city_area);
        // The header is added here, before showCities sets the list's adapter.
        areaList.addHeaderView(headerView);
    }

    public void bindListeners() {
        hotCityGrid.setOnItemClickListener(new SelectCityItemClickListener(this));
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

    public void loadCities() {
        // The loading panel is shown here; nothing in this method hides it.
        loadingLayout.setVisibility(View.VISIBLE);
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.network_unavailable_message), Toast.LENGTH_SHORT).show();

            // Offline, message 1 carries a null obj, so the handler gets no city data.
            Message msg = new Message();
            msg.what = 1;
            msg.obj = null;
            handler.sendMessage(msg);
        } else {
            new Thread(new SelectCityLoader(this)).start();
        }
    }

    /**
     * The grid gets city names and the area list gets city groups, both read from cityDb.
     */
    public void showCities() {
        // Both lists are read from the local city table.
        ArrayList groups = cityDb.getCityGroups();
        ArrayList names = cityDb.getCityNames();

        hotCityGrid.setAdapter(new ArrayAdapter(this,
                R.layout.city_select_grid_item, names));
        areaList.setAdapter(new com.dorviria.adapter.CityAreaAdapter(this, groups));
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
        setContentView(R.layout.city_select_main);
        initViews();
        // The handler must exist before loadCities, and the views before the listeners.
        handler = new SelectCityHandler(this);
        bindListeners();
        loadCities();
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
}
