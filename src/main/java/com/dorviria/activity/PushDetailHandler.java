package com.dorviria.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.dorviria.async.ApiClient;
import com.dorviria.model.Product;

/**
 * Receives the pushed product's goods.detail reply and fills the screen, then serves as the handler
 * of favoriteRequest too: what 1 is an add-favorite result and what 2 a cancel, arg1 1 meaning
 * success (as in FavoriteResponseListener).
 */
class PushDetailHandler extends Handler {

	final PushProductDetailActivity activity;

	PushDetailHandler(PushProductDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		activity.loadingDialog.dismiss();
		if (msg.what == 1) {//添加收藏
			if (msg.arg1 == 1) {
				activity.store.addFavorite("goods", activity.product.getGoodsid(), "");
				activity.favoriteButton.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.menu_favorite_on));
				Toast.makeText(activity, activity.getString(R.string.product_favorite_success), Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(activity, activity.getString(R.string.product_favorite_fail), Toast.LENGTH_SHORT).show();
			}
			return;
		}
		if (msg.what == 2) {//取消收藏
			if (msg.arg1 == 1) {
				activity.store.deleteFavorite("goods", activity.product.getGoodsid());
				activity.favoriteButton.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.menu_favorite_off));
				Toast.makeText(activity, activity.getString(R.string.cancel_favorite_success), Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(activity, activity.getString(R.string.cancel_favorite_fail), Toast.LENGTH_SHORT).show();
			}
			return;
		}
		Bundle data = msg.getData();
		if (data.getBoolean("isError")) {
			Toast.makeText(activity, activity.getString(R.string.load_data_failure), Toast.LENGTH_LONG).show();
			return;
		}
		Product product = (Product) data.getSerializable("product");
		activity.product = product;
		activity.descriptionView.setText(product.getName());
		activity.priceView.setText(product.getSaleprice() + activity.getResources().getString(R.string.price_unit));
		activity.mallDescriptionView.setText(product.getMallname());
		if (product.getCover() != null) {
			// "a/b.jpg" becomes "a/b.200x200.jpg", as on ProductDetailActivity.
			activity.imageLoader.display(product.getCover().replace(".jpg", ".200x200.jpg"), activity.productImage);
		}
		activity.mallSupportTags = product.getMallsupport();
		activity.showMallSupport();
		activity.recordBrowse();
		if (activity.store.isFavorite("goods", product.getGoodsid())) {
			activity.favoriteButton.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.menu_favorite_on));
		}
		// favorite() needs the request, and its replies come back here as what 1 and 2.
		activity.favoriteRequest = new ApiClient(activity, 1, this);
	}
}
