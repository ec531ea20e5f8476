/*
 * Holds one tuan row's image, title, price and rebate views.
 */
package com.dorviria.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class TuanViewHolder {

	ImageView imageView;

	TextView titleView;
	
	TextView priceView;
	
	TextView rebateView;
}
