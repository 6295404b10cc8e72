/*
 * Appends insert operations for every match to one shared list, so a single batch holds all
 * matches with their rounds; matches must be non-null.
 */
package de.elrenia.histo.elrenia.model;

import android.content.ContentProviderOperation;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class MatchesResponse {
	
	public ArrayList<Match> matches;

	public void createInsert(Context context, List<ContentProviderOperation> operations) {
		
		for (Match match : matches) {
			match.createInsert(context, operations);
		}
	}

}
