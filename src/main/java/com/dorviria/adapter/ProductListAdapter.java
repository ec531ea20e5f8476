/*
 * Shows Product entries as rows with a picture, name, price with unit, and either a seller count
 * or a single mall name. getView reuses recycled rows through the ProductViewHolder kept in the
 * tag. bindProduct rewrites every field, so a recycled row keeps nothing of the previous product.
 * Pictures come from one ImageLoader made in the constructor and are requested at a size derived
 * from screen density. release shuts that loader down.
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
import com.dorviria.model.ProductCompare;

import java.util.List;

public class ProductListAdapter extends BaseAdapter
{
    private List items;
    private LayoutInflater inflater;
    private ImageLoader imageLoader;
    // 商品图片宽
    private int imageWidth;
    // 商品图片高
    private int imageHeight;
    
    /** 卖家数量词缀 **/
    private String sellerCountSuffix = "";
    /** 人民币符号 **/
    private String priceUnit = "";
    
    /**
     * Constructor
     * 
     * @param context
     *            Context
     * @param items
     *            List<Product>
     */
    public ProductListAdapter(Context context, List items)
    {
        this.items = items;
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Built with the application context rather than the calling context.
        imageLoader = new ImageLoader(context.getApplicationContext(), true,
                100,
                100, 3);
        sellerCountSuffix = context.getResources().getString(R.string.product_detail_mall_number);
        priceUnit = context.getResources().getString(R.string.price_unit);
        
        // Cover size in pixels is 100 density-independent units: density 3.0 gives 300, so
        // pictures are requested at 300x300.
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        imageWidth = (int)(dm.density * 100);
        imageHeight = (int)(dm.density * 100);
    }
    
    // 绑定数据
    private void bindProduct(ProductViewHolder holder, Product item)
    {
        String name = item.getName();
        holder.nameView.setText(name == null ? "" : name);
        
        String price = item.getSaleprice();
        // The unit is appended only when a price exists; a null price shows empty text, not the
        // unit alone.
        holder.priceView.setText(price == null ? "" : price + priceUnit);
        
        ProductCompare mc = item.getCompare();
        // The seller count is shown only when more than one mall sells the product. A count of 1
        // or 0, or a missing compare record, falls through to the mall name below. Example: 4
        // malls shows 4 followed by the suffix, and the seller name is cleared.
        if(mc != null && mc.getMallnum() > 1)
        {
           int sellerCount =  mc.getMallnum();
        	if(sellerCount==0)
           {
               holder.sellerCountView.setText("");
               String mallName = item.getMallname();
               holder.sellerView.setText(mallName == null ? "" : mallName);
           }
           else
           {
               holder.sellerView.setText("");
               holder.sellerCountView.setText(sellerCount + sellerCountSuffix);
           }
        }
        else
        {
            holder.sellerCountView.setText("");
            String mallName = item.getMallname();
            holder.sellerView.setText(mallName == null ? "" : mallName);
        }
        
        // 这是为了图片处理，加载图片前将页面views的开启缓存图片
        holder.imageView.setDrawingCacheEnabled(true);
        // With no cover, the image view is emptied, so a recycled row drops its earlier picture.
        if(item.getCover() != null)
        {
            // Inserts the size before each .jpg: at density 3.0, x.jpg becomes x.300x300.jpg.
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
        // Shuts down the loader shared by all rows; the constructor is the only place one is made.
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
        ProductViewHolder holder = null;
        
        // Inflate and look up the five views only for a new row; recycled rows reuse the holder
        // kept in the tag.
        if(convertView == null)
        {
            convertView = inflater.inflate(R.layout.product_list_item, null);
            holder = new ProductViewHolder();
            holder.imageView = (ImageView)convertView.findViewById(R.id.product_list_productImg);
            holder.priceView = (TextView)convertView.findViewById(R.id.product_list_productPrice);
            holder.nameView = (TextView)convertView.findViewById(R.id.product_list_productName);
            holder.sellerView = (TextView)convertView.findViewById(R.id.product_list_productSeller);
            holder.sellerCountView = (TextView)convertView.findViewById(R.id.product_list_productSellerCount);
            convertView.setTag(holder);
        }
        else
        {
            holder = (ProductViewHolder)convertView.getTag();
        }
        
        // Every item must be a Product; the cast fails for any other type.
        Product item = (Product)items.get(position);
        bindProduct(holder, item);
        return convertView;
    }
}
