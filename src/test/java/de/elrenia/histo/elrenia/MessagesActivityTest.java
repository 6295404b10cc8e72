/*
 * Tests the encrypted chat between alice and user 3, and the unread marks it drives. Each test
 * signs in, queues server answers in the order the app asks, runs the activity, and then reads the
 * recorded requests back in that same order. ChatKeys holds key pairs, stores alice's pair for
 * user 1, and builds encrypted messages and key lists. A send fetches alice's public keys and then
 * the other user's. It then posts one text with a keys map that each key pair can open, and
 * finally reloads the messages.
 */
package de.elrenia.histo.elrenia;

import static org.junit.Assert.assertEquals;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.Map;

import okhttp3.Credentials;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The chat with bob (3), seen by alice (1). */
public class MessagesActivityTest extends HostTestCase {

    @Test
    public void fetchedIsShownDecryptedAndSentIsEncryptedForEveryKey() throws Exception {
        signIn(1, "alice");
        ChatKeys mine = new ChatKeys("k-alice").storeFor(1, prefs);
        ChatKeys bobs = new ChatKeys("k-bob");
        // The fetched message goes from user 3 to user 1 and is built for both key pairs, so
        // alice's stored key can open it.
        answer(200, "{\"messages\":[" + ChatKeys.message(31, 3, 1, "Hallo Alice", mine, bobs) + "]}");

        MessagesActivity chat = Robolectric.buildActivity(MessagesActivity.class,
                new Intent().putExtra(MessagesActivity.OTHER_USER_ID, 3L)).setup().get();
        settle();

        // Messages are requested with the key id storeFor saved for alice.
        assertEquals("/me/chats/3/messages?key_id=k-alice", request().getPath());
        Cursor stored = query("messages", null);
        stored.moveToFirst();
        assertEquals("Hallo Alice", stored.getString(stored.getColumnIndex("text")));
        RecyclerView list = chat.findViewById(R.id.recycler_view);
        // Measure and layout are run by hand so the RecyclerView creates its child views before
        // the check.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        assertEquals("Hallo Alice", ((TextView) list.getChildAt(0).findViewById(R.id.text)).getText().toString());

        // A send takes four answers in this order: alice's keys, bob's keys, the created message,
        // and the reload that follows.
        answer(200, ChatKeys.keyList(mine));
        answer(200, ChatKeys.keyList(bobs));
        answer(201, ChatKeys.message(32, 1, 3, "Hallo Bob", mine, bobs));
        answer(200, "{\"messages\":[]}");
        ((TextView) chat.findViewById(R.id.message)).setText("Hallo Bob");
        chat.findViewById(R.id.send).performClick();
        settle();

        assertEquals("/me/public_keys", request().getPath());
        assertEquals("/users/3/public_keys", request().getPath());
        RecordedRequest sent = request();
        assertEquals("POST /me/chats/3/messages", sent.getMethod() + " " + sent.getPath());
        assertEquals(Credentials.basic("alice", "geheim"), sent.getHeader("Authorization"));
        JsonObject body = new Gson().fromJson(sent.getBody().readUtf8(), JsonObject.class);
        String text = body.get("text").getAsString();
        // The map holds one entry per recipient key, alice's and bob's, and each key pair opens
        // the shared text to the typed message.
        Map<String, String> keys = new Gson().fromJson(body.get("keys"), Map.class);
        assertEquals(2, keys.size());
        assertEquals("Hallo Bob", mine.open(text, keys));
        assertEquals("Hallo Bob", bobs.open(text, keys));
        assertEquals("/me/chats/3/messages?key_id=k-alice", request().getPath());
        // After a successful send the input field is emptied.
        assertEquals("", ((TextView) chat.findViewById(R.id.message)).getText().toString());
    }

