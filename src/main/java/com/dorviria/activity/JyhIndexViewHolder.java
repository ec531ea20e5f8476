/*
 * Caches the three text views of one index row so getView avoids repeated findViewById lookups.
 */
package com.dorviria.activity;

import android.widget.TextView;

public class JyhIndexViewHolder {
	final JyhIndexActivity activity;
	public TextView nameView;
	public TextView timeView;
	public TextView titleView;

	public JyhIndexViewHolder(JyhIndexActivity activity) {
		this.activity = activity;
	}
	
}
