/*
 * Drives LoginActivity by typing into its fields and clicking its button, with the server's
 * answers queued first. A good login sends GET /login with Basic credentials, stores the name,
 * opens MatchListActivity and then asks for /me/chats. A missing field stops before any request,
 * and a 401 leaves nothing stored and no screen opened. snackbar and type are static, so other
 * screen tests can call them.
 */
package de.elrenia.histo.elrenia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import okhttp3.Credentials;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LoginActivityTest extends HostTestCase {

    /** The text of the Snackbar that the screen shows last. */
    static String snackbar(Activity activity) {
        TextView text = activity.findViewById(android.support.design.R.id.snackbar_text);
        // Returns null when no Snackbar has been shown, because its text view isn't in the layout
        // then.
        return text == null ? null : text.getText().toString();
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    @Test
    public void loginOpensMatchList() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.name, "alice");
        type(login, R.id.password, "geheim");
        answer(200, "");
        // Two answers are queued in request order: the login's empty 200, then the chat list
        // fetched after it.
        answer(200, "{\"chats\":[]}");

        login.findViewById(R.id.button).performClick();
        settle();

        RecordedRequest sent = request();
        assertEquals("GET /login", sent.getMethod() + " " + sent.getPath());
        assertEquals(Credentials.basic("alice", "geheim"), sent.getHeader("Authorization"));
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MatchListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("alice", prefs.getString("USER_NAME", null));
        // The second request is the chat status fetch that follows a successful login.
        assertEquals("/me/chats", request().getPath());
    }

    @Test
    public void emptyFieldsAndUnknownUserShowTheirMessages() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        View button = login.findViewById(R.id.button);

        type(login, R.id.name, "alice");
        button.performClick();
        settle();
        assertEquals(login.getString(R.string.login_empty), snackbar(login));
        // With the password empty the screen shows login_empty and sends nothing, so the request
        // count stays 0.
        assertEquals(0, server.getRequestCount());

        type(login, R.id.password, "falsch");
        answer(401, "");
        button.performClick();
        settle();

        assertEquals("/login", request().getPath());
        assertEquals(login.getString(R.string.login_unkown), snackbar(login));
        // A refused login must leave no credentials in prefs, since the interceptor would
        // otherwise send them with later requests.
        assertFalse(prefs.contains("USER_NAME") || prefs.contains("USER_PASS"));
        assertEquals(null, shadowOf(login).getNextStartedActivity());
    }
}
