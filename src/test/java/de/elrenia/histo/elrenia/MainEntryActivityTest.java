/*
 * Checks MainEntryActivity's routing. With no stored user it opens StartActivity, finishes and
 * sends nothing. With a signed-in user it opens MatchListActivity and asks for /me/chats.
 */
package de.elrenia.histo.elrenia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MainEntryActivityTest extends HostTestCase {

    @Test
    public void signedOutOpensStartScreen() {
        MainEntryActivity entry = Robolectric.buildActivity(MainEntryActivity.class).setup().get();

        Intent next = shadowOf(entry).getNextStartedActivity();
        assertEquals(StartActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(entry.isFinishing());
        assertEquals(0, server.getRequestCount());
    }

    @Test
    public void signedInOpensMatchListAndAsksForChatStatus() throws Exception {
        signIn(1, "alice");
        // An empty chat list answers the status fetch; only the path of that fetch is checked.
        answer(200, "{\"chats\":[]}");

        MainEntryActivity entry = Robolectric.buildActivity(MainEntryActivity.class).setup().get();

        Intent next = shadowOf(entry).getNextStartedActivity();
        assertEquals(MatchListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("/me/chats", request().getPath());
    }
}
