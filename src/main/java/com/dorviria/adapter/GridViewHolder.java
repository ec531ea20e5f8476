/*
 * Holds the image and text views of one grid cell, plus the adapter that created it.
 */
package com.dorviria.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class GridViewHolder
{
    ImageView imageView;
    TextView textView;
    
    final GridAdapter adapter;
    
    GridViewHolder(GridAdapter adapter)
    {
        this.adapter = adapter;
    }
}
