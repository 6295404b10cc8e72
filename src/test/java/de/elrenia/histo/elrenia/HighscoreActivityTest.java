/*
 * Drives HighscoreActivity against a queued highscores answer, checks the rows it renders, then
 * taps the first row to challenge that player. Answers are queued in the order the screen sends
 * its requests: the highscores fetch first, then the match creation after the click.
 */
package de.elrenia.histo.elrenia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;
import org.robolectric.Robolectric;

/** alice (1) looks at the highscores and challenges the leader. */
public class HighscoreActivityTest extends HostTestCase {

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void rowsShowAndTappingOneChallengesThatPlayer() throws Exception {
        signIn(1, "alice");
        // The server lists position 2 before position 1. The asserts below expect the rows in
        // position order, with the position shown as two digits, as in 01.
        answer(200, "{\"highscores\":["
                + "{\"id\":1,\"name\":\"alice\",\"university\":\"Universität Leipzig\",\"score\":42,\"position\":2},"
                + "{\"id\":3,\"name\":\"carol\",\"university\":\"Universität Halle\",\"score\":57,\"position\":1}]}");

        HighscoreActivity screen = Robolectric.buildActivity(HighscoreActivity.class).setup().get();
        settle();

        RecordedRequest fetch = request();
        assertEquals("GET /highscores", fetch.getMethod() + " " + fetch.getPath());
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        assertEquals(2, list.getChildCount());
        View first = list.getChildAt(0);
        assertEquals("01", text(first, R.id.number));
        assertEquals("carol", text(first, R.id.name));
        assertEquals("Universität Halle", text(first, R.id.university_name));
        assertEquals("57", text(first, R.id.points));
        assertEquals("02", text(list.getChildAt(1), R.id.number));
        assertEquals("alice", text(list.getChildAt(1), R.id.name));

        // This body only has to parse as a match; the test checks the request and the screen
        // change, not the stored match.
        answer(200, MatchFixture.json(14, 2, true, 0, 0, new long[3], new long[3], null));
        first.findViewById(R.id.item).performClick();
        settle();

        RecordedRequest challenge = request();
        // The opponent's name goes into the query string. The screen then opens MatchListActivity
        // and finishes.
        assertEquals("POST /me/matches?opponent_name=carol", challenge.getMethod() + " " + challenge.getPath());
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(MatchListActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }
}
