/*
 * Hands push data maps to MyGcmListenerService through onMessageReceived, as the push host would,
 * and checks the notification, the fetches and the stored rows that each push type leads to. A
 * message push shows the push's own text at once and swaps in the fetched message text once the
 * network settles. A match invitation fetches and stores the match before it notifies. A decline
 * notifies from the push alone, with no request.
 */
package de.elrenia.histo.elrenia;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import com.google.firebase.messaging.RemoteMessage;

import de.elrenia.histo.elrenia.chat.ChatStatusService;
import de.elrenia.histo.elrenia.push.MyGcmListenerService;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Pushes handed to the messaging service, as the push host does. */
public class PushTest extends HostTestCase {

    /**
     * Pairs up alternating keys and values; an odd count throws ArrayIndexOutOfBoundsException on
     * the last key. Each call builds and creates a fresh service.
     */
    private void push(String... keysAndValues) {
        Map<String, String> data = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            data.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        Robolectric.buildService(MyGcmListenerService.class).create().get()
                .onMessageReceived(new RemoteMessage("push", data));
    }

    /**
     * Null when nothing was notified under that id. In these tests the ids are the message or
     * match ids.
     */
    private Notification shown(int id) {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(id);
    }

    /**
     * Throws NullPointerException when the notification lacks that extra.
     */
    private static String text(Notification notification, String key) {
        return notification.extras.getCharSequence(key).toString();
    }

    @Test
    public void messagePushNotifiesAndFetchesTheMessage() throws Exception {
        signIn(1, "alice");
        ChatKeys mine = new ChatKeys("k-alice").storeFor(1, prefs);
        String message = ChatKeys.message(77, 3, 1, "Hallo Alice", mine);
        // Both the single message and the message list are routed; the count at the end allows
        // exactly these two requests.
        ChatKeys.route(server, "GET /me/chats/3/messages/77", message,
                "GET /me/chats/3/messages", "{\"messages\":[" + message + "]}");

        push("type", "message", "sender_id", "3", "message_id", "77", "title", "bob", "message", "Neue Nachricht");

        // Checked before settle: the notification is first shown from the push's title and text,
        // before any fetch completes.
        assertEquals("bob", text(shown(77), Notification.EXTRA_TITLE));
        assertEquals("Neue Nachricht", text(shown(77), Notification.EXTRA_TEXT));
        settle();
        // After the fetch, the same notification id shows the stored message's own text.
        assertEquals("Hallo Alice", text(shown(77), Notification.EXTRA_TEXT));
        // The sender's chat (3) is marked as holding unread messages.
        assertEquals(ChatStatusService.ChatStatus.UNREAD_MESSAGES, ChatStatusService.getInstance().getStatus(3));
        Cursor stored = query("messages", null);
        stored.moveToFirst();
        assertEquals("Hallo Alice", stored.getString(stored.getColumnIndex("text")));
        assertEquals(2, server.getRequestCount());
    }

    @Test
    public void matchPushFetchesStoresAndNotifies() throws Exception {
        signIn(1, "alice");
        // State 1, with alice (1) as the opponent in bob's match, is an invitation for her.
        ChatKeys.route(server, "GET /me/matches/15", "{\"id\":15,\"state\":1,\"my_user_id\":1,\"creator_user_id\":2,"
                + "\"opponent_user_id\":1,\"creator_user\":\"bob\",\"opponent_user\":\"alice\","
                + "\"created_at\":\"2016-05-01T09:00:00.000Z\",\"updated_at\":\"2016-05-02T09:00:00.000Z\",\"rounds\":[]}");

        push("type", "match_invitation", "match_id", "15", "creator_user", "bob", "message", "bob fordert dich heraus");
        settle();

        assertEquals("/me/matches/15", request().getPath());
        Cursor stored = query("matches", "_id = ?", "15");
        assertEquals(1, stored.getCount());
        Notification notification = shown(15);
        assertEquals(app.getString(R.string.notfication_title_invitation), text(notification, Notification.EXTRA_TITLE));
        assertEquals("bob fordert dich heraus", text(notification, Notification.EXTRA_TEXT));
        // The target is the last intent of the notification's stack. MATCH_ID is read by its
        // literal key with a default of -1, so a missing extra fails the check.
        Intent[] opens = shadowOf(notification.contentIntent).getSavedIntents();
        Intent target = opens[opens.length - 1];
        assertEquals(AcceptActivity.class.getName(), target.getComponent().getClassName());
        assertEquals(15L, target.getLongExtra("MATCH_ID", -1));
    }

    @Test
    public void declinePushNotifies() throws Exception {
        signIn(1, "alice");

        push("type", "match_declined", "match_id", "16", "message", "bob hat abgelehnt");
        settle();

        assertEquals(app.getString(R.string.notification_title_declined), text(shown(16), Notification.EXTRA_TITLE));
        assertEquals("bob hat abgelehnt", text(shown(16), Notification.EXTRA_TEXT));
        // The decline is shown from the push data alone; not a single request reaches the server.
        assertEquals(0, server.getRequestCount());
    }
}
