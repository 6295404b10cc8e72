/*
 * Reads every row of the users table, ordered by position, and wraps the open cursor in a UserList
 * instead of copying the rows. ProviderLoader calls release when a newer list replaces this one or
 * the loader is reset, and release closes that cursor.
 */
package de.elrenia.histo.elrenia.content;

import android.content.Context;
import android.database.Cursor;

/**
 * Loads the stored users by position as a UserList. Loads again whenever the provider's data
 * change, so the rows come when GetHighscoreCallback stores them. A replaced list's cursor is
 * closed once the new list is delivered.
 */
public class HighscoreLoader extends ProviderLoader<UserList> {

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
        // The cursor stays open here, because the UserList reads rows from it until release closes
        // it.
        return new UserList(cursor);
    }

    @Override
    protected void release(UserList data) {
        if (data != null) {
            data.close();
        }
    }
}
