package com.dorviria.adapter;

import android.widget.TextView;

/**
 * Cached label and check mark of one filter option row.
 */
class SelectChildViewHolder
{
    /** 显示项 **/
    TextView itemView;
    
    /** 是否已被选中 **/
    TextView checkedView;
}
