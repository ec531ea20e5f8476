/*
 * Binds SkimHistory entries to rows showing the product image, price and name, plus either a shop
 * count or a shop name. getView inflates a row once and keeps its views in a SkimHistoryViewHolder
 * tag, then bindView fills them. Images are requested from an ImageLoader at a URL sized to the
 * density-scaled 100dp square.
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
import com.dorviria.model.SkimHistory;

import java.util.List;

public class SkimHistoryAdapter extends BaseAdapter {

	private List items;
	private LayoutInflater inflater;
	private ImageLoader imageLoader;
	private int imageWidth;
	private int imageHeight;
	private String mallNumberSuffix = "";
	
	public SkimHistoryAdapter(Context context, List items) {
		super();
		this.items = items;
		inflater = (LayoutInflater)  context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		imageLoader = new ImageLoader(context.getApplicationContext(), true, 100.0F, 100.0F, 2);
		
		mallNumberSuffix = context.getResources().getString(R.string.mall_number);
		
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		
		// Pixel size for the image URL: 100dp times density, so density 2.0 gives 200 and a
		// 200x200 request.
		imageWidth = (int)(100 * metrics.density);
		imageHeight = (int)(100 * metrics.density);
		
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		SkimHistoryViewHolder holder = null;
		
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.skim_history_list_item, null);
			holder = new SkimHistoryViewHolder();
			holder.imageView = (ImageView) convertView.findViewById(R.id.skim_history_list_img);
			holder.priceView = (TextView) convertView.findViewById(R.id.skim_history_list_price);
			holder.nameView = (TextView) convertView.findViewById(R.id.skim_history_list_name);
			holder.mallView = (TextView) convertView.findViewById(R.id.skim_history_list_mall);
			holder.mallCountView = (TextView) convertView.findViewById(R.id.skim_history_list_mallCount);
			
			// The holder tag lets recycled rows skip the findViewById lookups.
			convertView.setTag(holder);
		} else {
			holder = (SkimHistoryViewHolder) convertView.getTag();
		}
		
		bindView(holder, (SkimHistory) items.get(position));
		
		return convertView;
	}

	private void bindView(SkimHistoryViewHolder holder, SkimHistory item) {
		
		String productName = item.getName();
		// Names over 50 characters are cut to the first 50 plus "...", so a 60-character name
		// shows as 53.
		if(productName!= null && productName.length() > 50){
			productName = productName.substring(0, 50) + "...";
		}
		
		holder.nameView.setText(productName == null ? "" : productName);
		
		String price = item.getSaleprice();
		holder.priceView.setText(price == null ? "" : price);
		
		String mallCount = item.getMallCount();
		// A non-null count other than "0" shows, say, "3" followed by the mall_number string and
		// blanks the shop name; otherwise the count is blanked and the shop name shown. Both
		// branches set both views, so recycled rows keep no old text.
		if(mallCount != null && !"0".equals(mallCount))
		{
			holder.mallCountView.setText(item.getMallCount() + mallNumberSuffix);
			holder.mallView.setText("");
		}else{
			holder.mallCountView.setText("");
			String mall = item.getMallname();
			holder.mallView.setText(mall == null ? "" : mall);
		}
		
		holder.imageView.setDrawingCacheEnabled(true);
		if(item.getCover() != null){
			// Every ".jpg" in the cover URL gets the size inserted, so at density 2.0 "a.jpg"
			// becomes "a.200x200.jpg".
			String url = item.getCover().replace(".jpg", "." + imageWidth + "x" + imageHeight + ".jpg");
			imageLoader.display(url, holder.imageView);
		}else{
			// Clearing the drawable keeps a recycled row from showing the previous item's image.
			holder.imageView.setImageDrawable(null);
		}
	}
	
	public void clearImageCache(){
		imageLoader.shutdown();
	}
	
	/**
	 * Empties the shared list in place and redraws.
	 */
	public void clear(){
		items.clear();
		notifyDataSetChanged();
	}
}
