package de.elrenia.histo.elrenia.content;

import android.content.AsyncTaskLoader;
import android.content.Context;
import android.database.Cursor;

/**
 * Loads the stored users by position as a UserList. Loads again whenever the provider's data
 * change, so the rows come when GetHighscoreCallback stores them. A replaced list's cursor is
 * closed once the new list is delivered.
 */
public class HighscoreLoader extends AsyncTaskLoader<UserList> {

    private ForceLoadContentObserver mObserver;
    private UserList mUsers;

    public HighscoreLoader(Context context) {
        super(context);
    }

    @Override
    public UserList loadInBackground() {
        Cursor cursor = getContext().getContentResolver().query(
                ElreniaContentProvider.CONTENT_URI.buildUpon().appendPath(ElreniaContentProvider.TABLE_USERS).build(),
                null, null, null, ElreniaContentProvider.KEY_POSITION);
        if (cursor == null) {
            return null;
        }
        // Fills the cursor window here, off the main thread.
        cursor.getCount();
        return new UserList(cursor);
    }

    @Override
    public void deliverResult(UserList data) {
        if (isReset()) {
            if (data != null) {
                data.close();
            }
            return;
        }
        UserList old = mUsers;
        mUsers = data;
        if (isStarted()) {
            super.deliverResult(data);
        }
        if (old != null && old != data) {
            old.close();
        }
    }

    @Override
    public void onCanceled(UserList data) {
        if (data != null) {
            data.close();
        }
    }

    @Override
    protected void onStartLoading() {
        if (mObserver == null) {
            mObserver = new ForceLoadContentObserver();
            getContext().getContentResolver().registerContentObserver(ElreniaContentProvider.CONTENT_URI, true, mObserver);
        }
        if (mUsers != null) {
            deliverResult(mUsers);
        }
        if (takeContentChanged() || mUsers == null) {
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
        if (mUsers != null) {
            mUsers.close();
            mUsers = null;
        }
        if (mObserver != null) {
            getContext().getContentResolver().unregisterContentObserver(mObserver);
            mObserver = null;
        }
    }
}
