/*
 * Lists three fixed sort choices with codes 0, 1 and 2 and labels read from resources. The row
 * whose code equals the public selectedSort field gets a visible check. Because only bindSort
 * reads selectedSort, the check moves only when rows are bound again after the field changes.
 */
package com.dorviria.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorviria.activity.R;

import java.util.ArrayList;
import java.util.List;

public class SortAdapter extends BaseAdapter
{
    /**
     * Code of the chosen sort; starts at 0, the default order.
     */
    public int selectedSort = 0;
    
    /**
     * Fixed codes in display order, so each row's position equals its code.
     */
    private List sortValues = new ArrayList();
    private LayoutInflater inflater;
    
    private String defaultText;
    private String priceAscText;
    private String priceDescText;
    
    public SortAdapter(Context context)
    {
        // 0: default, 1: price ascending, 2: price descending
        sortValues.add(0);
        sortValues.add(1);
        sortValues.add(2);
        
        defaultText = context.getResources().getString(R.string.product_sort_default);
        priceAscText = context.getResources().getString(R.string.product_sort_price_asc);
        priceDescText = context.getResources().getString(R.string.product_sort_price_desc);
        
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    
    // 绑定数据
    private void bindSort(SortViewHolder holder, Integer sortValue)
    {
        // Maps code to label: 0 default, 1 price ascending, 2 price descending.
        switch (sortValue)
        {
            case 0:
                holder.textView.setText(defaultText);
                break;
            case 1:
                holder.textView.setText(priceAscText);
                break;
            case 2:
                holder.textView.setText(priceDescText);
                break;
            default:
                break;
        }
        
        // Comparing the int field with the Integer unboxes it, so codes match by value. INVISIBLE
        // hides the check but keeps its space in the row.
        if(selectedSort == sortValue)
        {
            holder.checkView.setVisibility(View.VISIBLE);
        }
        else{
        	holder.checkView.setVisibility(View.INVISIBLE);
        }
        
    }

    @Override
    public int getCount()
    {
        return sortValues.size();
    }

    @Override
    public Object getItem(int position)
    {
        return sortValues.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        SortViewHolder holder = null;
        
        // Inflate and look up both views only for a new row; recycled rows reuse the holder kept
        // in the tag.
        if (convertView == null)
        {
            convertView = inflater.inflate(R.layout.product_sort_list_item, null);
            holder = new SortViewHolder();
            holder.textView = (TextView)convertView.findViewById(R.id.product_sort_sortItem);
            holder.checkView = (TextView)convertView.findViewById(R.id.product_sort_sortChecked);
            convertView.setTag(holder);
        }
        else
        {
            holder = (SortViewHolder)convertView.getTag();
        }
        
        // Since the codes were added in order 0, 1, 2, position 1 yields code 1.
        Integer i = (Integer)sortValues.get(position);
        bindSort(holder, i);
        
        return convertView;
    }
    
}
