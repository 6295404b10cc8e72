/*
 * Turns a cursor over user rows into a list whose items are User objects built from the cursor's
 * current row.
 */
package de.elrenia.histo.elrenia.content;

import android.database.Cursor;

import de.elrenia.histo.elrenia.model.User;
import de.elrenia.histo.elrenia.util.CursorList;

public class UserList extends CursorList<User> {
    protected UserList(Cursor cursor) {
        super(cursor);
    }

    @Override
    protected User createItemFromCursor(Cursor c) {
        return new User(c);
    }
}
