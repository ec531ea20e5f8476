package com.dorviria.activity;

import android.content.DialogInterface;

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
		String share = JyhDetailActivity.currentDetail.getMallName() + ":" + JyhDetailActivity.currentDetail.getTitle();
		String detailUrl = JyhDetailActivity.currentDetail.getUrl();
		// Caps the text at 95 characters by trimming only the title part; the URL is appended
		// afterwards.
		if (share.length() > 95) {
			share = share.substring(0, 95);
		}
		ShareItemListener.send(activity, subject, which, JyhDetailActivity.currentDetail.getTitle(), share, detailUrl,
				JyhDetailActivity.currentDetail.getCover(), JyhDetailActivity.currentDetail.getCover());
	}

}
