/*
 * Holds the categories read from a body; createInsert appends one insert per category to the
 * caller's list, in list order.
 */
package de.elrenia.histo.elrenia.model;

import android.content.ContentProviderOperation;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class CategoryResponse {

	public ArrayList<Category> categories;

	public void createInsert(Context context, List<ContentProviderOperation> operations) {

		for (Category category : categories) {
			category.createInsert(operations);
		}
	}

}
