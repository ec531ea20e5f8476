/*
 * Stores a date picked in the dialog on EditProfileActivity and shows it in the birthday view as
 * the year followed by a two-digit month and a two-digit day.
 */
package com.dorviria.activity;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class DateSetCallback implements DatePickerDialog.OnDateSetListener
{
	final BirthdaySelectListener parent;
	DateSetCallback(BirthdaySelectListener parent)
	{
		this.parent = parent;
	}
	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth)
	{
		parent.activity.year = year;
		// monthOfYear is zero-based, so it is stored as given and 1 is added only when the string
		// is built.
		parent.activity.month = monthOfYear;
		parent.activity.day = dayOfMonth;
		
		// Month and day below 10 get a leading zero, e.g. year 2001, month index 2, day 7 gives
		// 20010307, and month index 10, day 15 gives 20011115.
		if((parent.activity.month + 1) < 10)
		{
			if(parent.activity.day < 10){
				parent.activity.birthday = parent.activity.year + "0" + (parent.activity.month + 1) +  "0" + parent.activity.day;
			}else{
				parent.activity.birthday = parent.activity.year + "0" + (parent.activity.month + 1) +  parent.activity.day;
			}
		}else{		
			if(parent.activity.day < 10){
				// The empty string makes the following + join text instead of adding the year and
				// month as numbers.
				parent.activity.birthday = parent.activity.year + "" + (parent.activity.month + 1) +  "0" + parent.activity.day;
			}else{
				parent.activity.birthday = parent.activity.year + "" + (parent.activity.month + 1) +  parent.activity.day;
			}
		}
		
		parent.activity.birthdayView.setText(parent.activity.birthday);
	}
}
