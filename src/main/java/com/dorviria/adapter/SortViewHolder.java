/*
 * Caches the label and check views of one sort row.
 */
package com.dorviria.adapter;

import android.widget.TextView;

class SortViewHolder
{
    TextView textView;
    TextView checkView;
}
