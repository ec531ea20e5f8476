/*
 * Extends SimpleAdapter so that each row, after the standard data binding, also loads a picture
 * into the view with id img. The picture address comes from the row map's pic_path entry and is
 * loaded through one ImageLoader from the image package.
 */
package com.dorviria.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SimpleAdapter;

import com.dorviria.activity.R;
import com.dorviria.image.ImageLoader;

import java.util.List;
import java.util.Map;

public class ImageLoadingAdapter extends SimpleAdapter {
	private ImageLoader imageLoader = null;

	public ImageLoadingAdapter(Context context, List data, int resource,
			String[] from, int[] to) {
		super(context, data, resource, from, to);
		imageLoader = new ImageLoader(context, 0, 0, 10000);
	}

	@Override
	protected void finalize() throws Throwable {
		super.finalize();
		imageLoader.clearMemoryCache();
	}

	@SuppressLint("UseValueOf")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = super.getView(position, convertView, parent);
		ImageView imageView = (ImageView) view.findViewById(R.id.img);
		// Each data entry must be a Map, and its pic_path value is cast to String.
		String uri = (String) ((Map) getItem(position)).get("pic_path");
		// A recycled view may still show an earlier image, so show the
		// loading image until the new one arrives
		imageView.setBackgroundResource(R.drawable.pic_loading);
		imageLoader.display(uri, imageView);
		return view;
	}
}
