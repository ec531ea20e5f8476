package com.dorviria.activity;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

class FavoriteLongClickListener implements AdapterView.OnItemLongClickListener {
    
    final MyFavoriteActivity activity;
    
    FavoriteLongClickListener(MyFavoriteActivity activity) {
        this.activity = activity;
    }

    /**
     * Offers a one-item menu to cancel the favorite at this position. Returning true consumes the
     * event, so no normal click follows.
     */
    @Override
   public boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
        new AlertDialog.Builder(activity)
        .setTitle(activity.getString(R.string.select_favorite_action))
        .setItems(new String [] {activity.getString(R.string.cancel_favorite_action)}, new FavoriteActionListener(this,position))
        .show();
        return true;
    }

}
