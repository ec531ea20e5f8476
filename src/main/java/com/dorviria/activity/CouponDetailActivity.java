/*
 * Sets up a coupon detail screen. findViews resets couponTaken and looks up the views.
 * bindListeners then attaches CouponIndexClickListener to the photo, CouponCloseClickListener to
 * the back button and CouponGetClickListener to the get button, each given this activity. onCreate
 * runs them in that order after setContentView.
 */
package com.dorviria.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.analytics.agent.AnalyticsAgent;

public class CouponDetailActivity extends Activity{
  private ImageView photoView;
  private Button backButton;
  private TextView titleView;
  private ImageView iconView;
  private TextView freeView;

  private TextView fromView;
  private TextView moreView;
  private Button getButton;

  ProgressDialog progressDialog;
  /**
   * Package-private, together with progressDialog, so same-package listeners that receive this
   * activity can read and set them.
   */
  boolean couponTaken;

  public void findViews()
  {
    // Starts with the coupon not yet taken.
    this.couponTaken = false;

    this.photoView = ((ImageView)findViewById(R.id.img_coupon_detail_photo));
    this.backButton = ((Button)findViewById(R.id.bt_coupon_detail_back));
    this.titleView = ((TextView)findViewById(R.id.tv_coupon_detail_title));
    this.iconView = ((ImageView)findViewById(R.id.img_coupon_detail_icon));
    this.freeView = ((TextView)findViewById(R.id.tv_coupon_detail_free));

    this.fromView = ((TextView)findViewById(R.id.tv_coupon_detail_from));
    this.moreView = ((TextView)findViewById(R.id.tv_coupon_detail_more));

    this.getButton = ((Button)findViewById(R.id.but_coupon_clickget));
  }
  public void bindListeners() {
    this.photoView.setOnClickListener(new CouponIndexClickListener(this));
    this.backButton.setOnClickListener(new CouponCloseClickListener(this));
    this.getButton.setOnClickListener(new CouponGetClickListener(this));
  }

  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    ((MyApplication)getApplication()).registerActivity(this);
    setContentView(R.layout.coupon_detail);

    // The order matters: bindListeners dereferences the fields findViews assigns, and findViews
    // needs the layout set just above, or findViewById returns null.
    findViews();
    bindListeners();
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
