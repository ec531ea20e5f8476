/*
 * Shows a list of Category objects as grid cells, with the category name as the text. getView
 * reuses a recycled cell through the GridViewHolder kept in its tag, fills the text via
 * bindGridItem, and then marks the cell as selected.
 */
package com.dorviria.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorviria.activity.R;
import com.dorviria.model.Category;

import java.util.List;

public class GridAdapter extends BaseAdapter
{
    private List items;
    private List extras;
    private LayoutInflater inflater;
    
    public GridAdapter(Context context, List extras, List items)
    {
        this.items = items;
        this.extras = extras;
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    
    private void bindGridItem(GridViewHolder holder, int position)
    {
        // Every item must be a Category; the cast fails for any other type.
        Category category = (Category)items.get(position);
        holder.textView.setText(category.getName());
    }
    
    @Override
    public int getCount()
    {
        return items.size();
    }
    
    @Override
    public Object getItem(int position)
    {
        return items.get(position);
    }
    
    @Override
    public long getItemId(int position)
    {
        return position;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        GridViewHolder holder = null;
        
        // Inflate and look up the views only for a new cell; recycled cells reuse the holder kept
        // in the tag.
        if(convertView == null)
        {
            convertView = inflater.inflate(R.layout.product_classify_grideview_item, null);
            holder = new GridViewHolder(this);
            holder.imageView = (ImageView)convertView.findViewById(R.id.product_classify_item_img);
            holder.textView = (TextView)convertView.findViewById(R.id.product_classify_item_text);
            convertView.setTag(holder);
        }
        else
        {
            holder = (GridViewHolder)convertView.getTag();
        }
        
        bindGridItem(holder,position);
        // Marks the cell as selected on every bind, so every cell shown is in the selected state
        // whatever its position.
        convertView.setSelected(true);
        
        return convertView;
    }
}
