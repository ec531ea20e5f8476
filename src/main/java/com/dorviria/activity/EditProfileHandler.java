/*
 * Applies two kinds of message to EditProfileActivity: what 99 carries a picked city's title and
 * id, and what 112 carries the outcome of a profile update in arg1.
 */
package com.dorviria.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.dorviria.config.UserPrefs;

class EditProfileHandler extends Handler
{
	final EditProfileActivity activity;
	
	EditProfileHandler(EditProfileActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg)
	{
		super.handleMessage(msg);
		if(msg.what == 99)
		{
			// The city name and id come from the Bundle keys title and id and stay on the activity
			// for the later save.
			activity.cityName = msg.getData().getString("title");
			activity.cityView.setText(activity.cityName);
			activity.cityId = msg.getData().getString("id");
		}
		else if(msg.what == 112)	// 更新完成
		{
			// The progress dialog is dismissed for every outcome, before arg1 is looked at.
			activity.progressDialog.dismiss();
			
			// arg1 values other than 1, 0 and -1 close the dialog and show no toast.
			if(msg.arg1 == 1) // 更新成功
			{					
				// On success the same values, read back from the views, go both to userDb and to
				// UserPrefs; gender is stored as 1 when the view's text equals the male string and
				// 0 otherwise.
				activity.userDb.updateUserInfo(activity.userProfile.getUid(), null, 
						activity.nameEdit.getText().toString(), activity.genderView.getText().equals(activity.getString(R.string.male)) ? "1" : "0", 
						activity.cityId, activity.cityName,
						activity.birthdayView.getText().toString());

				UserPrefs.saveUserInfo(activity, "user_dorviria", null, 
						activity.nameEdit.getText().toString(), activity.genderView.getText().equals(activity.getString(R.string.male)) ? "1" : "0", 
						activity.cityId, activity.cityName,
						activity.birthdayView.getText().toString());

				Toast.makeText(activity, activity.getString(R.string.profile_update_success), Toast.LENGTH_SHORT).show();
			}
			else if(msg.arg1  == 0)
			{
				Toast.makeText(activity, activity.getString(R.string.profile_update_fail), Toast.LENGTH_SHORT).show();
			}
			else if(msg.arg1  == -1) // 网络失败
			{
				Toast.makeText(activity, activity.getString(R.string.profile_update_netexception), Toast.LENGTH_SHORT).show();
			}				
		}
	}
}
