package com.dorviria.activity;

import android.view.View;
import android.widget.ExpandableListView;

import com.dorviria.model.ProductSelectItem;

import java.util.List;

/**
 * Toggles a filter choice and its id in the list sent with the next load: type in categoryIds,
 * attribute in attributeIds, seller (mall) in merchantIds, brand in brandIds.
 */
class FilterChildClickListener implements ExpandableListView.OnChildClickListener {

	final ProductMainActivity activity;

	FilterChildClickListener(ProductMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
		ProductSelectItem item = (ProductSelectItem) activity.selectAdapter.getChild(groupPosition, childPosition);
		List ids;
		switch ((Integer) activity.filterItems.get(groupPosition)) {
		case 0:
			ids = activity.categoryIds;
			break;
		case 1:
			ids = activity.attributeIds;
			break;
		case 2:
			ids = activity.merchantIds;
			break;
		case 4:
			ids = activity.brandIds;
			break;
		default:
			return true;
		}
		item.setSelected(!item.getSelected());
		if (item.getSelected()) {
			ids.add(item.getId());
		} else {
			ids.remove(item.getId());
		}
		activity.selectAdapter.notifyDataSetChanged();
		return true;
	}
}
