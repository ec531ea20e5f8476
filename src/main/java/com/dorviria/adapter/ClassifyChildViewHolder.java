/*
 * Caches the title view of one category child row for reuse.
 */
package com.dorviria.adapter;

import android.widget.TextView;

class ClassifyChildViewHolder
{
    /** 标题区 **/
    TextView titleView;
}
