/*
 * Sends a quick reply through ReplyReceiver as the notification's reply action would: the intent
 * carries the sender and message ids, plus a RemoteInput result under quick_reply. The receiver
 * cancels that message's notification, fetches alice's own public keys and then bob's, and posts
 * the text encrypted. Both key pairs must open the sent text with the keys map that was sent
 * along.
 */
package de.elrenia.histo.elrenia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.RemoteInput;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import de.elrenia.histo.elrenia.push.ReplyReceiver;

import java.util.Map;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;

/** A reply typed into the message notification is sent to bob (3), encrypted. */
public class ReplyReceiverTest extends HostTestCase {

    @Test
    public void quickReplyIsEncryptedAndPosted() throws Exception {
        signIn(1, "alice");
        ChatKeys mine = new ChatKeys("k-alice").storeFor(1, prefs);
        ChatKeys bobs = new ChatKeys("k-bob");
        // Replies are given in request order: own keys, bob's keys, then the created message.
        answer(200, ChatKeys.keyList(mine));
        answer(200, ChatKeys.keyList(bobs));
        answer(201, ChatKeys.message(78, 1, 3, "Bis gleich", mine, bobs));
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // A notification under the message id, which the reply has to cancel.
        notifications.notify(77, new Notification());

        Intent reply = new Intent(app, ReplyReceiver.class).putExtra("sender_id", 3L).putExtra("message_id", 77L);
        Bundle typed = new Bundle();
        typed.putCharSequence("quick_reply", "Bis gleich");
        // Attaches the typed text the way the system does for a RemoteInput reply, so the receiver
        // reads it as it would from a real notification.
        RemoteInput.addResultsToIntent(new RemoteInput[]{new RemoteInput.Builder("quick_reply").build()}, reply, typed);
        new ReplyReceiver().onReceive(app, reply);
        settle();

        assertNull(shadowOf(notifications).getNotification(77));
        assertEquals("/me/public_keys", request().getPath());
        assertEquals("/users/3/public_keys", request().getPath());
        RecordedRequest sent = request();
        assertEquals("POST /me/chats/3/messages", sent.getMethod() + " " + sent.getPath());
        JsonObject body = new Gson().fromJson(sent.getBody().readUtf8(), JsonObject.class);
        Map<String, String> keys = new Gson().fromJson(body.get("keys"), Map.class);
        // Opening the text with either key pair and the same keys map shows it can be read by both
        // the receiver and the sender.
        assertEquals("Bis gleich", bobs.open(body.get("text").getAsString(), keys));
        assertEquals("Bis gleich", mine.open(body.get("text").getAsString(), keys));
    }
}
