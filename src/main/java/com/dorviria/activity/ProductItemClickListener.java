/*
 * Opens a product's page from the product list, passing the Product as the "product" extra and
 * sliding in from the left.
 */
package com.dorviria.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dorviria.model.Product;

/**
 * A product sold by more than one mall opens ProductParityActivity, any other ProductDetailActivity.
 * The footer row is ignored.
 */
class ProductItemClickListener implements AdapterView.OnItemClickListener {

	final ProductMainActivity activity;

	ProductItemClickListener(ProductMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions at or beyond products.size() belong to the footer row after the products, so
		// they return before get can throw.
		if (position >= activity.products.size()) {
			return;
		}
		Product product = (Product) activity.products.get(position);
		Intent intent;
		// A null compare counts as a single mall: mallnum 2 goes to the parity page, 1 to the
		// detail page, and only the detail path sets isParity to false.
		if (product.getCompare() != null && product.getCompare().getMallnum() > 1) {
			intent = new Intent(activity, ProductParityActivity.class);
		} else {
			intent = new Intent(activity, ProductDetailActivity.class);
			intent.putExtra("isParity", false);
		}
		intent.putExtra("product", product);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}
}
