/*
 * Caches the five views of one product row so recycled rows can skip view lookups.
 */
package com.dorviria.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ProductViewHolder
{
    /** 商品图片区 **/
    ImageView imageView;
    
    /** 商品价格区 **/
    TextView priceView;
    
    /** 商品名字区 **/
    TextView nameView;
    
    /** 卖家名称区 **/
    TextView sellerView;
    
    /** 卖家数量区 **/
    TextView sellerCountView;
}
