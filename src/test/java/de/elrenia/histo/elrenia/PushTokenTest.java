/*
 * Checks a token refresh, started by calling onTokenRefresh directly on
 * MyInstanceIDListenerService. It must post the token from FirebaseInstanceId to POST
 * /me/push_tokens with system 1 and store the same token in preferences under
 * Application.PUSH_TOKEN.
 */
package de.elrenia.histo.elrenia;

import static org.junit.Assert.assertEquals;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import de.elrenia.histo.elrenia.push.MyInstanceIDListenerService;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;
import org.robolectric.Robolectric;

public class PushTokenTest extends HostTestCase {

    @Test
    public void refreshedTokenIsStoredAndSent() throws Exception {
        signIn(1, "alice");
        answer(201, "");

        Robolectric.buildService(MyInstanceIDListenerService.class).create().get().onTokenRefresh();
        settle();

        // The stub gives the same token for the whole run, so this read matches the one the
        // service sent.
        String token = FirebaseInstanceId.getInstance().getToken();
        RecordedRequest sent = request();
        assertEquals("POST /me/push_tokens", sent.getMethod() + " " + sent.getPath());
        JsonObject body = new JsonParser().parse(sent.getBody().readUtf8()).getAsJsonObject();
        assertEquals(1, body.get("system").getAsInt());
        assertEquals(token, body.get("push_token").getAsString());
        assertEquals(token, prefs.getString(Application.PUSH_TOKEN, null));
    }
}
