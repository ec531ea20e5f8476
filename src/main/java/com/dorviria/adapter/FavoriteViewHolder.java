/*
 * Caches the five views of one favorite row so a recycled row can skip findViewById lookups.
 */
package com.dorviria.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class FavoriteViewHolder
{
    /** 商品图片区 **/
    ImageView imageView;
    
    /** 商品价格区 **/
    TextView priceView;
    
    /** 商品名字区 **/
    TextView nameView;
    
    /** 商品Mall区 **/
    TextView mallView;
    
    /** 商品MallCount区 **/
    TextView mallCountView;
}
