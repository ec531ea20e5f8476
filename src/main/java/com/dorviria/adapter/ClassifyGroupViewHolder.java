/*
 * Caches the title and arrow views of one category group row.
 */
package com.dorviria.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ClassifyGroupViewHolder
{
    /** 标题区 **/
    TextView titleView;
    /** 箭头 **/
    ImageView arrowView;
}
