/*
 * Shares the current Maisha product from its detail screen according to the chosen dialog item: 0
 * SMS, 1 email, 2 and 3 Weixin through WeixinShare, 4 the in-app ShareActivity. Each path builds
 * the same text from the static MsDetailActivity.product, trimmed to 95 characters before the
 * detail URL is appended. When the Weixin package is missing, a dialog offers to open its web page
 * through the confirm and cancel listener classes, which read this object's activity.
 */
package com.dorviria.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.dorviria.share.WeixinShare;
import com.dorviria.config.CommonUtils;

import java.text.DecimalFormat;

class MsDetailShareListener implements DialogInterface.OnClickListener {
	
	final MsDetailActivity activity;
    /**
     * Formats the parsed price before the price unit string is appended.
     */
    private final DecimalFormat priceFormat;
    /**
     * Used only as the email subject in case 1.
     */
    private final String subject;
	
	MsDetailShareListener(MsDetailActivity activity, DecimalFormat priceFormat, String subject) {
		this.activity = activity;
        this.priceFormat = priceFormat;
        this.subject = subject;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	    String priceUnit = activity.getResources().getString(R.string.price_unit);
	    // The text is mallName:title, a space, then getPrice formatted as a price plus the unit.
	    // getPrice must hold a number or parseDouble throws.
	    String share = MsDetailActivity.product.getMallName() + ":" + MsDetailActivity.product.getTitle() + " " + priceFormat.format(Double.parseDouble(MsDetailActivity.product.getPrice())) + priceUnit;
	    String detailUrl = MsDetailActivity.product.getUrl();
	    // Caps the text at 95 characters by trimming only the title part. For example, a
	    // 110-character text loses 15 characters from the title. The URL is appended afterwards,
	    // so it never counts toward the cap.
	    if (share.length() > 95) {
	        int longer = share.length() - 95;
	        // Rebuilds the text with the title cut by the excess; the title must be at least that
	        // many characters long, or substring throws StringIndexOutOfBoundsException.
	        share = MsDetailActivity.product.getMallName() + ":" + MsDetailActivity.product.getTitle().substring(0, MsDetailActivity.product.getTitle().length()-longer) + " " + priceFormat.format(Double.parseDouble(MsDetailActivity.product.getPrice())) + priceUnit;
	    }
		switch (which) {
		case 0:
            String message_args = share + " " + detailUrl;
			// A bare smsto: URI leaves the recipient empty; the text travels in the sms_body
			// extra.
			Uri smsToUri = Uri.parse("smsto:");
            Intent it = new Intent(Intent.ACTION_SENDTO, smsToUri);
            it.putExtra("sms_body", message_args);
            activity.startActivity(it);
			break;
		case 1:
            String content = share + " " + detailUrl;
            Uri uri = Uri.parse("mailto:");
            Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
            intent.putExtra(Intent.EXTRA_SUBJECT, subject);
            intent.putExtra(Intent.EXTRA_TEXT, content);
            // Only the email launch is wrapped: if no app handles mailto, the exception becomes a
            // failure toast.
            try {
            activity.startActivity(intent);
            } catch (Exception ex) {
                Toast.makeText(activity, activity.getString(R.string.share_to_mailbox_failed), Toast.LENGTH_LONG).show();
            }
			break;
		case 2:
		    // Checks that the Weixin app package is installed before calling WeixinShare; case 2
		    // passes 1 as the last argument and case 3 passes 2.
		    if (CommonUtils.isPackageInstalled(activity, "com.tencent.mm")) {
		        WeixinShare weixinShare = new WeixinShare(activity);
		        weixinShare.shareToWeixin(MsDetailActivity.product.getTitle(), share, MsDetailActivity.product.getCover(), detailUrl, 1);
		    } else {
		        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
				builder.setTitle(activity.getString(R.string.weixin_download_title));
				builder.setMessage(activity.getString(R.string.weixin_download_message));
				builder.setPositiveButton(activity.getString(R.string.confirm), new ShareWeixinConfirmListener(this));
				builder.setNegativeButton(activity.getString(R.string.cancel), new ShareWeixinCancelListener(this));
				builder.create().show();
		    }
			break;
		case 3:
		    // Same as case 2, but passes 2 and uses the timeline listener classes for the prompt.
		    if (CommonUtils.isPackageInstalled(activity, "com.tencent.mm")) {
		        WeixinShare weixinShare = new WeixinShare(activity);
		        weixinShare.shareToWeixin(MsDetailActivity.product.getTitle(), share, MsDetailActivity.product.getCover(), detailUrl, 2);
		    } else {
		        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		        builder.setTitle(activity.getString(R.string.weixin_download_title));
		        builder.setMessage(activity.getString(R.string.weixin_download_message));
		        builder.setPositiveButton(activity.getString(R.string.confirm), new ShareWeixinTimelineConfirmListener(this));
		        builder.setNegativeButton(activity.getString(R.string.cancel), new ShareWeixinTimelineCancelListener(this));
		        builder.create().show();
		    }
			break;
		case 4:
			String shareContent = share + " " + detailUrl;
			// ShareActivity receives the text with URL, the cover image URL and isNotFromSetting
			// true, and opens with a slide-up transition.
			Intent buyIntent = new Intent(activity, ShareActivity.class);
			buyIntent.putExtra("isNotFromSetting", true);
			buyIntent.putExtra("shareContent", shareContent);
			buyIntent.putExtra("imageUrl", MsDetailActivity.product.getCover());
			activity.startActivity(buyIntent);
		    activity.overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
			break;
		}
	}

}
