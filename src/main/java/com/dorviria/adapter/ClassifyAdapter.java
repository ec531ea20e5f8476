/*
 * Feeds an expandable list with a two-level category tree. The groups entries are shown by their
 * toString text. The children list runs parallel to groups: the entry at each group position is
 * itself a list of Category objects. The list view sizes the tree through getGroupCount and
 * getChildrenCount, then asks getGroupView and getChildView for each visible row. Both reuse a
 * recycled row through the holder kept in its tag and then fill it with the matching bind method.
 * Groups and children must stay index-aligned, because every child lookup indexes children by the
 * group position.
 */
package com.dorviria.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorviria.activity.R;
import com.dorviria.model.Category;

import java.util.List;

public class ClassifyAdapter extends BaseExpandableListAdapter
{
    /**
     * Group entries of any type, shown through toString; a null entry is shown as empty text.
     */
    private List groups;
    /**
     * One inner list per group, stored at the same index as its group in groups.
     */
    private List children;
    private LayoutInflater inflater;

    public ClassifyAdapter(Context context, List groups, List children)
    {
        this.groups = groups;
        this.children = children;
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    
    /**
     * Looks up the Category at children[groupPosition][childPosition]; a null entry gives an empty
     * title instead of failing.
     */
    private void bindChild(ClassifyChildViewHolder holder, int groupPosition, int childPosition)
    {
        Category item = (Category)((List)children.get(groupPosition)).get(childPosition);
        
        holder.titleView.setText(item == null ? "" : item.getName());
    }
    
    /**
     * Sets the title and swaps the arrow so it points up while the group is open and down while
     * closed. Both branches set the image because a recycled row keeps whatever arrow it showed
     * before.
     */
    private void bindGroup(ClassifyGroupViewHolder holder, int groupPosition,boolean isExpanded)
    {
        Object item = groups.get(groupPosition);
        
        holder.titleView.setText(item == null ? "" : item.toString());
        
        if(isExpanded){
        	  holder.arrowView.setImageResource(R.drawable.arrow_up);;
          }else{
        	  holder.arrowView.setImageResource(R.drawable.arrow_down);;
          }
        
      
    }

    @Override
    public Object getChild(int groupPosition, int childPosition)
    {
        return ((List)children.get(groupPosition)).get(childPosition);
    }

    /**
     * The id is the child's position within its group, so the first child of every group has id 0.
     */
    @Override
    public long getChildId(int groupPosition, int childPosition)
    {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
            View convertView, ViewGroup parent)
    {
        ClassifyChildViewHolder holder = null;
        
        // Inflate and look up the title only for a new row; the holder stored in the tag lets
        // recycled rows skip findViewById.
        if (convertView == null)
        {
            convertView = inflater.inflate(R.layout.product_classify_child, null);
            holder = new ClassifyChildViewHolder();
            holder.titleView = (TextView)convertView.findViewById(R.id.product_classify_third_tile);
            convertView.setTag(holder);
        }
        else
        {
            holder = (ClassifyChildViewHolder)convertView.getTag();
        }
        
        bindChild(holder, groupPosition, childPosition);
        
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition)
    {
        // Needs a non-null inner list at every group position, since its size is read directly.
        return ((List)children.get(groupPosition)).size();
    }

    @Override
    public Object getGroup(int groupPosition)
    {
        return groups.get(groupPosition);
    }

    @Override
    public int getGroupCount()
    {
        return groups.size();
    }

    @Override
    public long getGroupId(int groupPosition)
    {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
            ViewGroup parent)
    {
        ClassifyGroupViewHolder holder = null;
        
        if (convertView == null)
        {
            convertView = inflater.inflate(R.layout.product_classify_group, null);
            holder = new ClassifyGroupViewHolder();
            holder.titleView = (TextView)convertView
                    .findViewById(R.id.product_classify_second_title);
            holder.arrowView = (ImageView)convertView
            .findViewById(R.id.product_classify_second_title_img);
            convertView.setTag(holder);
        }
        else
        {
            holder = (ClassifyGroupViewHolder)convertView.getTag();
        }
        
        bindGroup(holder, groupPosition,isExpanded);
        return convertView;
    }

    @Override
    public boolean hasStableIds()
    {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition)
    {
        return true;
    }

}
