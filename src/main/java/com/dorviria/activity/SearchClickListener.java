/*
 * Stores the category spinner's selected position in searchType, then opens the search screen with
 * request code 2, so its result comes back to the main screen under that code.
 */
package com.dorviria.activity;

import android.content.Intent;
import android.view.View;

class SearchClickListener implements View.OnClickListener {

	final TuanMainActivity owner;

	SearchClickListener(final TuanMainActivity tuanMainActivity) {
		owner = tuanMainActivity;
	}

	public void onClick(View v) {
		owner.searchType = owner.catSpinner
				.getSelectedItemPosition();
		Intent searchIntent = new Intent(owner,
				com.dorviria.activity.TuanSearchActivity.class);
		owner.startActivityForResult(searchIntent,
				2);
	}
}
