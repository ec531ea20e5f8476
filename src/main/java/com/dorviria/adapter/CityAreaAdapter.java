/*
 * Feeds a list of city areas, each a LinkedHashMap with an "area" heading and a "cities"
 * ArrayList. getView reuses or inflates a row and writes the heading. It then gives the row's grid
 * a new ArrayAdapter over that area's cities, plus a CityGridItemClickListener that holds this
 * adapter.
 */
package com.dorviria.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorviria.activity.R;
import com.dorviria.view.TuanCityGridView;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class CityAreaAdapter extends BaseAdapter {
	/**
	 * Package-private so CityGridItemClickListener can cast it to an Activity; callers must pass
	 * an Activity.
	 */
	Context context;
	private LayoutInflater inflater;
	private ArrayList areas;

	public CityAreaAdapter(Context context, ArrayList areas) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.areas = areas;
	}

	@Override
	public int getCount() {
		// A null list gives an empty view rather than an exception.
		return this.areas != null ? this.areas.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return this.areas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.city_select_list_item, null);
		}

		TuanCityGridView gvCityArea = (TuanCityGridView) convertView.findViewById(R.id.gv_city_area);
		TextView tvCityArea = (TextView) convertView.findViewById(R.id.tv_city_pinyin);

		String area = ((LinkedHashMap) areas.get(position)).get("area").toString();
		ArrayList cities = (ArrayList) ((LinkedHashMap) areas.get(position)).get("cities");

		tvCityArea.setText(area);

		// A new adapter and listener are set on every call, so a recycled row never shows the
		// previous area's cities.
		gvCityArea.setAdapter(new ArrayAdapter(context, R.layout.city_select_grid_item, cities));
		gvCityArea.setOnItemClickListener(new CityGridItemClickListener(this));
		return convertView;
	}

}
