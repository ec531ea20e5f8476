package com.dorviria.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.dorviria.config.CommonUtils;
import com.dorviria.share.WeixinShare;

/**
 * Builds share text for ProductDetailActivity.product (in parity mode with the compared mall's
 * price and link) and sends it through the channel picked in the dialog: 0 SMS, 1 mail, 2 and 3
 * Weixin friends and moments, 4 ShareActivity.
 */
class ShareItemListener implements DialogInterface.OnClickListener {

    final ProductDetailActivity activity;
    private final String subject;

    ShareItemListener(ProductDetailActivity activity, String subject) {
        this.activity = activity;
        this.subject = subject;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String name = activity.product.getName();
        String price;
        String detailUrl;
        if (activity.comparedMallProduct != null) {
            price = activity.comparedMallProduct.getPrice() + "";
            detailUrl = activity.comparedMallProduct.getBuyurl();
        } else {
            price = activity.product.getSaleprice();
            detailUrl = activity.product.getBuyurl();
        }
        send(activity, subject, which, name, productText(activity, name, price), detailUrl, activity.imageUrl,
                activity.originalImageUrl);
    }

    /**
     * The product's share text: the name, a space, then the price plus the unit, capped at 95
     * characters by trimming the name. The URL is appended afterwards and never counts toward the cap.
     */
    static String productText(Activity activity, String name, String price) {
        String priceUnit = activity.getResources().getString(R.string.price_unit);
        String share = name + " " + price + priceUnit;
        if (share.length() > 95) {
            share = name.substring(0, name.length() - (share.length() - 95)) + " " + price + priceUnit;
        }
        return share;
    }

    /**
     * Sends the share text and link through the channel picked in the dialog. title is the Weixin
     * message's title, thumbUrl its thumbnail's address, imageUrl the picture handed to the weibo share.
     */
    static void send(Activity activity, String subject, int which, String title, String share, String detailUrl,
            String thumbUrl, String imageUrl) {
        switch (which) {
        case 0:
            Intent it = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
            it.putExtra("sms_body", share + " " + detailUrl);
            activity.startActivity(it);
            break;
        case 1:
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
            intent.putExtra(Intent.EXTRA_SUBJECT, subject);
            intent.putExtra(Intent.EXTRA_TEXT, share + " " + detailUrl);
            // If no app handles mailto, a toast is shown instead of letting the exception escape.
            try {
                activity.startActivity(intent);
            } catch (Exception ex) {
                Toast.makeText(activity, activity.getString(R.string.share_to_mailbox_failed), Toast.LENGTH_LONG).show();
            }
            break;
        case 2:
        case 3:
            // Shares only when the Weixin package is installed; scene 1 is friends, 2 moments.
            // Otherwise a dialog offers the Weixin download page.
            if (CommonUtils.isPackageInstalled(activity, "com.tencent.mm")) {
                WeixinShare weixinShare = new WeixinShare(activity);
                weixinShare.shareToWeixin(title, share, thumbUrl, detailUrl, which == 2 ? 1 : 2);
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle(activity.getString(R.string.weixin_download_title));
                builder.setMessage(activity.getString(R.string.weixin_download_message));
                builder.setPositiveButton(activity.getString(R.string.confirm), new WeixinDownloadListener(activity));
                builder.setNegativeButton(activity.getString(R.string.cancel), null);
                builder.create().show();
            }
            break;
        case 4:
            Intent shareIntent = new Intent(activity, ShareActivity.class);
            shareIntent.putExtra("isNotFromSetting", true);
            shareIntent.putExtra("shareContent", share + " " + detailUrl);
            shareIntent.putExtra("imageUrl", imageUrl);
            activity.startActivity(shareIntent);
            // Right after startActivity so the slide-up animation applies to this transition.
            activity.overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
            break;
        }
    }

}
