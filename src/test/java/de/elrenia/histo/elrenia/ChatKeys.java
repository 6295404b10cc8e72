/*
 * Test helper that gives each simulated device a fresh RSA key pair tagged with an id, and turns
 * it into the forms the app meets: preference entries, public key items as the server serves them,
 * encrypted message JSON, and a routing MockWebServer. item() and items() feed NewMessage, whose
 * ciphertext and per-key map message() embeds, and open() reverses that to check the result.
 * route() stands apart and replaces the server's queue with a fixed path table.
 */
package de.elrenia.histo.elrenia;

import android.content.SharedPreferences;
import android.util.Base64;

import com.google.gson.Gson;

import de.elrenia.histo.elrenia.model.KeyPairItem;
import de.elrenia.histo.elrenia.model.NewMessage;
import de.elrenia.histo.elrenia.model.PublicKeyList;

import java.io.ByteArrayOutputStream;
import java.io.OutputStreamWriter;
import java.security.Key;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.spongycastle.util.io.pem.PemObject;
import org.spongycastle.util.io.pem.PemWriter;

/** Shared by the chat tests: a device's RSA key pair as the app keeps and serves it. */
final class ChatKeys {
    final String id;
    final KeyPair pair;

    ChatKeys(String id) throws Exception {
        this.id = id;
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        // Every constructor call generates a new pair, so two ChatKeys with the same id still hold
        // different keys, which ChatCryptoTest relies on.
        generator.initialize(1024);
        pair = generator.generateKeyPair();
    }

    /** Stored under the user's id, as CheckProfileCallback stores a new pair. */
    ChatKeys storeFor(long userId, SharedPreferences prefs) {
        // Each key name ends in the user id. Both keys go in as Base64 of their encoded forms with
        // no line breaks. apply() updates the in-memory preferences at once, so later reads in the
        // same test see the values.
        prefs.edit().putString("keypair_id_" + userId, id)
                .putString("keypair_priv_" + userId, Base64.encodeToString(pair.getPrivate().getEncoded(), Base64.NO_WRAP))
                .putString("keypair_pub_" + userId, Base64.encodeToString(pair.getPublic().getEncoded(), Base64.NO_WRAP))
                .apply();
        return this;
    }

    /** As the server hands it out: Base64 of the PEM text, as CheckProfileCallback builds it. */
    KeyPairItem item() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // The writer is closed before the buffer is read, so the PEM footer has been flushed into
        // the bytes.
        PemWriter writer = new PemWriter(new OutputStreamWriter(bytes));
        writer.writeObject(new PemObject("PUBLIC KEY", pair.getPublic().getEncoded()));
        writer.close();
        return new KeyPairItem(id, Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP));
    }

    static ArrayList<KeyPairItem> items(ChatKeys... keys) throws Exception {
        ArrayList<KeyPairItem> items = new ArrayList<>();
        for (ChatKeys key : keys) {
            items.add(key.item());
        }
        return items;
    }

    static String keyList(ChatKeys... keys) throws Exception {
        // Wraps the items in a PublicKeyList and serializes it with a default Gson.
        return new Gson().toJson(new PublicKeyList(items(keys)));
    }

    /** The text of a message body, opened with this pair's private key. */
    String open(String text, Map<String, String> keys) throws Exception {
        // Reverses NewMessage: the RSA private key unwraps the AES key stored under this pair's id
        // in keys, and that AES key decrypts the Base64 text. These transformations have to match
        // the ones NewMessage encrypts with, or the assertion in ChatCryptoTest fails.
        Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        rsa.init(Cipher.UNWRAP_MODE, pair.getPrivate());
        Key aes = rsa.unwrap(Base64.decode(keys.get(id), Base64.DEFAULT), "AES", Cipher.SECRET_KEY);
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, aes);
        return new String(cipher.doFinal(Base64.decode(text, Base64.DEFAULT)), "UTF-8");
    }

    /** A message as the server stores it, encrypted for the given keys. */
    static String message(long id, long senderId, long receiverId, String text, ChatKeys... keys) throws Exception {
        NewMessage encrypted = new NewMessage(text, items(keys));
        // The JSON is built by string concatenation. This is sound for the ciphertext, because
        // Base64 contains no quote or backslash, and created_at is a fixed value.
        return "{\"id\":" + id + ",\"sender_id\":" + senderId + ",\"receiver_id\":" + receiverId
                + ",\"created_at\":\"2016-05-03T08:00:00.000Z\",\"text\":\"" + encrypted.text
                + "\",\"keys\":" + new Gson().toJson(encrypted.keys) + "}";
    }

    /** Answers by "METHOD /path" (query left out), for requests that run side by side. */
    static void route(MockWebServer server, String... methodPathAndBody) {
        // Arguments alternate between a key and a body. An odd count throws
        // ArrayIndexOutOfBoundsException on the last key, and a repeated key keeps the later body.
        final Map<String, String> routes = new HashMap<>();
        for (int i = 0; i < methodPathAndBody.length; i += 2) {
            routes.put(methodPathAndBody[i], methodPathAndBody[i + 1]);
        }
        server.setDispatcher(new Dispatcher() {
            @Override public MockResponse dispatch(RecordedRequest request) {
                // encodedPath leaves out the query, so a route matches whatever parameters follow.
                // A path with no route gets 200 with an empty body rather than 404, and answers
                // queued with enqueue are ignored once the dispatcher is set.
                String body = routes.get(request.getMethod() + " " + request.getRequestUrl().encodedPath());
                return new MockResponse().setResponseCode(200).setBody(body == null ? "" : body);
            }
        });
    }
}
