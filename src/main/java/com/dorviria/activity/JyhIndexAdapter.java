/*
 * Supplies list rows for an index of activities: each item is cast to UserProfile and shown as the
 * mall name in brackets, the title, and a start-to-end activity time line. Rows reuse inflated
 * views through a JyhIndexViewHolder kept in the view's tag.
 */
package com.dorviria.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorviria.data.UserProfile;

import java.util.ArrayList;

public class JyhIndexAdapter extends BaseAdapter {
	
	final JyhIndexActivity activity;
	private LayoutInflater inflater;
	/**
	 * Held by reference, so changes made to the passed list show up after notifyDataSetChanged.
	 */
	private ArrayList items;

	public JyhIndexAdapter(JyhIndexActivity activity,Context context, ArrayList data) {
		this.activity = activity;
		inflater = LayoutInflater.from(context);
		items = data;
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
		// Row ids are just positions, so they are not stable across list changes.
		return position;
	}

	@Override
	public View getView(int index, View view, ViewGroup viewGroup) {
		JyhIndexViewHolder viewHolder = null;
		// A null view means no recycled row is available, so the layout is inflated and its three
		// text views are looked up once; otherwise the cached holder is reused.
		if (view == null) {
			view = inflater.inflate(R.layout.activity_jyh_item, null);
			viewHolder = new JyhIndexViewHolder(activity);
			viewHolder.nameView = (TextView) view.findViewById(R.id.name1);
			viewHolder.titleView = (TextView) view.findViewById(R.id.title1);
			viewHolder.timeView = (TextView) view.findViewById(R.id.time1);
			view.setTag(viewHolder);
		} else {
			viewHolder = (JyhIndexViewHolder) view.getTag();
		}
		viewHolder.nameView.setText("["+((UserProfile)items.get(index)).getMallName()+"]");
		viewHolder.titleView.setText(((UserProfile)items.get(index)).getTitle());
		// getStartTime and getEndTime must hold numeric strings for the start and end times; a null or
		// non-numeric value throws NumberFormatException.
		long beginTime = Long.parseLong(((UserProfile)items.get(index)).getStartTime());
		long endTime = Long.parseLong(((UserProfile)items.get(index)).getEndTime());
		viewHolder.timeView.setText("活动时间："+JyhIndexActivity.formatDate(beginTime)+"-"+JyhIndexActivity.formatDate(endTime));
		return view;
	}
}
