package com.dorviria.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Cached title and expand arrow of one filter group row.
 */
class SelectGroupViewHolder
{
    /** 标题区 **/
    TextView nameView;
    
    /** 箭头 **/
    ImageView arrowView;
}
