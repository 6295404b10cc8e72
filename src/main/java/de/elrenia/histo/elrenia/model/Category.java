/*
 * Holds one category and moves it between a cursor row of the categories table and an insert
 * operation for that table. The cursor constructor needs the _id, name and color columns, and
 * createInsert appends one insert with those same three values to the caller's list.
 */
package de.elrenia.histo.elrenia.model;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.database.Cursor;

import de.elrenia.histo.elrenia.content.ElreniaContentProvider;

import java.util.List;

public class Category {

	public long id;
	public String name;
	/**
	 * A colour string as Color.parseColor reads it, for example "#FF9800".
	 */
	public String color;

	public Category() {}

	public Category (Cursor cur) {
		id = cur.getLong(cur.getColumnIndex("_id"));
		name = cur.getString(cur.getColumnIndex("name"));
		color = cur.getString(cur.getColumnIndex("color"));
	}

	public void createInsert(List<ContentProviderOperation> operations) {
		ContentValues values = new ContentValues();

		values.put("_id", id);
		values.put("name", name);
		values.put("color", color);

		operations.add(ContentProviderOperation.newInsert(ElreniaContentProvider.CONTENT_URI.buildUpon().appendPath("categories").build()).withValues(values).build());
	}
}
