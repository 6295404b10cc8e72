/*
 * Holds one answer option and moves it between a cursor row of the answers table and an insert
 * operation for that table. The cursor constructor needs the _id, text and correct columns.
 * createInsert appends one operation to the caller's list and ties the row to its question through
 * question_id.
 */
package de.elrenia.histo.elrenia.model;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.database.Cursor;

import de.elrenia.histo.elrenia.content.ElreniaContentProvider;

import java.util.List;

public class Answer {

	public long id;
	public String text;
	public boolean correct;

	public Answer() {}

	public Answer (Cursor cur) {
		id = cur.getLong(cur.getColumnIndex("_id"));
		text = cur.getString(cur.getColumnIndex("text"));
		// correct is read as a number, and any value above 0 counts as true, so 1 reads true and 0
		// reads false.
		correct = cur.getShort(cur.getColumnIndex("correct")) > 0;
	}

	public void createInsert(List<ContentProviderOperation> operations, long questionId) {
		ContentValues values = new ContentValues();

		// The object's own id is written as _id, so the stored row keeps the same id.
		values.put("_id", id);
		values.put("question_id", questionId);
		values.put("text", text);
		values.put("correct", correct);

		operations.add(ContentProviderOperation.newInsert(ElreniaContentProvider.CONTENT_URI.buildUpon().appendPath("answers").build()).withValues(values).build());
	}
}
