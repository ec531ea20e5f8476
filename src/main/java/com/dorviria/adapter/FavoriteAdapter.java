/*
 * Shows a list of Product entries as rows with a picture, name, price and either a mall count or a
 * mall name. getView reuses recycled rows through a holder kept in the view tag. bindView then
 * rewrites every field of the row, so nothing from an earlier product stays behind. Pictures load
 * through one ImageLoader created in the constructor, requested from a cover address rewritten to
 * a density-based size. release shuts that loader down.
 */
package com.dorviria.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorviria.activity.R;
import com.dorviria.async.ImageLoader;
import com.dorviria.model.Product;

import java.util.List;

public class FavoriteAdapter extends BaseAdapter
{
    private List items;
    private LayoutInflater inflater;
    /**
     * One loader shared by all rows for the lifetime of this adapter.
     */
    private ImageLoader imageLoader;
    // 商品图片宽
    private int imageWidth;
    // 商品图片高
    private int imageHeight;
    
    /** Mall数量词缀 **/
    private String mallCountSuffix = "";
    
    /**
     * Constructor
     * 
     * @param context Context
     * @param items List<Product>
     */
    public FavoriteAdapter(Context context, List items)
    {
        this.items = items;
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Built with the application context rather than the calling context.
        imageLoader = new ImageLoader(context.getApplicationContext(), true,
                100,
                100, 2);
        
        mallCountSuffix = context.getResources().getString(R.string.mall_number);
        
        // Cover size in pixels is 100 density-independent units: at density 2.0 both width and
        // height become 200, and at 1.5 they become 150.
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        imageWidth = (int)(dm.density * 100);
        imageHeight = (int)(dm.density * 100);
    }
    
    // 绑定数据
    private void bindView(FavoriteViewHolder holder, Product item)
    {
        String name = item.getName();
        // Names longer than 50 characters are cut to the first 50 plus an ellipsis, so a
        // 60-character name shows as 53 characters.
        if(name != null && name.length() > 50)
        {
            name = name.substring(0, 50) + "...";
        }
        holder.nameView.setText(name == null ? "" : name);
        
        String price = item.getSaleprice();
        holder.priceView.setText(price == null ? "" : price);
        
        // A missing compare record counts as zero malls.
        int mallCount = 0;
        if(item.getCompare() != null)
        {
            mallCount = item.getCompare().getMallnum();
        }
        // With a mall count such as 3, the row shows 3 followed by the suffix and clears the mall
        // name. With zero, the count is cleared and the mall name is shown instead.
        if(mallCount != 0)
        {
            holder.mallCountView.setText(mallCount + mallCountSuffix);
            holder.mallView.setText("");
        }
        else
        {
            holder.mallCountView.setText("");
            String mallName = item.getMallname();
            holder.mallView.setText(mallName == null ? "" : mallName);
        }
        
        // 这是为了图片处理，加载图片前将页面views的开启缓存图片
        holder.imageView.setDrawingCacheEnabled(true);
        // With no cover, no load starts and the image view is emptied.
        if(item.getCover() != null)
        {
            // Requests a resized image by inserting the size before every .jpg: with 200x200, a
            // cover ending in a.jpg becomes a.200x200.jpg.
            String smallCover = item.getCover().replace(".jpg",
                    "." + imageWidth + "x" + imageHeight + ".jpg");
            imageLoader.display(smallCover, holder.imageView);
        }
        else
        {
            holder.imageView.setImageDrawable(null);
        }
    }
    
    /**
     * Release
     */
    public void release()
    {
        // Shuts down the loader shared by all rows; nothing in this adapter creates another one.
        imageLoader.shutdown();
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
        FavoriteViewHolder holder = null;
        
        // Inflate and look up the five views only for a new row; recycled rows reuse the holder
        // kept in the tag.
        if(convertView == null)
        {
            convertView = inflater.inflate(R.layout.my_favorite_list_item, null);
            holder = new FavoriteViewHolder();
            holder.imageView = (ImageView)convertView.findViewById(R.id.iv_favorite_item);
            holder.priceView = (TextView)convertView.findViewById(R.id.tv_favorite_price);
            holder.nameView = (TextView)convertView.findViewById(R.id.tv_favorite_name);
            holder.mallView = (TextView)convertView.findViewById(R.id.tv_favorite_mall);
            holder.mallCountView = (TextView)convertView.findViewById(R.id.tv_favorite_mallCount);
            convertView.setTag(holder);
        }
        else
        {
            holder = (FavoriteViewHolder)convertView.getTag();
        }
        
        // Every item must be a Product; the cast fails for any other type.
        Product item = (Product)items.get(position);
        bindView(holder, item);
        return convertView;
    }
}
