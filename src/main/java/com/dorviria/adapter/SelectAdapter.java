/*
 * Drives an expandable filter list. Its groups are Integer codes 0 to 4, each shown with a title
 * string read from resources. Its children are ProductSelectItem entries, drawn with a check mark
 * when selected. getGroupView and getChildView reuse recycled rows through holders kept in the
 * view tag and then bind them. getGroupView also copies the open state of the group at position 3
 * into the public priceScopeExpanded field. Position 3 is treated specially throughout: getChild
 * returns null for it and isChildSelectable rejects its children.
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
import com.dorviria.model.ProductSelectItem;

import java.util.List;

public class SelectAdapter extends BaseExpandableListAdapter
{
    /**
     * True while the group at position 3 was last drawn expanded. Only getGroupView writes it, so
     * it changes only when that group row is drawn again.
     */
    public boolean priceScopeExpanded = false;
    
    /**
     * Titles for group codes 0 to 4, read once in the constructor.
     */
    private String typeTitle;
    private String attributeTitle;
    private String sellerTitle;
    private String priceScopeTitle;
    private String brandTitle;
    
    private List groups;
    /**
     * Runs parallel to groups: the entry at each position is a list of ProductSelectItem or null,
     * and null counts as no children.
     */
    private List children;
    private LayoutInflater inflater;
    
    public SelectAdapter(Context context, List groups, List children)
    {
        this.groups = groups;
        this.children = children;
        
        typeTitle = context.getResources().getString(R.string.product_select_type);
        attributeTitle = context.getResources().getString(R.string.product_select_attribute);
        sellerTitle = context.getResources().getString(R.string.product_select_seller);
        priceScopeTitle = context.getResources().getString(R.string.product_select_price_scope);
        brandTitle = context.getResources().getString(R.string.product_select_brand);
        
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    
    private void bindChild(SelectChildViewHolder holder, int groupPosition, int childPosition)
    {
        // Reads the child list directly instead of through getChild, so it also binds rows for
        // position 3, where getChild returns null.
        ProductSelectItem item = ((List<ProductSelectItem>)children.get(groupPosition))
                .get(childPosition);
        
        holder.itemView.setText(item.getName() == null ? "" : item.getName());
        
        // GONE, unlike INVISIBLE, also removes the space the check mark takes when the item is not
        // selected.
        if(item.getSelected())
        {
            holder.checkedView.setVisibility(View.VISIBLE);
        }
        else
        {
            holder.checkedView.setVisibility(View.GONE);
        }
    }
    
    private void bindGroup(SelectGroupViewHolder holder, int groupPosition, boolean isExpanded)
    {
        // The switch picks the title by the stored code, not by position. A code outside 0 to 4
        // leaves the title unchanged, which on a recycled row means the earlier group's title.
        Integer item = (Integer)getGroup(groupPosition);
        
        switch(item)
        {
            case 0:
                holder.nameView.setText(typeTitle);
                break;
            case 1:
                holder.nameView.setText(attributeTitle);
                break;
            case 2:
                holder.nameView.setText(sellerTitle);
                break;
            case 3:
                holder.nameView.setText(priceScopeTitle);
                break;
            case 4:
                holder.nameView.setText(brandTitle);
                break;
            default:
                break;
        }
        
        // Both branches set the arrow, because a recycled row keeps whatever image it showed
        // before.
        if(isExpanded){
      	  holder.arrowView.setImageResource(R.drawable.arrow_up);;
        }else{
      	  holder.arrowView.setImageResource(R.drawable.arrow_down);;
        }
    }
    
    @Override
    public Object getChild(int groupPosition, int childPosition)
    {
    	System.out.println("getChild:"+groupPosition+"  "+childPosition);
        // The price scope group has no selectable children
        if(groupPosition == 3)
        {
            return null;
        }
        return ((List)children.get(groupPosition)).get(childPosition);
    }
    
    @Override
    public long getChildId(int groupPosition, int childPosition)
    {
        return childPosition;
    }
    
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
            View convertView, ViewGroup parent)
    {
        SelectChildViewHolder holder = null;
        
        // Inflate and look up both views only for a new row; recycled rows reuse the holder kept
        // in the tag.
        if(convertView == null)
        {
            convertView = inflater.inflate(R.layout.product_select_child, null);
            holder = new SelectChildViewHolder();
            holder.itemView = (TextView)convertView.findViewById(R.id.product_select_selectItem);
            holder.checkedView = (TextView)convertView.findViewById(R.id.product_select_selectChecked);
            convertView.setTag(holder);
        }
        else
        {
            holder = (SelectChildViewHolder)convertView.getTag();
        }
        
        bindChild(holder, groupPosition, childPosition);
        return convertView;
    }
    
    @Override
    public int getChildrenCount(int groupPosition)
    {
        // A null child list counts as zero children, so a group with no options needs no empty
        // list.
        return children.get(groupPosition) == null ? 0 : ((List)children.get(groupPosition)).size();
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
        SelectGroupViewHolder holder = null;
        
        if(convertView == null)
        {
            convertView = inflater.inflate(R.layout.product_select_group, null);
            holder = new SelectGroupViewHolder();
            holder.nameView = (TextView)convertView.findViewById(R.id.product_select_groupName);
            holder.arrowView = (ImageView)convertView
            .findViewById(R.id.product_select_groupImg);
            convertView.setTag(holder);
        }
        else
        {
            holder = (SelectGroupViewHolder)convertView.getTag();
        }
        // Bind first, then record the expanded state of position 3, the only group tracked.
        bindGroup(holder, groupPosition,isExpanded);
        
        if(groupPosition == 3)
        {
            priceScopeExpanded = isExpanded;
        }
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
    	// Don't allow the price section to be selected
        return !(groupPosition == 3);
    }
    
}
