/*
 * Applies server replies for adding or removing the shown product as a favorite: what 1 is an add,
 * what 2 a removal, and arg1 1 marks success. On success it mirrors the change in the local data
 * store and swaps the favorite button image; each add or removal reply ends in a toast.
 */
package com.dorviria.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class FavoriteResponseListener extends Handler {
    
    final ProductDetailActivity activity;
    
    FavoriteResponseListener(ProductDetailActivity activity) {
        this.activity = activity;
    }

    @Override
   public void handleMessage(Message message) {
        // Dismissed first, for every message, so the dialog closes even on failure or on an
        // unknown what.
        activity.progressDialog.dismiss();
        if (message.what == 1) {//添加收藏
            if (message.arg1 == 1) {
                //数据库也要添加
                activity.dataStore.addFavorite("goods", activity.product.getGoodsid(), "");
                activity.favoriteButton.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.menu_favorite_on));
                Toast.makeText(activity, activity.getString(R.string.product_favorite_success), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(activity, activity.getString(R.string.product_favorite_fail), Toast.LENGTH_SHORT).show();
            }
        } else if (message.what == 2) {//取消收藏
            if (message.arg1 == 1) {
                //数据库也要删除
                activity.dataStore.deleteFavorite("goods", activity.product.getGoodsid());
                activity.favoriteButton.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.menu_favorite_off));
                Toast.makeText(activity, activity.getString(R.string.cancel_favorite_success), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(activity, activity.getString(R.string.cancel_favorite_fail), Toast.LENGTH_SHORT).show();
            }
        }
    }

}
