/*
 * Caches the mall, price and action text views of one offer row.
 */
package com.dorviria.adapter;

import android.widget.TextView;

class ParityViewHolder
{
    /** 商城名区 **/
    TextView mallView;
    
    /** 商品价格区 **/
    TextView priceView;
    
    TextView gotoCheckView;
}
