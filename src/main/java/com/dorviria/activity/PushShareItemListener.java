package com.dorviria.activity;

import android.content.DialogInterface;

/**
 * Builds share text for PushProductDetailActivity.product and sends it through the channel picked
 * in the dialog: 0 SMS, 1 mail, 2 and 3 Weixin friends and moments, 4 ShareActivity.
 */
class PushShareItemListener implements DialogInterface.OnClickListener {

	final PushProductDetailActivity activity;
	private final String subject;

	PushShareItemListener(PushProductDetailActivity activity, String subject) {
		this.activity = activity;
		this.subject = subject;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		String imageUrl = activity.product.getCover() == null ? "" : activity.product.getCover();
		// The Weixin thumbnail is the cached 200x200 cover the screen shows.
		String name = activity.product.getName();
		ShareItemListener.send(activity, subject, which, name,
				ShareItemListener.productText(activity, name, activity.product.getSaleprice()), activity.product.getBuyurl(),
				imageUrl.replace(".jpg", ".200x200.jpg"), imageUrl);
	}
}
