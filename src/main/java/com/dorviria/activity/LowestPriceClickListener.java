/*
 * Opens another product detail screen in comparison mode for the lowest-priced mall, passing both
 * that mall entry and the current product, with a slide-left transition.
 */
package com.dorviria.activity;

import android.content.Intent;
import android.view.View;

class LowestPriceClickListener implements View.OnClickListener {
    
    final ProductDetailActivity activity;
    
    LowestPriceClickListener(ProductDetailActivity activity) {
        this.activity = activity;
    }

    @Override
   public void onClick(View v) {
        Intent intent = new Intent(activity, ProductDetailActivity.class);
        intent.putExtra("isParity", true);
        intent.putExtra("isLowestPrice", true);
        intent.putExtra("product_compare_mall", activity.lowestPriceProduct);//将最低价的动态对象传递到详情页面
        //商品进入详情页面时传递对象到较比详情页面
        intent.putExtra("product", activity.product);
        activity.startActivity(intent);
        // The transition is applied right after startActivity, which is when it takes effect.
        activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

}
