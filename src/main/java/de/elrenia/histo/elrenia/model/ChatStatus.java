/*
 * Fields are public and named exactly like the body's keys, underscores included.
 */
package de.elrenia.histo.elrenia.model;

import java.util.Date;

/**
 * One chat of the status list: the other user and the date of the chat's last message, null when
 * there is none.
 */
public class ChatStatus {

	public long user_id;
	public Date last_message_created_at;

}
