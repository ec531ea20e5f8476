/*
 * Shows a product's comment list as a scrolling ListView of plain strings, or a network error
 * dialog when no network is available. onCreate registers the activity with the application, sets
 * the layout, and then takes one of those two branches; the list data is a fixed in-memory list.
 * Both the back key and the back button finish with a slide-right transition, while backToHome
 * opens IndexActivity. Analytics tracking runs on every resume and stop.
 */
package com.dorviria.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.tracking.analytics.AnalyticsAgent;
import com.dorviria.async.NetworkUtils;
import com.dorviria.view.NetworkErrorDialog;

import java.util.ArrayList;
import java.util.List;

public class ProductCommentCheckActivity extends Activity {
    private NetworkErrorDialog networkDialog;
    /**
     * Raw List of comment strings; stays null when the network is unavailable, since it is only
     * built in the else branch.
     */
    List comments;
    private ListView commentListView;
    ArrayAdapter commentAdapter;
    int pageSize = 20;
    int maxVisibleItems = 6;

    /**
     * return to last activity
     *
     * @param view
     */
    public void back(View view) {
        finish();
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }

    public void backToHome(View view) {
        Intent intent = new Intent(this, IndexActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ((MyApplication) getApplication()).registerActivity(this);

        setContentView(R.layout.product_check_comment);


        // With no network only the dialog is shown: comments, the list view and the adapter all
        // stay null, and no scroll listener is attached.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            networkDialog = new NetworkErrorDialog(this, R.style.networkDialog);
            networkDialog.show();
        } else {
            // get comment list
            comments = new ArrayList();
            // Seven hard-coded entries are added and the last six are identical, so the list shows
            // seven rows.
            comments.add("处理器升级至双核，摄像头华丽升级，天线改善，传说中的siri(对天朝公民来说太过于鸡肋了......)");
            comments.add("硬件升级完美，原先单核就完爆比他迟上市的三星，现在双核不用说什么。全球目前的旗舰地位不是安卓可以比的。IOS5系统优化做得很好，这就是乔布斯整个苹果团队的功力。视网膜显示技术是秒杀一切屏幕的利器，这点又是苹果唯一。语音功能非常棒，能听懂你的话和做出正确反应是两个境界，明显苹果是唯一一个可以做到后者的移动信息终端。");
            comments.add("硬件升级完美，原先单核就完爆比他迟上市的三星，现在双核不用说什么。全球目前的旗舰地位不是安卓可以比的。IOS5系统优化做得很好，这就是乔布斯整个苹果团队的功力。视网膜显示技术是秒杀一切屏幕的利器，这点又是苹果唯一。语音功能非常棒，能听懂你的话和做出正确反应是两个境界，明显苹果是唯一一个可以做到后者的移动信息终端。");
            comments.add("硬件升级完美，原先单核就完爆比他迟上市的三星，现在双核不用说什么。全球目前的旗舰地位不是安卓可以比的。IOS5系统优化做得很好，这就是乔布斯整个苹果团队的功力。视网膜显示技术是秒杀一切屏幕的利器，这点又是苹果唯一。语音功能非常棒，能听懂你的话和做出正确反应是两个境界，明显苹果是唯一一个可以做到后者的移动信息终端。");
            comments.add("硬件升级完美，原先单核就完爆比他迟上市的三星，现在双核不用说什么。全球目前的旗舰地位不是安卓可以比的。IOS5系统优化做得很好，这就是乔布斯整个苹果团队的功力。视网膜显示技术是秒杀一切屏幕的利器，这点又是苹果唯一。语音功能非常棒，能听懂你的话和做出正确反应是两个境界，明显苹果是唯一一个可以做到后者的移动信息终端。");
            comments.add("硬件升级完美，原先单核就完爆比他迟上市的三星，现在双核不用说什么。全球目前的旗舰地位不是安卓可以比的。IOS5系统优化做得很好，这就是乔布斯整个苹果团队的功力。视网膜显示技术是秒杀一切屏幕的利器，这点又是苹果唯一。语音功能非常棒，能听懂你的话和做出正确反应是两个境界，明显苹果是唯一一个可以做到后者的移动信息终端。");
            comments.add("硬件升级完美，原先单核就完爆比他迟上市的三星，现在双核不用说什么。全球目前的旗舰地位不是安卓可以比的。IOS5系统优化做得很好，这就是乔布斯整个苹果团队的功力。视网膜显示技术是秒杀一切屏幕的利器，这点又是苹果唯一。语音功能非常棒，能听懂你的话和做出正确反应是两个境界，明显苹果是唯一一个可以做到后者的移动信息终端。");

            commentListView = (ListView) findViewById(R.id.product_comment_ListView);

            // Each string becomes one row inflated from product_comment_item; ArrayAdapter with a
            // resource id expects that layout to be a TextView.
            commentAdapter = new ArrayAdapter(this, R.layout.product_comment_item, comments);
            commentListView.setAdapter(commentAdapter);
            commentListView.setOnScrollListener(new CommentScrollListener(this));

        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first down event of a back press acts; held-key repeats have a nonzero repeat
        // count and are ignored.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            this.finish();
            overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
        }
        // Returns false for every key, including the back key just handled, so the event is never
        // reported as consumed.
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Tracking is called both here and in onStop, so each visible period is bracketed by one
        // call on each side.
        AnalyticsAgent.track(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        AnalyticsAgent.track(this);
    }
}
