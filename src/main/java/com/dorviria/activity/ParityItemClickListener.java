package com.dorviria.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dorviria.model.Mall;

class ParityItemClickListener implements AdapterView.OnItemClickListener {
    
    final ProductParityActivity activity;
    
    ParityItemClickListener(ProductParityActivity activity) {
        this.activity = activity;
    }

    /**
     * Opens ProductDetailActivity in parity mode for the tapped mall, passing that mall's entry and
     * the current product, then slides left.
     */
    @Override
   public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(activity, ProductDetailActivity.class);
        intent.putExtra("isParity", true);
        intent.putExtra("product_compare_mall", (Mall) activity.parityAdapter.getItem(position));
        intent.putExtra("product", activity.product);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

}
