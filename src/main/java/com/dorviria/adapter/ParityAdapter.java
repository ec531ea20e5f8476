/*
 * Lists Mall price offers as rows showing the mall name, the price followed by a currency unit,
 * and a fixed action text. The two fixed strings are read once from resources. getView reuses
 * recycled rows through the ParityViewHolder kept in the tag, and bindParity rewrites all three
 * fields each time.
 */
package com.dorviria.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorviria.activity.R;
import com.dorviria.model.Mall;

import java.util.List;

public class ParityAdapter extends BaseAdapter
{
    private List items;
    private LayoutInflater inflater;
    /** 立即比价文字 **/
    private String gotoCheckText = "";
    /** 人民币符号 **/
    private String priceUnit = "";
    
    /**
     * Constructor
     * 
     * @param context
     *            Context
     * @param items
     *            List<Mall>
     */
    public ParityAdapter(Context context, List items)
    {
        this.items = items;
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Both strings are read once here, so binding a row does no resource lookups.
        gotoCheckText = context.getResources().getString(R.string.product_detail_goto_check);
        priceUnit = context.getResources().getString(R.string.price_unit);
    }
    
    // 绑定数据
    private void bindParity(ParityViewHolder holder, Mall item)
    {
        // The mall name must be non-null, since toString is called on it.
        String mallName = item.getMallname();
        holder.mallView.setText(mallName.toString());
        
        float price = item.getPrice();
        // The float is printed by String.valueOf, so a price of 12.5 shows as 12.5 plus the unit
        // and a price of 12 shows as 12.0 plus the unit.
        holder.priceView.setText(String.valueOf(price) + priceUnit);
        
        holder.gotoCheckView.setText(gotoCheckText);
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
        ParityViewHolder holder = null;
        
        if(convertView == null)
        {
            convertView = inflater.inflate(R.layout.product_parity_list_item, null);
            holder = new ParityViewHolder();
            holder.mallView = (TextView)convertView.findViewById(R.id.prodcut_paritylist_mall_item);
            holder.priceView = (TextView)convertView
                    .findViewById(R.id.prodcut_paritylist_price_item);
            holder.gotoCheckView = (TextView)convertView
                    .findViewById(R.id.prodcut_paritylist_goto_check_item);
            convertView.setTag(holder);
        }
        else
        {
            holder = (ParityViewHolder)convertView.getTag();
        }
        
        // Every item must be a Mall; the cast fails for any other type.
        Mall item = (Mall)items.get(position);
        bindParity(holder, item);
        return convertView;
    }
}
