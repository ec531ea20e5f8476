/*
 * Lists past search terms. Each entry is a Map whose item value is the text to show. An entry
 * whose item equals clear_history_item is drawn with a separate layout that shows the
 * clear-history text from resources. Every call inflates a new view and ignores convertView, so
 * the two row layouts never get mixed up through recycling.
 */
package com.dorviria.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorviria.activity.R;

import java.util.List;
import java.util.Map;

public class SearchHistoryAdapter extends BaseAdapter
{
    private List items;
    private LayoutInflater inflater;
    
    /** 清除查询历史文字 **/
    private String clearHistoryText;
    
    public SearchHistoryAdapter(Context context, List items)
    {
        this.items = items;
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Read once, so every clear row shows the same text.
        clearHistoryText = context.getResources().getString(R.string.clear_search_history);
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
        Map m = (Map)items.get(position);
        // Each map must have a non-null item value, since toString is called on it.
        String item = m.get("item").toString();
        
        View historyView = null;
        
        if (!item.equals("clear_history_item"))
        {
            historyView = inflater.inflate(R.layout.product_search_list_item, null);
            TextView searchHistoryView = (TextView)historyView
                    .findViewById(R.id.product_search_list_searchItem);
            searchHistoryView.setText(item);
        }
        else
        {
            historyView = inflater.inflate(R.layout.product_search_list_clear_history_item, null);
            TextView clearHistoryView = (TextView)historyView
                    .findViewById(R.id.product_search_searchHistoryItem);
            clearHistoryView.setText(clearHistoryText);
        }
        
        // The tag holds the row position as an Integer, for code that reads it back from the view.
        historyView.setTag(position);
        return historyView;
    }
}
