/*
 * Checks two rules of ElreniaContentProvider through the ContentResolver on its users table.
 * Inserting a row whose _id already exists changes only the given columns of that row, and
 * applyBatch applies all of its operations or none. names() reads the table back in _id order
 * through HostTestCase.query and joins it into one string such as bob30,carol57, so each assertion
 * compares the whole table at once.
 */
package de.elrenia.histo.elrenia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.net.Uri;

import de.elrenia.histo.elrenia.content.ElreniaContentProvider;

import java.util.ArrayList;

import org.junit.Test;

/** The provider's rules that every stored answer and fetched match rests on. */
public class ContentProviderTest extends HostTestCase {

    private static Uri users() {
        return ElreniaContentProvider.CONTENT_URI.buildUpon().appendPath("users").build();
    }

    /**
     * Builds the full column set of one users row, for a direct insert or a batch operation.
     */
    private static ContentValues user(long id, String name, int score) {
        ContentValues values = new ContentValues();
        values.put("_id", id);
        values.put("name", name);
        values.put("score", score);
        return values;
    }

    private String names() {
        Cursor rows = query("users", null);
        StringBuilder names = new StringBuilder();
        while (rows.moveToNext()) {
            // A comma goes before every entry but the first. Name and score are joined with no
            // separator, so a row named bob with score 30 becomes bob30.
            names.append(names.length() == 0 ? "" : ",").append(rows.getString(rows.getColumnIndex("name")))
                    .append(rows.getInt(rows.getColumnIndex("score")));
        }
        rows.close();
        return names.toString();
    }

    /** An update, not a replace: what the new values leave out (such as a stored answer) stays. */
    @Test
    public void insertOfAnExistingIdUpdatesThatRow() {
        app.getContentResolver().insert(users(), user(7, "bob", 30));
        app.getContentResolver().insert(users(), user(8, "carol", 57));

        // Only _id and score are set, so the result reads bob31 only if the stored name survives
        // the second insert.
        ContentValues score = new ContentValues();
        score.put("_id", 7);
        score.put("score", 31);
        app.getContentResolver().insert(users(), score);

        assertEquals("bob31,carol57", names());
    }

    @Test
    public void batchCommitsOrRollsBackWhole() throws Exception {
        ArrayList<ContentProviderOperation> good = new ArrayList<>();
        good.add(ContentProviderOperation.newInsert(users()).withValues(user(7, "bob", 30)).build());
        good.add(ContentProviderOperation.newInsert(users()).withValues(user(8, "carol", 57)).build());
        app.getContentResolver().applyBatch(ElreniaContentProvider.AUTHORITY, good);
        assertEquals("bob30,carol57", names());

        ArrayList<ContentProviderOperation> failing = new ArrayList<>();
        failing.add(ContentProviderOperation.newInsert(users()).withValues(user(9, "dave", 12)).build());
        // The insert of 9 and the delete of 7 would succeed on their own. The update matches no
        // row, and withExpectedCount(1) then makes applyBatch throw OperationApplicationException.
        failing.add(ContentProviderOperation.newDelete(users()).withSelection("_id = ?", new String[]{"7"}).build());
        failing.add(ContentProviderOperation.newUpdate(users()).withSelection("_id = ?", new String[]{"99"})
                .withValue("score", 1).withExpectedCount(1).build());
        try {
            app.getContentResolver().applyBatch(ElreniaContentProvider.AUTHORITY, failing);
            fail("the update of a missing row should fail the batch");
        } catch (OperationApplicationException expected) {
            // the batch is refused as a whole
        }
        // The table is unchanged: dave was never added and bob was not deleted, so the two earlier
        // operations were rolled back.
        assertEquals("bob30,carol57", names());
    }
}
