/*
 * Lists cities fetched in the background. onCreate finds the list and loading panel, attaches
 * CityItemClickListener, then calls loadCities. loadCities builds a CityListHandler and an
 * ApiClient, then either toasts a network error or shows the loading panel and starts a
 * CityListLoader thread. Leaving uses a slide-down transition.
 */
package com.dorviria.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.dorviria.async.ApiClient;
import com.dorviria.async.NetworkUtils;
import com.analytics.agent.AnalyticsAgent;

import java.util.List;
import java.util.Map;

public class CityListActivity extends Activity{
  ListView cityList;
  LinearLayout loadingView;
  SimpleAdapter cityAdapter;
  /**
   * Package-private, like the other fields, so same-package helpers given this activity can reach
   * them.
   */
  @SuppressWarnings("rawtypes")
  List<Map<String, String>> cities;
  
  ApiClient cityRequest;
  
  Handler handler;
  
  public void initViews()
  {
    this.cityList = ((ListView)findViewById(R.id.lv_city));
    this.loadingView = ((LinearLayout)findViewById(R.id.ll_city_loading));
    this.cityList.setOnItemClickListener(new CityItemClickListener(this));
  }
  
  public void loadCities()
  {
    // The handler and request are created before the network check, so both fields are set even
    // when the method returns early offline.
    this.handler = new CityListHandler(this);
    this.cityRequest = new ApiClient(this);
    if (!NetworkUtils.isNetworkAvailable(this)) {
      Toast.makeText(this, getString(R.string.network_unavailable_message), Toast.LENGTH_SHORT).show();
      return;
    }
    // The loading panel shows while the loader thread runs.
    this.loadingView.setVisibility(View.VISIBLE);

    new Thread(new CityListLoader(this)).start();
  }

  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    ((MyApplication)getApplication()).registerActivity(this);
    setContentView(R.layout.city_list);
    // initViews must run first: loadCities sets loadingView visible, which is null until initViews
    // assigns it.
    initViews();
    loadCities();
  }
  
  public void back(View view) {
    finish();
    overridePendingTransition(R.anim.push_down_in, R.anim.push_down_out);
  }
  
  public void onBackPressed() {
    super.onBackPressed();
    finish();
    overridePendingTransition(R.anim.push_down_in, R.anim.push_down_out);
  }

  protected void onResume() {
    super.onResume();
    AnalyticsAgent.track(this);
  }

  protected void onStop() {
    super.onStop();
    AnalyticsAgent.track(this);
  }
}