    @Test
    public void aMessageThatCantBeEncryptedIsNotSentAndARefusedOneShowsTheError() throws Exception {
        signIn(1, "alice");
        ChatKeys mine = new ChatKeys("k-alice").storeFor(1, prefs);
        answer(200, "{\"messages\":[]}");
        MessagesActivity chat = Robolectric.buildActivity(MessagesActivity.class,
                new Intent().putExtra(MessagesActivity.OTHER_USER_ID, 3L)).setup().get();
        settle();
        request();
        TextView field = chat.findViewById(R.id.message);
        field.setText("Hallo Bob");

        // bob's key is broken (Base64 of no PEM text): nothing can be encrypted for him.
        answer(200, ChatKeys.keyList(mine));
        answer(200, "{\"keys\":[{\"key_id\":\"k-bob\",\"public_key\":\"a2VpbiBTY2hsw7xzc2Vs\"}]}");
        chat.findViewById(R.id.send).performClick();
        settle();
        assertEquals("/me/public_keys", request().getPath());
        assertEquals("/users/3/public_keys", request().getPath());
        // Three requests in all, the first fetch and two key lists: no post follows when
        // encryption fails.
        assertEquals(3, server.getRequestCount());

        answer(200, ChatKeys.keyList(mine));
        // The server refuses with a body that isn't JSON.
        answer(200, ChatKeys.keyList(new ChatKeys("k-bob")));
        // A 500 with a plain-text body must still end in the send-error snackbar and keep the
        // typed text in the field.
        answer(500, "Internal Server Error");
        chat.findViewById(R.id.send).performClick();
        settle();
        // The two key requests are read past to reach the post.
        request();
        request();
        RecordedRequest refused = request();
        assertEquals("POST /me/chats/3/messages", refused.getMethod() + " " + refused.getPath());
        assertEquals(chat.getString(R.string.chat_send_error), LoginActivityTest.snackbar(chat));
        assertEquals("Hallo Bob", field.getText().toString());
    }

    private static String match(long id, long creator, String creatorName) {
        // Builds a match in state 2 with no rounds, in which user 1 is always the opponent and the
        // given user is the creator.
        return "{\"id\":" + id + ",\"state\":2,\"my_user_id\":1,\"creator_user_id\":" + creator
                + ",\"opponent_user_id\":1,\"creator_user\":\"" + creatorName + "\",\"opponent_user\":\"alice\","
                + "\"created_at\":\"2016-05-01T09:00:00.000Z\",\"updated_at\":\"2016-05-02T09:00:00.000Z\",\"rounds\":[]}";
    }

    @Test
    public void unreadMarksInMatchRowAndOnMatchScreenUntilRead() throws Exception {
        signIn(1, "alice");
        // route answers by method and path, so here the order of requests does not matter. Only
        // user 3 has a chat with a last message time.
        ChatKeys.route(server,
                "GET /me/chats", "{\"chats\":[{\"user_id\":3,\"last_message_created_at\":\"2016-05-03T08:00:00.000Z\"}]}",
                "GET /me/matches", "{\"matches\":[" + match(12, 3, "carol") + "," + match(11, 2, "bob") + "]}",
                "GET /me/matches/12", match(12, 3, "carol"),
                "GET /me/chats/3/messages", "{\"messages\":[]}");

        Robolectric.buildActivity(MainEntryActivity.class).setup();
        MatchListActivity matches = Robolectric.buildActivity(MatchListActivity.class).setup().get();
        settle();
        RecyclerView list = matches.findViewById(R.id.recycler_view);
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        // Match 12, created by user 3, shows the chat mark. Match 11 with bob hides it as
        // INVISIBLE, so the view keeps its space.
        assertEquals(View.VISIBLE, list.findViewHolderForItemId(12).itemView.findViewById(R.id.chat).getVisibility());
        assertEquals(View.INVISIBLE, list.findViewHolderForItemId(11).itemView.findViewById(R.id.chat).getVisibility());

        MatchActivity match = Robolectric.buildActivity(MatchActivity.class,
                new Intent().putExtra(MatchActivity.MATCH_ID, 12L)).setup().get();
        settle();
        View chatAction = shadowOf(match).getOptionsMenu().findItem(R.id.chat_menu).getActionView();
        assertEquals(View.VISIBLE, chatAction.findViewById(R.id.badge).getVisibility());

        // Tapping the chat action opens the messages with the creator of match 12. Once that
        // screen has loaded, the badge on the match screen is hidden.
        chatAction.performClick();
        Intent opened = shadowOf(match).getNextStartedActivity();
        assertEquals(3L, opened.getLongExtra(MessagesActivity.OTHER_USER_ID, -1));
        Robolectric.buildActivity(MessagesActivity.class, opened).setup();
        settle();
        assertEquals(View.INVISIBLE, chatAction.findViewById(R.id.badge).getVisibility());
    }
}
