/*
 * Holds one skim-history row's five views, cached as the row's tag.
 */
package com.dorviria.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class SkimHistoryViewHolder {

	ImageView imageView;

	TextView priceView;

	TextView nameView;

	TextView mallView;

	TextView mallCountView;
}
