/*
 * Queues inserts for every message in the list. Each message decrypts itself first and is left out
 * of the batch if it cannot be read.
 */
package de.elrenia.histo.elrenia.model;

import android.content.ContentProviderOperation;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

public class MessagesResponse {

	public ArrayList<Message> messages;

	public void createInsert(Context context, List<ContentProviderOperation> operations, SharedPreferences preferences) {
		
		for (Message message : messages) {
			message.createInsert(context, operations, preferences);
		}
	}

}
