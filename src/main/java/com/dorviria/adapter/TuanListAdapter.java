/*
 * Binds ProductDetail entries to rows built from tuan_list_item, caching the four views in a
 * TuanViewHolder tag. Price and rebate strings are forced to two decimal places by the same steps.
 * The price is shown after a fullwidth yen sign, followed by the price_unit string. The image URL
 * gets a density-scaled 100x80dp size.
 */
package com.dorviria.adapter;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorviria.activity.R;
import com.dorviria.async.ImageLoader;
import com.dorviria.model.ProductDetail;

import java.util.ArrayList;

/**
 * Binds ProductDetail rows: the title with the source as its bracketed prefix, the price, the
 * rebate and the image.
 */
public class TuanListAdapter extends BaseAdapter {

	private ArrayList items;
	private Activity activity;
	private ImageLoader imageLoader;
	private int imageWidth;
	private int imageHeight;
	
	public TuanListAdapter(Activity activity, ArrayList items) {
		this.activity = activity;
		this.items = items;
		
		imageLoader = new ImageLoader(activity, true, 100.0F, 80.0F, 5);
		
		DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
		
		// At density 1.5 these are 150 and 120 pixels.
		imageWidth = (int)(100 * metrics.density);
		imageHeight = (int)(80 * metrics.density);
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
		
		TuanViewHolder holder = null;
		
		if (convertView == null) {
			// Rows are inflated once with the activity's inflater; later calls reuse the holder
			// stored as the tag.
			convertView = activity.getLayoutInflater().inflate(R.layout.tuan_list_item, null);
			holder = new TuanViewHolder();
			holder.imageView = (ImageView) convertView.findViewById(R.id.iv_tuan_goodsimage);
			holder.titleView = (TextView) convertView.findViewById(R.id.tv_tuan_goodstitle);
			holder.priceView = (TextView) convertView.findViewById(R.id.tv_tuan_goodsprice);
			holder.rebateView = (TextView) convertView.findViewById(R.id.tv_tuan_goodsrebate);
			convertView.setTag(holder);
		} else {
			holder = (TuanViewHolder) convertView.getTag();
		}
		
		ProductDetail item = (ProductDetail) items.get(position);
		
		String goodsTitle = item.getTitle();
		String price = item.getPrice();
		String rebate = item.getRebate();
		
		// Pad or cut the decimal part to two digits
		if (price.indexOf(".") != -1) {
			// Decimals are cut, not rounded: "12.5" gives cent "5", padded to "50", so "12.50";
			// "12.345" gives "12.34"; "12" takes the else branch and becomes "12.00".
			int begin = price.indexOf(".");
			String sub = price.substring(0, begin + 1);
			// The cent part is what remains after removing the integer part and dot, so "3.75"
			// leaves "75".
			String cent = price.replace(sub, "");
			if (cent.length() < 2) {
				cent += "0";
			}
			price = price.substring(0, begin) + "." + cent.substring(0, 2);
		} else {
			price += ".00";
		}
		
		// The rebate follows the same steps, so "1.2" shows as "1.20" after the tuan_tv_rebate
		// label.
		if (rebate.indexOf(".") != -1) {
			int begin = rebate.indexOf(".");
			String sub = rebate.substring(0, begin + 1);
			String cent = rebate.replace(sub, "");
			if (cent.length() < 2) {
				cent += "0";
			}
			rebate = rebate.substring(0, begin) + "." + cent.substring(0, 2);
		} else {
			rebate += ".00";
		}

		// The title reads "[source]  title", with two spaces after the bracket.
		holder.titleView.setText(goodsTitle == null ? "" : "[" + item.getSource() + "]  " + goodsTitle);
		holder.priceView.setText(price == null ? "" : "\uFFE5 " + price + activity.getString(R.string.price_unit));
		holder.rebateView.setText(rebate == null ? "" :  activity.getString(R.string.tuan_tv_rebate) + rebate);
		
		// Every ".jpg" gets the size inserted, so at density 1.5 "p.jpg" is requested as
		// "p.150x120.jpg".
		String url = item.getImageUrl().replace(".jpg", "." + imageWidth + "x" + imageHeight + ".jpg");
		imageLoader.display(url, holder.imageView);
		
		return convertView;
	}

}
