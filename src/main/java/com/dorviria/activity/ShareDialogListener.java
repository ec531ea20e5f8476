package com.dorviria.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.dorviria.share.WeixinShare;
import com.dorviria.config.CommonUtils;

/**
 * Builds share text for JyhDetailActivity.currentDetail ("name:title", no price) and sends it
 * through the channel picked in the dialog: 0 SMS, 1 mail, 2 and 3 Weixin friends and moments
 * (or the download prompt when Weixin is not installed), 4 ShareActivity.
 */
class ShareDialogListener implements DialogInterface.OnClickListener {
	
	final JyhDetailActivity activity;
    private final String subject;
	
	ShareDialogListener(JyhDetailActivity activity, String subject) {
		this.activity = activity;
        this.subject = subject;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	    String share = JyhDetailActivity.currentDetail.getUserId() + ":" + JyhDetailActivity.currentDetail.getAvatar();
	    String detailUrl = JyhDetailActivity.currentDetail.getProvince();
	    // Caps the text at 95 characters by trimming only the title part; the URL is appended
	    // afterwards.
	    if (share.length() > 95) {
	        share = share.substring(0, 95);
	    }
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
            try {
            activity.startActivity(intent);
            } catch (Exception ex) {
                Toast.makeText(activity, activity.getString(R.string.share_to_mailbox_failed), Toast.LENGTH_LONG).show();
            }
			break;
		case 2:
		case 3:
		    // which 2 shares to friends (scene 1), which 3 to moments (scene 2).
		    if (CommonUtils.isPackageInstalled(activity, "com.tencent.mm")) {
		        new WeixinShare(activity).shareToWeixin(JyhDetailActivity.currentDetail.getAvatar(), share, JyhDetailActivity.currentDetail.getPhone(), detailUrl, which - 1);
		    } else {
		        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
				builder.setTitle(activity.getString(R.string.weixin_download_title));
				builder.setMessage(activity.getString(R.string.weixin_download_message));
				builder.setPositiveButton(activity.getString(R.string.confirm), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface d, int button) {
						d.dismiss();
						activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://weixin.qq.com/m")));
					}
				});
				builder.setNegativeButton(activity.getString(R.string.cancel), null);
				builder.create().show();
		    }
			break;
		case 4:
			Intent buyIntent = new Intent(activity, ShareActivity.class);
			buyIntent.putExtra("isNotFromSetting", true);
			buyIntent.putExtra("shareContent", share + " " + detailUrl);
			buyIntent.putExtra("imageUrl", JyhDetailActivity.currentDetail.getPhone());
			activity.startActivity(buyIntent);
		    activity.overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
			break;
		}
	}

}
