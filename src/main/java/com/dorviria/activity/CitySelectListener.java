/*
 * Launches CityListActivity with request code 1 on click, so any result from that launch reaches
 * the activity's onActivityResult under code 1.
 */
package com.dorviria.activity;

import android.content.Intent;
import android.view.View;

class CitySelectListener implements View.OnClickListener
{
	final EditProfileActivity activity;
	
	CitySelectListener(EditProfileActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v)
	{
		Intent listIntent = new Intent(activity, CityListActivity.class);
		activity.startActivityForResult(listIntent, 1);
	}
}
