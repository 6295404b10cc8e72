/*
 * Looks up one row of the matches table by _id and builds a Match from that row and the context.
 * The result is null when the row is missing or the provider returns no cursor, and ProviderLoader
 * loads again after each provider change.
 */
package de.elrenia.histo.elrenia.content;

import android.content.Context;
import android.database.Cursor;

import de.elrenia.histo.elrenia.model.Match;

/**
 * Loads the stored match with its rounds, questions and answers, or null when none is stored.
 * Loads again whenever the provider's data change.
 */
public class MatchLoader extends ProviderLoader<Match> {

    private final long mMatchId;

    public MatchLoader(Context context, long matchId) {
        super(context);
        mMatchId = matchId;
    }

    @Override
    public Match loadInBackground() {
        Context context = getContext();
        Cursor cursor = context.getContentResolver().query(
                ElreniaContentProvider.CONTENT_URI.buildUpon().appendPath(ElreniaContentProvider.TABLE_MATCHES).build(),
                null, "_id = ?", new String[]{String.valueOf(mMatchId)}, null);
        Match match = null;
        if (cursor != null) {
            // Only the first row is read; any further rows with the same _id are ignored.
            if (cursor.moveToFirst()) {
                match = new Match(context, cursor);
            }
            cursor.close();
        }
        return match;
    }
}
