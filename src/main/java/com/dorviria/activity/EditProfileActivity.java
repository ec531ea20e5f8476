/*
 * Edits the saved user's profile. initViews fills the name, gender, birthday and city views from
 * the user stored under "user_dorviria", records today's date and attaches picker listeners.
 * onActivityResult takes a chosen city back from request 1. save gathers the views' text plus
 * cityId into a parameter map, shows a non-cancelable progress dialog and hands the map to an
 * ApiClient built with the EditProfileHandler.
 */
package com.dorviria.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dorviria.async.ApiClient;
import com.dorviria.config.UserPrefs;
import com.dorviria.database.AppDataStore;
import com.dorviria.account.UserAccount;
import com.analytics.agent.AnalyticsAgent;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class EditProfileActivity extends Activity{
  UserAccount userProfile;
  EditText nameEdit;
  TextView genderView;
  TextView birthdayView;
  TextView cityView;

  private Handler handler;
  private ApiClient profileUpdater;

  ProgressDialog progressDialog;
  int year;
  int month;
  int day;

  String birthday;
  String cityId = "";
  String cityName = "";

  AppDataStore userDb = new AppDataStore(this);

  public void initViews() {
    this.nameEdit = ((EditText)findViewById(R.id.et_edit_name));
    this.genderView = ((TextView)findViewById(R.id.tv_edit_gender));
    this.cityView = ((TextView)findViewById(R.id.tv_edit_city));
    this.birthdayView = ((TextView)findViewById(R.id.tv_edit_birthday));

    this.handler = new EditProfileHandler(this);
    // The handler is created first because the ApiClient is built with it.
    this.profileUpdater = new ApiClient(this, 1, this.handler);

    // Loads the saved user under "user_dorviria". A null user leaves every field at its layout
    // default.
    this.userProfile = UserPrefs.loadUser(this, "user_dorviria");
    if (this.userProfile != null) {
      // Each field is copied only when the saved value is non-null and non-empty; otherwise the
      // view keeps its layout text.
      if ((this.userProfile.getNickname() != null) && (!"".equals(this.userProfile.getNickname()))) {
        this.nameEdit.setText(this.userProfile.getNickname());

        // Move the cursor to the end of the name
        Editable etext = this.nameEdit.getText();
        if ((etext instanceof Spannable)) {
          Selection.setSelection((Spannable)etext, etext.length());
        }
      }
      if ((this.userProfile.getSex() != null) && (!this.userProfile.getSex().equals(""))) {
        // Sex "1" shows the male label; any other non-empty value, such as "0" or "2", shows the
        // female label.
        if (this.userProfile.getSex().equals("1"))
          this.genderView.setText(getResources().getString(R.string.male));
        else
          this.genderView.setText(getResources().getString(R.string.female));
      }
      if ((this.userProfile.getBirthday() != null) && (!this.userProfile.getBirthday().equals(""))) {
        this.birthdayView.setText(this.userProfile.getBirthday());
      }
      if ((this.userProfile.getCityName() != null) && (!this.userProfile.getCityName().equals(""))) {
        this.cityView.setText(this.userProfile.getCityName());
        // The saved city is sent back unless another one is picked.
        this.cityId = this.userProfile.getCityId();
        this.cityName = this.userProfile.getCityName();
      }
    }
    this.genderView.setOnClickListener(new GenderPickerListener(this));
    this.cityView.setOnClickListener(new CitySelectListener(this));

    Calendar cal = Calendar.getInstance();
    // Today's date; MONTH is zero-based, so January is 0.
    this.year = cal.get(Calendar.YEAR);
    this.month = cal.get(Calendar.MONTH);
    this.day = cal.get(Calendar.DAY_OF_MONTH);
    this.birthdayView.setOnClickListener(new BirthdaySelectListener(this));
  }

  public void back(View view)
  {
    // Reports RESULT_OK with no data intent, unlike the back-key path in onBackPressed, which
    // leaves the result unset.
    setResult(RESULT_OK, null);
    finish();
    overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
  }

  protected void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    // Only RESULT_OK results are handled. Request 1 carries the city as "id" and "title"
    // extras. Request 2 changes nothing.
    if (resultCode == RESULT_OK)
    {
      Bundle bundle;
      switch (requestCode)
      {
      case 1:
        bundle = data.getExtras();
        this.cityId = bundle.getString("id");
        this.cityName = bundle.getString("title");
        this.cityView.setText(this.cityName);
        break;
      case 2:
      }
      // super.onActivityResult is only reached for RESULT_OK; other results return without it.
      super.onActivityResult(requestCode, resultCode, data);
    }
  }

  public void onBackPressed()
  {
    super.onBackPressed();
    finish();
    overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
  }

  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    ((MyApplication)getApplication()).registerActivity(this);
    setContentView(R.layout.edit_profile);
    initViews();
  }

  protected void onResume() {
    super.onResume();
    AnalyticsAgent.track(this);
  }

  protected void onStop() {
    super.onStop();
    AnalyticsAgent.track(this);
  }

  public void save(View view) {
    // Raw Map: every value is a String taken from the session or the views.
    Map params = new HashMap();
    params.put("sid", ((MyApplication)getApplication()).getSessionId());
    params.put("nickname", this.nameEdit.getText().toString());
    // The displayed label decides the sex: text equal to the male string sends "1", and anything
    // else, including a never-set view, sends "0".
    params.put("sex", this.genderView.getText().equals(getString(R.string.male)) ? "1" : "0");
    // cityId is the saved city unless a city was picked on this screen.
    params.put("cityid", this.cityId);
    // The birthday is sent as whatever text the view shows, so an unset view sends its layout
    // text.
    params.put("birthday", this.birthdayView.getText().toString());
    this.progressDialog = new ProgressDialog(this);
    this.progressDialog.setMessage(getResources().getString(R.string.profile_updating));
    // setCancelable(false) keeps the back key from closing the dialog during the update.
    this.progressDialog.setCancelable(false);
    this.progressDialog.show();

    this.profileUpdater.updateProfile(params);
  }
}
