/*
 * Copies a server mail's fields into a MailUtil and parses its attachment as a JSON array of
 * prizes.
 */
package me.gall.constants;

import me.gall.sgp.sdk.entity.app.Mail;

/**
 * A mail with its attachment read into prizes.
 */
public class MailUtil extends Mail {
	public Prize[] prizes = new Prize[0];

	public static MailUtil wrap(Mail mail) {
		MailUtil m = new MailUtil();
		m.setId(mail.getId());
		m.setType(mail.getType());
		m.setStatus(mail.getStatus());
		m.setTitle(mail.getTitle());
		m.setContent(mail.getContent());
		m.setAttachment(mail.getAttachment());
		// A null attachment, or one parseAll rejects, leaves prizes as the empty array, so prizes
		// is never null after wrap.
		Prize[] prizes = mail.getAttachment() == null ? null : Prize.parseAll(mail.getAttachment());
		if (prizes != null)
			m.prizes = prizes;
		return m;
	}
}
