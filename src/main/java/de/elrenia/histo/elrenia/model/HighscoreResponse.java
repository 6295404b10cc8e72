/*
 * Holds a parsed highscore list and appends one insert batch per user to the caller's operation
 * list.
 */
package de.elrenia.histo.elrenia.model;

import android.content.ContentProviderOperation;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class HighscoreResponse {

	public ArrayList<User> highscores;

	public void createInsert(Context context, List<ContentProviderOperation> operations) {

		// Users are appended in list order, and a null highscores list throws
		// NullPointerException.
		for (User user : highscores) {
			user.createInsert(operations);
		}
	}

}
