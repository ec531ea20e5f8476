/*
 * Fetches full Product records, as a Runnable, for a list of saved goods ids, then posts the
 * collected list to the activity's handler as one Message. Products that come back null or without
 * a goods id are left out.
 */
package com.dorviria.activity;

import android.os.Message;

import com.dorviria.model.Product;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/*异步加载数据库收藏信息*/
class FavoriteLoadTask implements Runnable {
    
    final MyFavoriteActivity activity;
    /**
     * Each element must be a String goods id; it is cast when the request is built.
     */
    private final ArrayList goodsIds;
    
    FavoriteLoadTask(MyFavoriteActivity activity, ArrayList goodsIds) {
        this.activity = activity;
        this.goodsIds = goodsIds;
    }

    @Override
   public void run() {
        Message message = new Message();
        ArrayList<Product> productList = new ArrayList<Product>();
        try {
            for (int i=0;i<goodsIds.size();i++) {
                Map<String, String> paramMap = new HashMap<String, String>();
                paramMap.put("goodsid", (String)goodsIds.get(i));
                paramMap.put("sid", activity.sessionId);
                Product product = activity.request.fetchProduct(paramMap);
                if (product != null && product.getGoodsid() != null) {
                    productList.add(product);
                }
            }
        } catch (Exception e) {
            // Any failure stops the loop; products fetched so far are still sent, flagged by arg1
            // -1, and what stays 0.
            message.arg1 = -1;
        }
        message.obj = productList;
        activity.handler.sendMessage(message);
    }

}
