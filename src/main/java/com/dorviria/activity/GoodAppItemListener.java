/*
 * Opens the tapped goods entry through UrlRouter, using the action value of the map at the same
 * position in goodsList.
 */
package com.dorviria.activity;

import android.view.View;
import android.widget.AdapterView;

import com.dorviria.config.UrlRouter;

import java.util.Map;

class GoodAppItemListener implements AdapterView.OnItemClickListener
{
	final GoodAppActivity activity;
	
	GoodAppItemListener(GoodAppActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id)
	{
		// position indexes goodsList directly, so the list on screen must be in the same order as
		// goodsList.
		UrlRouter.open(activity, (String)((Map)activity.goodsList.get(position)).get("action"));
	}
}
