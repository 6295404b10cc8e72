/*
 * Follows a logout from MatchListActivity's menu. The server accepts only DELETE, and four content
 * tables hold one linked row each. After the click the test expects the push token delete among
 * the sent requests, the credentials gone from prefs, every table empty, and StartActivity started
 * while the list finishes.
 */
package de.elrenia.histo.elrenia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;

import com.google.firebase.iid.FirebaseInstanceId;

import de.elrenia.histo.elrenia.content.ElreniaContentProvider;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LogoutTest extends HostTestCase {

    /** The server answers a token delete with 200 and every other route with 404. */
    static void answerOnlyTokenDelete(MockWebServer server) {
        // A dispatcher replaces the queue, so any number of requests in any order get an answer;
        // every answer has an empty body.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().setResponseCode("DELETE".equals(request.getMethod()) ? 200 : 404);
            }
        });
    }

    /**
     * Arguments alternate between a column and its value, and every value is put as a string.
     */
    private void store(String table, String... pairs) {
        ContentValues values = new ContentValues();
        for (int i = 0; i < pairs.length; i += 2) {
            values.put(pairs[i], pairs[i + 1]);
        }
        app.getContentResolver().insert(ElreniaContentProvider.CONTENT_URI.buildUpon().appendPath(table).build(), values);
    }

    private int count(String table) {
        Cursor cursor = query(table, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    @Test
    public void logoutDeletesTokenClearsDataAndOpensStart() throws Exception {
        signIn(1, "alice");
        answerOnlyTokenDelete(server);
        // The rows link match 3, round 11, question 21 and answer 31 through their id columns, so
        // the logout has to clear each table.
        store("matches", "_id", "3", "state", "2", "creator_user_id", "1", "my_user_id", "1");
        store("rounds", "_id", "11", "match_id", "3", "number", "1");
        store("questions", "_id", "21", "round_id", "11", "text", "Wann?");
        store("answers", "_id", "31", "question_id", "21", "text", "1871");
        MatchListActivity list = Robolectric.buildActivity(MatchListActivity.class).setup().get();
        settle();
        // The product is 1 only when every table holds exactly one row.
        assertEquals(1, count("matches") * count("rounds") * count("questions") * count("answers"));

        shadowOf(list).clickMenuItem(R.id.logout);
        settle();

        String token = FirebaseInstanceId.getInstance().getToken();
        boolean deleted = false;
        // Every request that reached the server is taken, however many there were. deleted becomes
        // true if any one of them is the delete of the current token.
        for (int i = server.getRequestCount(); i > 0; i--) {
            RecordedRequest sent = request();
            deleted |= ("DELETE /me/push_tokens/" + token).equals(sent.getMethod() + " " + sent.getPath());
        }
        assertTrue("token delete sent", deleted);
        assertFalse(prefs.contains("USER_NAME") || prefs.contains("USER_PASS"));
        for (String table : new String[]{"matches", "rounds", "questions", "answers"}) {
            assertEquals(table, 0, count(table));
        }
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(StartActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(list.isFinishing());
    }
}
