/*
 * Shows a category layout; six click handlers each forward a fixed index from 0 to 5 to
 * selectCategory, in the order the methods are declared.
 */
package com.dorviria.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

public class FenleiActivity extends Activity
{
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		((MyApplication)getApplication()).registerActivity(this);
		setContentView(R.layout.activity_jyh_fl);
	}

	public void back(View view)
	{
	}

	public void smjd(View view)
	{
		selectCategory(0);
	}

	public void mrhz(View view)
	{
		selectCategory(1);
	}

	public void qt(View view)
	{
		selectCategory(2);
	}

	public void spbj(View view)
	{
		selectCategory(3);
	}

	public void fzps(View view)
	{
		selectCategory(4);
	}

	public void myyp(View view)
	{
		selectCategory(5);
	}

	/**
	 * Receives 0 to 5 from the six handlers above; any index change must stay in step with them.
	 */
	public void selectCategory(int category)
	{
	}
}
