/*
 * Robolectric tests for the invitation screen. Each test signs in and opens AcceptActivity for
 * match 11 from bob. It then queues a server reply, clicks a button and waits for background work
 * with settle. Finally it checks the request the server saw, the next started activity and the
 * stored matches row.
 */
package de.elrenia.histo.elrenia;

import static de.elrenia.histo.elrenia.MatchListActivityTest.match;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.widget.TextView;

import de.elrenia.histo.elrenia.content.ElreniaContentProvider;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;
import org.robolectric.Robolectric;

public class AcceptActivityTest extends HostTestCase {

    private AcceptActivity openInvitation() {
        signIn(1, "alice");
        Intent intent = new Intent(app, AcceptActivity.class).putExtra("MATCH_ID", 11L).putExtra("NAME", "bob");
        return Robolectric.buildActivity(AcceptActivity.class, intent).setup().get();
    }

    @Test
    public void acceptStoresTheMatchAndOpensCategories() throws Exception {
        AcceptActivity accept = openInvitation();
        assertEquals("bob fordert dich zu einem Spiel heraus.",
                ((TextView) accept.findViewById(R.id.text)).getText().toString());
        // Queued before the click, because the mock server hands queued replies to requests in
        // arrival order.
        answer(200, match(11, 2, 2, 1, 0, 0, ""));

        accept.findViewById(R.id.accept).performClick();
        settle();

        RecordedRequest sent = request();
        assertEquals("PUT /me/matches/11/accept", sent.getMethod() + " " + sent.getPath());
        Intent next = shadowOf(accept).getNextStartedActivity();
        assertEquals(CategoryActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(11, next.getLongExtra("MATCH_ID", 0));
        // The default is true, so a missing extra would fail this check; passing proves that false
        // was put explicitly.
        assertFalse(next.getBooleanExtra("IS_CREATOR", true));
        assertTrue(accept.isFinishing());
        Cursor stored = query("matches", "_id = ?", "11");
        assertTrue(stored.moveToFirst());
        // No row was inserted beforehand, so this row and its state can only come from storing the
        // server's reply.
        assertEquals(2, stored.getInt(stored.getColumnIndex("state")));
    }

    @Test
    public void declineDeletesTheStoredMatchAndCloses() throws Exception {
        AcceptActivity accept = openInvitation();
        // A row is stored first, so the count after decline proves a delete rather than just a
        // missing insert.
        ContentValues values = new ContentValues();
        values.put("_id", 11);
        values.put("state", 1);
        app.getContentResolver().insert(ElreniaContentProvider.CONTENT_URI.buildUpon().appendPath("matches").build(), values);
        // Decline needs only a success status, and the empty body is enough for it.
        answer(200, "");

        accept.findViewById(R.id.decline).performClick();
        settle();

        RecordedRequest sent = request();
        assertEquals("PUT /me/matches/11/decline", sent.getMethod() + " " + sent.getPath());
        assertEquals(0, query("matches", "_id = ?", "11").getCount());
        assertTrue(accept.isFinishing());
        // Declining opens no other screen; the activity just finishes.
        assertEquals(null, shadowOf(accept).getNextStartedActivity());
    }
}
