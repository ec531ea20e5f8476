/*
 * Opens a date picker on click, starting at the activity's current year, month and day, and hands
 * the picked date to DateSetCallback.
 */
package com.dorviria.activity;

import android.app.DatePickerDialog;
import android.view.View;

class BirthdaySelectListener implements View.OnClickListener
{
	final EditProfileActivity activity;
	
	BirthdaySelectListener(EditProfileActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v)
	{
	new DatePickerDialog(activity, new DateSetCallback(this), activity.year, activity.month, activity.day).show();
	}
}
