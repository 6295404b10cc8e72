/*
 * Drives RegisterActivity through its form; fill opens a fresh screen and types a name, the
 * password, the confirmation and a university. One test checks that a successful POST /register
 * stores the name and password in preferences and opens the match list. The other checks that
 * mismatched passwords are refused without a request, that a 422 with a JSON message shows that
 * message, and that a 422 without JSON falls back to a general error.
 */
package de.elrenia.histo.elrenia;

import static de.elrenia.histo.elrenia.LoginActivityTest.snackbar;
import static de.elrenia.histo.elrenia.LoginActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;
import org.robolectric.Robolectric;

public class RegisterActivityTest extends HostTestCase {

    private RegisterActivity fill(String password, String confirmation) {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(register, R.id.name, "bob");
        type(register, R.id.password, password);
        type(register, R.id.password_confirm, confirmation);
        type(register, R.id.uni, "Universität Jena");
        return register;
    }

    @Test
    public void registerStoresCredentialsAndOpensMatchList() throws Exception {
        RegisterActivity register = fill("geheim", "geheim");
        // The reply holds no password, so the stored credentials can only come from what was
        // typed.
        answer(200, "{\"id\":7,\"name\":\"bob\",\"university\":\"Universität Jena\"}");

        register.findViewById(R.id.button).performClick();
        settle();

        RecordedRequest sent = request();
        assertEquals("POST /register", sent.getMethod() + " " + sent.getPath());
        JsonObject body = new JsonParser().parse(sent.getBody().readUtf8()).getAsJsonObject();
        assertEquals("bob", body.get("name").getAsString());
        assertEquals("geheim", body.get("password").getAsString());
        assertEquals("Universität Jena", body.get("university").getAsString());
        assertEquals("bob", prefs.getString("USER_NAME", null));
        assertEquals("geheim", prefs.getString("USER_PASS", null));
        Intent next = shadowOf(register).getNextStartedActivity();
        assertEquals(MatchListActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void mismatchAndServerMessageAreShown() throws Exception {
        RegisterActivity register = fill("geheim", "geheimer");
        View button = register.findViewById(R.id.button);

        button.performClick();
        settle();
        // The mismatch is caught before any request goes out.
        assertEquals(register.getString(R.string.register_passwords_dont_match), snackbar(register));
        assertEquals(0, server.getRequestCount());

        // Once the confirmation matches, the same button sends the form.
        type(register, R.id.password_confirm, "geheim");
        answer(422, "{\"message\":\"Der Name ist schon vergeben.\"}");
        button.performClick();
        settle();

        assertEquals("/register", request().getPath());
        assertEquals("Der Name ist schon vergeben.", snackbar(register));
        // A refusal stores no credentials and opens no screen.
        assertTrue(!prefs.contains("USER_NAME") && shadowOf(register).getNextStartedActivity() == null);

        // A body that is not JSON carries no message, so the fallback string is shown.
        answer(422, "Unprocessable Entity");
        button.performClick();
        settle();
        assertEquals("/register", request().getPath());
        assertEquals(register.getString(R.string.login_error_reg), snackbar(register));
    }
}
