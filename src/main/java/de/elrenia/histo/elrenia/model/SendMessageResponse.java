/*
 * Handles the server's reply to a sent message, which carries the message fields plus error, type
 * and message strings. createInsert copies the message fields into a plain Message and lets that
 * object decrypt and queue itself.
 */
package de.elrenia.histo.elrenia.model;

import android.content.ContentProviderOperation;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.List;

public class SendMessageResponse extends Message {

	public String error;
	public String type;
	public String message;

	public SendMessageResponse() {}

	@Override
	public void createInsert(Context context, List<ContentProviderOperation> operations, SharedPreferences preferences) {

		// The local variable hides the message field. receiver_id is not copied, so the queued row
		// gets 0 for it.
		Message message = new Message();

		message.text = this.text;
		message.sender_id = this.sender_id;
		message.created_at = this.created_at;
		message.id = this.id;
		message.keys = this.keys;
		message.createInsert(context, operations, preferences);
	}

}
