/*
 * On click, reloads the goods when the owner's atListEnd flag is set, and otherwise loads more.
 */
package com.dorviria.activity;

import android.view.View;

class ToggleClickListener implements View.OnClickListener {

	final TuanMainActivity owner;

	ToggleClickListener(final TuanMainActivity tuanMainActivity) {
		owner = tuanMainActivity;
	}

	public void onClick(View v) {
		if (owner.atListEnd) {
			owner.reloadGoods();
		} else {
			owner.loadMore();
		}
	}
}
