package de.elrenia.histo.elrenia.content;

import android.content.AsyncTaskLoader;
import android.content.Context;
import android.database.Cursor;

import de.elrenia.histo.elrenia.model.Match;

/**
 * Loads the stored match with its rounds, questions and answers, or null when none is stored.
 * Loads again whenever the provider's data change.
 */
public class MatchLoader extends AsyncTaskLoader<Match> {

    private final long mMatchId;
    private ForceLoadContentObserver mObserver;
    private Match mMatch;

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
            if (cursor.moveToFirst()) {
                match = new Match(context, cursor);
            }
            cursor.close();
        }
        return match;
    }

    @Override
    public void deliverResult(Match data) {
        if (isReset()) {
            return;
        }
        mMatch = data;
        if (isStarted()) {
            super.deliverResult(data);
        }
    }

    @Override
    protected void onStartLoading() {
        if (mObserver == null) {
            mObserver = new ForceLoadContentObserver();
            getContext().getContentResolver().registerContentObserver(ElreniaContentProvider.CONTENT_URI, true, mObserver);
        }
        if (mMatch != null) {
            deliverResult(mMatch);
        }
        if (takeContentChanged() || mMatch == null) {
            forceLoad();
        }
    }

    @Override
    protected void onStopLoading() {
        cancelLoad();
    }

    @Override
    protected void onReset() {
        super.onReset();
        onStopLoading();
        mMatch = null;
        if (mObserver != null) {
            getContext().getContentResolver().unregisterContentObserver(mObserver);
            mObserver = null;
        }
    }
}
