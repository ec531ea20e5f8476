/*
 * Builds one plain-text UTF-8 mail from the values the setters store and sends it over an SMTP
 * session that requires authentication. The setters only keep their arguments, so setServer,
 * setMessage and setRecipients must all run before send. The system properties dorviria.smtp.host
 * and dorviria.smtp.port take precedence over the caller's values.
 */
package com.dorviria.async;

import java.util.Properties;

import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

/**
 * Sends one plain text mail over SMTP. The system properties dorviria.smtp.host and
 * dorviria.smtp.port, when set, replace the host and port the caller gives.
 */
public class MailSender {

	private String host;
	private String port;
	private String from;
	private String subject;
	private String body;
	private String[] recipients;

	public void setServer(String host, String port) {
		this.host = host;
		this.port = port;
	}

	public void setMessage(String from, String subject, String body) {
		this.from = from;
		this.subject = subject;
		this.body = body;
	}

	public void setRecipients(String[] recipients) {
		this.recipients = recipients;
	}

	/** Logs in to host as user and sends the message. */
	public void send(String host, String user, String password) throws MessagingException {
		Properties props = new Properties();
		// The session takes its host from setServer, while connect below uses the host passed to
		// send; dorviria.smtp.host overrides both.
		props.put("mail.smtp.host", System.getProperty("dorviria.smtp.host", this.host));
		props.put("mail.smtp.port", System.getProperty("dorviria.smtp.port", this.port));
		props.put("mail.smtp.auth", "true");
		Session session = Session.getInstance(props);

		MimeMessage message = new MimeMessage(session);
		message.setFrom(new InternetAddress(from));
		// With no recipients set this throws NullPointerException, and an address that cannot be
		// parsed throws AddressException, both before any connection opens.
		InternetAddress[] to = new InternetAddress[recipients.length];
		for (int i = 0; i < recipients.length; i++) {
			to[i] = new InternetAddress(recipients[i]);
		}
		message.setRecipients(Message.RecipientType.TO, to);
		message.setSubject(subject, "UTF-8");
		message.setText(body, "UTF-8");

		Transport transport = session.getTransport("smtp");
		try {
			transport.connect(System.getProperty("dorviria.smtp.host", host), user, password);
			transport.sendMessage(message, to);
		} finally {
			transport.close();
		}
	}
}
