/*
 * Starts matches in two ways. A random match from StartMatchActivity posts to /me/matches, stores
 * the match it gets back and opens the match list in a cleared task, even when the reply has no
 * body. The search screen asks for name completions only from the third letter on. On a refusal it
 * shows the server's message in a snackbar and opens nothing.
 */
package de.elrenia.histo.elrenia;

import static de.elrenia.histo.elrenia.MatchListActivityTest.json;
import static de.elrenia.histo.elrenia.MatchListActivityTest.match;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;
import org.robolectric.Robolectric;

public class StartMatchTest extends HostTestCase {

    @Test
    public void randomMatchIsStoredAndOpensMatchList() throws Exception {
        signIn(1, "alice");
        StartMatchActivity start = Robolectric.buildActivity(StartMatchActivity.class).setup().get();
        // The reply is a match row built by MatchListActivityTest.match; its opponent column is
        // read back below.
        answer(201, match(21, 1, 1, 3, 0, 0, ""));

        start.findViewById(R.id.random).performClick();
        settle();

        RecordedRequest sent = request();
        assertEquals("POST /me/matches", sent.getMethod() + " " + sent.getPath());
        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals(MatchListActivity.class.getName(), next.getComponent().getClassName());
        // The list must open with CLEAR_TASK set, so it does not stack on top of the start screen.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        Cursor stored = query("matches", "_id = ?", "21");
        assertTrue(stored.moveToFirst());
        assertEquals("carol", stored.getString(stored.getColumnIndex("opponent_user")));

        // A success without a body has no match to store and still opens the list.
        answer(204, "");
        start.findViewById(R.id.random).performClick();
        settle();
        assertEquals("/me/matches", request().getPath());
        assertEquals(MatchListActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void nameIsCompletedAfterThreeLettersAndARefusalShowsTheServersMessage() throws Exception {
        signIn(1, "alice");
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        AutoCompleteTextView name = search.findViewById(R.id.name);
        answer(200, json("{'users':[{'id':3,'name':'carol'},{'id':5,'name':'caroline'}]}"));

        // Two letters must not trigger a lookup; only car sends one. The request count below rules
        // out an earlier request.
        name.setText("ca");
        name.setText("car");
        settle();

        RecordedRequest sent = request();
        assertEquals("GET /users/auto_complete/car", sent.getMethod() + " " + sent.getPath());
        assertEquals(2, name.getAdapter().getCount());
        // Both returned names become adapter items, in the order of the reply.
        assertEquals("caroline", name.getAdapter().getItem(1).toString());

        // Typing the full name makes no new lookup: the count of 2 below leaves room only for the
        // completion and the start request.
        name.setText("carol");
        answer(422, json("{'message':'carol spielt schon gegen dich.'}"));
        search.findViewById(R.id.start_match).performClick();
        settle();

        sent = request();
        // The opponent is sent as a query parameter on the POST.
        assertEquals("POST /me/matches?opponent_name=carol", sent.getMethod() + " " + sent.getPath());
        assertEquals(2, server.getRequestCount());
        TextView snackbar = search.findViewById(android.support.design.R.id.snackbar_text);
        assertEquals("carol spielt schon gegen dich.", snackbar.getText().toString());
        // The refused start opens no screen.
        assertNull(shadowOf(search).getNextStartedActivity());
    }
}
