/*
 * Grows the product comment list when the user stops scrolling on its last row. It appends filler
 * comment text to the activity's list and refreshes its adapter, and stops adding once
 * maxVisibleItems reaches pageSize.
 */
package com.dorviria.activity;

import android.widget.AbsListView;

class CommentScrollListener implements AbsListView.OnScrollListener {
    
    final ProductCommentCheckActivity activity;
    
    CommentScrollListener(ProductCommentCheckActivity activity) {
        this.activity = activity;
    }

    @Override
   public void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {
    }

    @Override
   public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1) {
            // Example: maxVisibleItems 10 and pageSize 30 give len 15, so 15 rows are appended and
            // maxVisibleItems becomes 15; at 28, len becomes 30.
            if (activity.maxVisibleItems < activity.pageSize) {
                int len = 5;
                if (activity.maxVisibleItems + 5 > activity.pageSize) {
                    len = activity.pageSize;
                } else {
                    len += activity.maxVisibleItems;
                }
                for (int i=1;i<=len;i++) {
                    activity.comments.add("处理器升级至双核，摄像头华丽升级，天线改善，传说中的siri(对天朝公民来说太过于鸡肋了......)");
                }
                activity.commentAdapter.notifyDataSetChanged();
                activity.maxVisibleItems += 5;
            }
        }
    }

}
