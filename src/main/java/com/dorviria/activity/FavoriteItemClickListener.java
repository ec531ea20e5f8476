/*
 * Opens a tapped favorite: with a network connection it starts either the price-comparison screen
 * or the product detail screen and passes the Product as an extra; without one it only shows a
 * toast.
 */
package com.dorviria.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.dorviria.model.Product;
import com.dorviria.async.NetworkUtils;

class FavoriteItemClickListener implements AdapterView.OnItemClickListener {
    
    final MyFavoriteActivity activity;
    
    FavoriteItemClickListener(MyFavoriteActivity activity) {
        this.activity = activity;
    }

    @Override
   public void onItemClick(AdapterView parent, View view, int position, long id) {
        
        Product product = activity.favorites.get(position);
        // Checked before any navigation, so offline taps never leave the list.
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            Toast.makeText(activity, activity.getString(R.string.network_unavailable_message), Toast.LENGTH_LONG).show();
        } else {
            //较比
            Intent intent = new Intent(activity, ProductDetailActivity.class);
            // More than one mall in the comparison data picks the parity screen; null compare data
            // or a single mall keeps the detail screen.
            if (product.getCompare() != null && product.getCompare().getMallnum() > 1) {
                intent.putExtra("isParity", true);
                intent = new Intent(activity, ProductParityActivity.class);
            } else {
                intent.putExtra("isParity", false);
            }
            //将选中收藏对象传递到详情页
            intent.putExtra("product", product);
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        }
    }

}
