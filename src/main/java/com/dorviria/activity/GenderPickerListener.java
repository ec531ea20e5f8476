/*
 * On click, shows a dialog listing female then male. GenderSelectListener gets the same array, so
 * the tapped index maps back to its label: 0 is female and 1 is male.
 */
package com.dorviria.activity;

import android.app.AlertDialog;
import android.view.View;

class GenderPickerListener implements View.OnClickListener
{
	final EditProfileActivity activity;
	
	GenderPickerListener(EditProfileActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public void onClick(View v)
	{
		final String items[] = {activity.getString(R.string.female), activity.getString(R.string.male)};			
		new AlertDialog.Builder(activity).setTitle(activity.getString(R.string.edit_select_gender)).setItems(items, new GenderSelectListener(this, items)).show();			
	}
}
