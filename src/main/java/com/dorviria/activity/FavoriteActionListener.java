/*
 * Handles the choice made in the favorite action dialog: item 0 asks the server to remove the
 * favorite at the stored list position, and shows the activity's progress dialog just before the
 * request.
 */
package com.dorviria.activity;

import android.content.DialogInterface;

import java.util.HashMap;
import java.util.Map;

class FavoriteActionListener implements DialogInterface.OnClickListener {
    
    final FavoriteLongClickListener owner;
    private final int position;
    
    FavoriteActionListener(FavoriteLongClickListener owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
   public void onClick(DialogInterface dialog, int which) {
        switch (which) {
        case 0:
            dialog.dismiss();
            owner.activity.progressDialog.show();
            Map<String, String> paramMap = new HashMap<String, String>();
            // position must still index favorites; that entry's goods id is sent as autoid.
            paramMap.put("autoid", owner.activity.favorites.get(position).getGoodsid());
            paramMap.put("type", "goods");
            paramMap.put("sid", owner.activity.sessionId);
            owner.activity.request.removeFavorite(paramMap);
            break;
        }
    }

}
