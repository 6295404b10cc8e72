/*
 * Checks the match list end to end. A mock server answers only the matches request, and the
 * activity fetches and stores four matches. It then shows them grouped under category headers,
 * dims the rows that need nothing from alice, and opens the right screen on a click. The match
 * helper builds server JSON with single quotes and swaps them for double quotes. NAMES maps user
 * ids to names, with index 0 unused.
 */
package de.elrenia.histo.elrenia;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Credentials;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

public class MatchListActivityTest extends HostTestCase {

    static final String[] NAMES = {null, "alice", "bob", "carol", "dave"};

    static String json(String text) {
        return text.replace('\'', '"');
    }

    /** A match as the server sends it to user 1 (alice). */
    static String match(long id, int state, int creator, int opponent, int creatorScore, int opponentScore, String rounds) {
        // current_round is 1 only when rounds are given; a match without rounds gets 0.
        return json("{'id':" + id + ",'state':" + state + ",'my_user_id':1,'creator_user_id':" + creator
                + ",'opponent_user_id':" + opponent + ",'creator_user':'" + NAMES[creator] + "','opponent_user':'"
                + NAMES[opponent] + "','current_round':" + (rounds.isEmpty() ? 0 : 1) + ",'creator_score':"
                + creatorScore + ",'opponent_score':" + opponentScore + ",'created_at':'2016-05-02T09:00:00.000Z',"
                + "'updated_at':'2016-05-02T09:00:00.000Z','rounds':[" + rounds + "]}");
    }

    /** Round 121 with three questions, each answered by the creator only. */
    static final String ROUND = json("{'id':121,'number':1,'category_id':5,'category':'Antike','questions':["
            + "{'id':1211,'text':'F1','creator_answer_id':12111,'answers':[{'id':12111,'text':'A','correct':true}]},"
            + "{'id':1212,'text':'F2','creator_answer_id':12121,'answers':[{'id':12121,'text':'B','correct':true}]},"
            + "{'id':1213,'text':'F3','creator_answer_id':12131,'answers':[{'id':12131,'text':'C','correct':true}]}]}");

    @Test
    @Config(qualifiers = "h2000dp") // every row on the screen
    public void matchesAreStoredShownByCategoryAndOpenTheirScreens() throws Exception {
        signIn(1, "alice");
        // The matches are sent out of id order (13, 12, 11, 14). Match 12 alone carries ROUND,
        // match 13 is over with alice as opponent holding 5 points, and 11 is bob's challenge to
        // alice.
        final String matches = "{\"matches\":[" + match(13, 5, 4, 1, 3, 5, "") + ","
                + match(12, 3, 1, 3, 0, 0, ROUND) + "," + match(11, 1, 2, 1, 0, 0, "") + ","
                + match(14, 2, 1, 3, 0, 0, "") + "]}";
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Every other path gets a 404, and the loop below reads past those requests.
                return request.getPath().equals("/me/matches") ? new MockResponse().setBody(matches)
                        : new MockResponse().setResponseCode(404);
            }
        });

        // setup runs the activity through its start lifecycle, and settle is called before any
        // request or row is read back.
        MatchListActivity list = Robolectric.buildActivity(MatchListActivity.class).setup().get();
        settle();

        RecordedRequest sent = request();
        // Other requests may reach the server first, so requests are taken until the matches
        // request appears.
        while (!sent.getPath().equals("/me/matches")) {
            sent = request();
        }
        assertEquals("GET", sent.getMethod());
        assertEquals(Credentials.basic("alice", "geheim"), sent.getHeader("Authorization"));
        StringBuilder stored = new StringBuilder();
        Cursor cursor = query("matches", null);
        while (cursor.moveToNext()) {
            stored.append(cursor.getLong(cursor.getColumnIndex("_id"))).append(':')
                    .append(cursor.getInt(cursor.getColumnIndex("category"))).append(' ');
        }
        // The stored category per match: 11 is a challenge alice must answer (0), 12 and 14 wait
        // on carol (1), and 13 is over (2).
        assertEquals("11:0 12:1 13:2 14:1 ", stored.toString());
        // Only match 12 carried a round, so exactly its three questions are stored under round
        // 121.
        assertEquals(3, query("questions", "round_id = ?", "121").getCount());

        RecyclerView rows = list.findViewById(R.id.recycler_view);
        List<String> shown = new ArrayList<>();
        // Children without an R.id.text view are skipped; the texts collected are headers and
        // match rows in screen order.
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView text = rows.getChildAt(i).findViewById(R.id.text);
            if (text != null) {
                shown.add(text.getText().toString());
            }
        }
        // Each header is followed by its rows: "Du bist dran" heads match 11, "Warten auf den
        // Gegner" heads matches 12 and 14, and "Beendete Spiele" heads match 13, which alice won 5
        // to 3.
        assertEquals(Arrays.asList("Du bist dran", "bob hat dich herausgefordert", "Warten auf den Gegner",
                "carol ist dran", "carol wählt die Kategorie", "Beendete Spiele", "Gewonnen"), shown);
        // Rows that need no action from alice are dimmed: the other one choosing, the finished one.
        assertEquals(1f, rows.findViewHolderForItemId(11).itemView.getAlpha(), 0);
        assertEquals(0.5f, rows.findViewHolderForItemId(14).itemView.getAlpha(), 0);
        assertEquals(0.5f, rows.findViewHolderForItemId(13).itemView.getAlpha(), 0);

        // Clicking a challenge starts the accept screen with the match id and the challenger's
        // name.
        rows.findViewHolderForItemId(11).itemView.performClick();
        Intent accept = shadowOf(list).getNextStartedActivity();
        assertEquals(AcceptActivity.class.getName(), accept.getComponent().getClassName());
        assertEquals(11, accept.getLongExtra("MATCH_ID", 0));
        assertEquals("bob", accept.getStringExtra("NAME"));
        settle();
        // A match in play opens the match screen with its id instead.
        rows.findViewHolderForItemId(12).itemView.performClick();
        Intent match = shadowOf(list).getNextStartedActivity();
        assertEquals(MatchActivity.class.getName(), match.getComponent().getClassName());
        assertEquals(12, match.getLongExtra("MATCH_ID", 0));
    }
}
