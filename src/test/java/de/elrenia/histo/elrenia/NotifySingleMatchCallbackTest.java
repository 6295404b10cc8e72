/*
 * Checks which screen the notification of a single-match push opens. target posts a
 * NotifySingleMatchEvent with a push-style data map on the app bus, lets the app fetch the match
 * from the mock server, then reads the pending intent of the notification shown under the match
 * id. The test walks four pairs of type and state for alice (user 1) and checks the last intent of
 * the stack with its extras; null stands for no notification at all.
 */
package de.elrenia.histo.elrenia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import de.elrenia.histo.elrenia.event.push.NotifySingleMatchEvent;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

/** The screen a match push's notification opens, by push type and fetched state (alice is 1). */
public class NotifySingleMatchCallbackTest extends HostTestCase {

    /** Hands the push on as the push service does; returns the notification's target, or null. */
    private Intent target(long id, String type, int state, boolean aliceCreated) throws Exception {
        long[] none = new long[3];
        // Both long arrays are zeros, so only the id, the state and the creator flag vary from
        // case to case.
        answer(200, MatchFixture.json(id, state, aliceCreated, 0, 0, none, none, null));
        Map<String, String> data = new HashMap<>();
        data.put("type", type);
        data.put("match_id", String.valueOf(id));
        data.put("message", "Neues von bob");
        data.put("creator_user", "bob");
        app.mBus.post(new NotifySingleMatchEvent(id, data));
        settle();
        // The event must lead to a fetch of that very match before anything is decided.
        assertEquals("/me/matches/" + id, request().getPath());
        // The notification is looked up by the match id cast to int; null means the app chose not
        // to notify, and target returns null.
        Notification shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification((int) id);
        if (shown == null) {
            return null;
        }
        Intent[] stack = shadowOf(shown.contentIntent).getSavedIntents();
        // Whatever the target is, the stack starts at MatchListActivity, so going back from the
        // target lands on the list; the target itself is the last intent.
        assertEquals(MatchListActivity.class.getName(), stack[0].getComponent().getClassName());
        return stack[stack.length - 1];
    }

    @Test
    public void targetScreenFollowsTypeAndState() throws Exception {
        signIn(1, "alice");

        Intent invitation = target(31, "match_invitation", 1, false);
        assertEquals(AcceptActivity.class.getName(), invitation.getComponent().getClassName());
        assertEquals(31L, invitation.getLongExtra(AcceptActivity.MATCH_ID, 0));
        assertEquals("bob", invitation.getStringExtra(AcceptActivity.NAME));

        Intent play = target(32, "match_state_changed", 3, false);
        assertEquals(QuestionActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(32L, play.getLongExtra(QuestionActivity.MATCH_ID, 0));
        assertEquals(321L, play.getLongExtra(QuestionActivity.ROUND_ID, 0));
        // Alice did not create match 32, so IS_CREATOR must be false; the default of true makes a
        // missing extra fail the check.
        assertFalse(play.getBooleanExtra(QuestionActivity.IS_CREATOR, true));

        // Alice's own category choice: the code aims at CategoryActivity but clears the message,
        // and without one no notification is shown.
        assertNull(target(33, "match_state_changed", 2, false));

        // The same state 2 does notify when alice created the match, and opens the match screen
        // instead.
        Intent waiting = target(34, "match_state_changed", 2, true);
        assertEquals(MatchActivity.class.getName(), waiting.getComponent().getClassName());
        assertEquals(34L, waiting.getLongExtra(MatchActivity.MATCH_ID, 0));
    }
}
