package com.dorviria.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dorviria.data.UserProfile;

/**
 * Opens JyhDetailActivity for a tapped row, passing the row's getId() value as "id" along
 * with the activity's interfaceName.
 */
class JyhIndexItemClickListener implements AdapterView.OnItemClickListener {

	final JyhIndexActivity activity;
	
	JyhIndexItemClickListener(JyhIndexActivity activity) {
		this.activity = activity;
	}

	public void onItemClick(AdapterView parent, View view, int position, long id) {
		Intent intent = new Intent(activity, JyhDetailActivity.class);
		intent.putExtra("id", ((UserProfile)activity.items.get(position)).getId());
		intent.putExtra("interface", activity.interfaceName);
		activity.startActivity(intent);
	}
}
