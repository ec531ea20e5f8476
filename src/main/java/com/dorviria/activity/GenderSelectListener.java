/*
 * Writes the tapped gender label into the activity's gender view, using which as an index into the
 * array the dialog was built from.
 */
package com.dorviria.activity;

import android.content.DialogInterface;

class GenderSelectListener implements DialogInterface.OnClickListener
{
	final GenderPickerListener parent;
	private final String[] items;
	GenderSelectListener(GenderPickerListener parent, String items[])
	{
		this.parent = parent;
		this.items = items;
	}
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		parent.activity.genderView.setText(items[which]);
	}
}
