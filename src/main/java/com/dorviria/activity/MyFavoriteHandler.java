/*
 * Handles two kinds of messages for the favorites screen. what 2 is a removal result: arg1 1 means
 * success and obj holds the removed goods id, which is then deleted from the list and the local
 * database. Any other what is a load result whose obj is an ArrayList of Product, as
 * FavoriteLoadTask posts with what 0.
 */
package com.dorviria.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.dorviria.model.Product;

import java.util.ArrayList;

class MyFavoriteHandler extends Handler {
    
    final MyFavoriteActivity activity;
    
    MyFavoriteHandler(MyFavoriteActivity activity) {
        this.activity = activity;
    }

    @Override
   public void handleMessage(Message message) {
        super.handleMessage(message);
        if (message.what == 2) {
            activity.progressDialog.dismiss();
            if (message.arg1 == 1) {
                //更新收藏夹数据库
                for (int i=0;i<activity.favorites.size();i++) {
                    // Only the first matching entry is removed; the break ends the loop right
                    // after remove, so shifted indexes are never read.
                    if (activity.favorites.get(i).getGoodsid().equals((String)message.obj)) {
                        activity.dbHelper.deleteFavorite("goods", activity.favorites.get(i).getGoodsid());
                        activity.favorites.remove(i);
                        break;
                    }
                }
                activity.adapter.notifyDataSetChanged();
                //如果收藏为空，需要重新显示空列表视图
                if (activity.favorites.size() == 0) {
                    // An emptied list swaps the list view for the empty view.
                    activity.favoriteList.setVisibility(View.GONE);
                    activity.emptyView.setVisibility(View.VISIBLE);
                }
                Toast.makeText(activity, activity.getString(R.string.cancel_favorite_success), Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(activity, activity.getString(R.string.cancel_favorite_fail), Toast.LENGTH_LONG).show();
            }
        } else {
            activity.loadingView.setVisibility(View.GONE);
            @SuppressWarnings("unchecked")
            ArrayList<Product> productList = (ArrayList<Product>)message.obj;
            // A failed load, a null list or an empty list all show the empty view and a failure
            // toast; loaded products are appended to existing entries.
            if (message.arg1 == -1 || productList == null || productList.size() == 0) {
                activity.emptyView.setVisibility(View.VISIBLE);
                Toast.makeText(activity, activity.getString(R.string.load_data_failure), Toast.LENGTH_LONG).show();
            } else {
                activity.emptyView.setVisibility(View.GONE);
                activity.favorites.addAll(productList);
                activity.adapter.notifyDataSetChanged();
            }
        }
    }

}
