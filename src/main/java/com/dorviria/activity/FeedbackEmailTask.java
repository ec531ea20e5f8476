/*
 * Sends the feedback subject and body as an email through MailSender, then tells the activity's
 * handler whether sending threw.
 */
package com.dorviria.activity;

import android.os.Bundle;
import android.os.Message;

import com.dorviria.async.MailSender;

class FeedbackEmailTask implements Runnable {

	final AdviceAndFeedbackActivity activity;
	private final String subject;
	private final String body;
	
	FeedbackEmailTask(AdviceAndFeedbackActivity activity, String subject, String body){
		this.activity = activity;
		this.subject = subject;
		this.body = body;
	}
	
	@Override
	public void run() {
		// Starts true and is cleared only if a MailSender step throws.
		boolean isSuccess = true;
		try {
			MailSender sender = new MailSender();
			sender.setServer("smtp.mail.example", "25");
			sender.setMessage("sender@mail.example", subject, body);
			sender.setRecipients(new String[] { "support@mail.example" });
			// The SMTP password is read from a system property at send time.
			sender.send("smtp.mail.example", "sender@mail.example", System.getProperty("dorviria.smtp.password"));
		} catch (Exception e) {
			e.printStackTrace();
			isSuccess = false;
		}
		// The message carries no what code; the result travels only in the isSuccess extra.
		Message msg = new Message();
		Bundle extras = new Bundle();
		extras.putBoolean("isSuccess", isSuccess);
		msg.setData(extras);
		activity.handler.sendMessage(msg);
	}

}
