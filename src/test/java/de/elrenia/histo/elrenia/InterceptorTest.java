/*
 * Checks the headers that ApplicationModule's interceptor adds, by sending a GetMatchesEvent
 * through the app's bus with different stored credentials. Accept and X-APPVERSION are expected on
 * every request. Authorization is expected only when both name and key are non-empty.
 */
package de.elrenia.histo.elrenia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import de.elrenia.histo.elrenia.event.matches.GetMatchesEvent;

import okhttp3.Credentials;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;

/** ApplicationModule's interceptor: Authorization only with both name and key stored. */
public class InterceptorTest extends HostTestCase {

    private RecordedRequest send(String name, String key) throws Exception {
        // clear() removes what the previous call stored, so each request sees only the two values
        // given. The 404 answer only has to end the request.
        prefs.edit().clear().putString("USER_NAME", name).putString("USER_PASS", key).apply();
        answer(404, "");
        app.mBus.post(new GetMatchesEvent());
        settle();
        RecordedRequest sent = request();
        assertEquals("application/json", sent.getHeader("Accept"));
        assertEquals(BuildConfig.VERSION_NAME, sent.getHeader("X-APPVERSION"));
        return sent;
    }

    @Test
    public void authorizationOnlyWithNameAndKey() throws Exception {
        assertEquals(Credentials.basic("alice", "geheim"), send("alice", "geheim").getHeader("Authorization"));
        assertNull(send("alice", "").getHeader("Authorization"));
        assertNull(send(null, "geheim").getHeader("Authorization"));
        assertNull(send(null, null).getHeader("Authorization"));
    }
}
