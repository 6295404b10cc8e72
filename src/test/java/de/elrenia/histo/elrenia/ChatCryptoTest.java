/*
 * Checks the chat's encryption as seen from the host. A NewMessage built for two public keys
 * carries ciphertext and one wrapped key per recipient, and the key that was never stored can open
 * it too. Messages parsed from server JSON go through createInsert, which decrypts them with the
 * pair stored for the signed-in user and adds an insert only when that works. A second sign-in
 * with no stored pair shows that a missing key drops the message the same way.
 */
package de.elrenia.histo.elrenia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import android.content.ContentProviderOperation;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import de.elrenia.histo.elrenia.model.GsonIso8601Datelizer;
import de.elrenia.histo.elrenia.model.Message;
import de.elrenia.histo.elrenia.model.NewMessage;

import java.util.ArrayList;
import java.util.Date;

import org.junit.Test;

/** Rule: a message is encrypted for every key and opens only with the own stored key, else isn't kept. */
public class ChatCryptoTest extends HostTestCase {

    @Test
    public void encryptedForEveryKeyAndOpenedOnlyWithTheOwnKey() throws Exception {
        signIn(1, "alice");
        // storeFor writes this pair into prefs under user 1, so it is the only pair createInsert
        // can use; other is never stored.
        ChatKeys mine = new ChatKeys("k-alice").storeFor(1, prefs);
        ChatKeys other = new ChatKeys("k-other");

        NewMessage sent = new NewMessage("Grüße aus Leipzig", ChatKeys.items(mine, other));
        assertNotEquals("Grüße aus Leipzig", sent.text);
        assertEquals(2, sent.keys.size());
        // Opening with the pair that was not stored shows that every listed key gets its own
        // wrapped copy of the message key.
        assertEquals("Grüße aus Leipzig", other.open(sent.text, sent.keys));

        // The date adapter is needed because message() writes created_at as an ISO 8601 string
        // with milliseconds and a Z.
        Gson gson = new GsonBuilder().registerTypeAdapter(Date.class, new GsonIso8601Datelizer()).create();
        Message forMe = gson.fromJson(ChatKeys.message(1, 3, 1, "Grüße aus Leipzig", mine, other), Message.class);
        Message forOther = gson.fromJson(ChatKeys.message(2, 3, 4, "Nicht für Alice", other), Message.class);
        // Under the own key id, but for a key pair that this device doesn't hold.
        Message unreadable = gson.fromJson(ChatKeys.message(3, 3, 1, "Alter Schlüssel", new ChatKeys("k-alice")), Message.class);
        // All three inserts append to one list, so its size counts the messages that were kept.
        ArrayList<ContentProviderOperation> operations = new ArrayList<>();
        forMe.createInsert(app, operations, prefs);
        forOther.createInsert(app, operations, prefs);
        unreadable.createInsert(app, operations, prefs);

        assertEquals("Grüße aus Leipzig", forMe.text);
        assertNull(forOther.text);
        assertNull(unreadable.text);
        // Only forMe added an operation: forOther has no entry for the own key id, and unreadable
        // has that id but a wrapped key the stored private key cannot unwrap.
        assertEquals(1, operations.size());

        // Signed in on a device that holds no key pair yet.
        signIn(5, "eve");
        Message beforeKeys = gson.fromJson(ChatKeys.message(4, 3, 5, "Hallo Eve", other), Message.class);
        beforeKeys.createInsert(app, operations, prefs);
        assertNull(beforeKeys.text);
        // The message was encrypted only for other and user 5 has no stored pair, so nothing is
        // added and the size stays 1.
        assertEquals(1, operations.size());
    }
}
