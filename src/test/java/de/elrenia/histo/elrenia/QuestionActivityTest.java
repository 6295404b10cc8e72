/*
 * Plays round 121 of match 12 as alice, its creator, through three QuestionActivity screens built
 * from the stored match fixture. tap checks each question and its four answer buttons against the
 * fixture before it clicks. next presses the next button, takes the started intent and destroys
 * the old screen, so each screen is opened from the intent of the one before. The last question is
 * left to time out. The final next sends the three answer ids to the server and leads back to
 * MatchActivity.
 */
package de.elrenia.histo.elrenia;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import de.elrenia.histo.elrenia.util.ZoomImageActivity;

import java.time.Duration;

import okhttp3.Credentials;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** alice (1) plays the first round of match 12 that she created. */
public class QuestionActivityTest extends HostTestCase {

    private Intent play(String pictureUrl) throws Exception {
        signIn(1, "alice");
        // The match is stored locally rather than served, in state 3 with alice as creator, and
        // carries an optional picture URL for the zoom test.
        MatchFixture.store(app, MatchFixture.json(12, 3, true, 0, 0, new long[3], new long[3], pictureUrl));
        return new Intent(app, QuestionActivity.class).putExtra(QuestionActivity.MATCH_ID, 12L)
                .putExtra(QuestionActivity.ROUND_ID, 121L).putExtra(QuestionActivity.IS_CREATOR, true);
    }

    private ActivityController<QuestionActivity> open(Intent intent) throws Exception {
        // setup runs the whole lifecycle up to a resumed screen, and settle lets its loading
        // finish before any check.
        ActivityController<QuestionActivity> screen = Robolectric.buildActivity(QuestionActivity.class, intent).setup();
        settle();
        return screen;
    }

    /** Checks the question and its four answers, then taps the answer with the given text. */
    private void tap(QuestionActivity screen, int question, String answer) throws Exception {
        assertEquals(MatchFixture.QUESTIONS[question], ((TextView) screen.findViewById(R.id.text_center)).getText().toString());
        RecyclerView answers = screen.findViewById(R.id.recycler_view);
        // All four answers must be laid out as children, so a missing row fails here before any
        // click.
        assertEquals(4, answers.getChildCount());
        for (int i = 0; i < 4; i++) {
            TextView button = answers.getChildAt(i).findViewById(R.id.button);
            assertEquals(MatchFixture.ANSWERS[question][i], button.getText().toString());
            // Clicks every button whose text matches; with answer texts that differ, that is
            // exactly one.
            if (button.getText().toString().equals(answer)) {
                button.performClick();
            }
        }
        settle();
    }

    /**
     * Reads creators_answer_id of the question row: the chosen answer id, or -1 once the question
     * has timed out.
     */
    private long stored(long question) {
        Cursor row = query("questions", "_id = ?", String.valueOf(question));
        row.moveToFirst();
        long answer = row.getLong(row.getColumnIndex("creators_answer_id"));
        row.close();
        return answer;
    }

    private Intent next(ActivityController<QuestionActivity> screen) throws Exception {
        View next = screen.get().findViewById(R.id.next);
        assertEquals(View.VISIBLE, next.getVisibility());
        next.performClick();
        // The next started intent is taken before the old screen is destroyed, so the following
        // screen opens from exactly what this one asked for.
        Intent started = shadowOf(screen.get()).getNextStartedActivity();
        screen.destroy();
        settle();
        return started;
    }

    @Test
    public void answersTapsAndTimeoutThenSendsTheThreeIds() throws Exception {
        ActivityController<QuestionActivity> first = open(play(null));
        assertEquals("Antike", ((TextView) first.get().findViewById(R.id.category_text)).getText().toString());
        // Two seconds pass before the tap, far short of the 61 seconds used below to force a
        // timeout, so the answer counts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        tap(first.get(), 0, "753 v. Chr.");
        // Tapping 753 v. Chr. on question 1211 stores answer id 12111.
        assertEquals(12111, stored(1211));

        ActivityController<QuestionActivity> second = open(next(first));
        tap(second.get(), 1, "Pompeius");
        assertEquals(12121, stored(1212));

        ActivityController<QuestionActivity> third = open(next(second));
        assertEquals(MatchFixture.QUESTIONS[2], ((TextView) third.get().findViewById(R.id.text_center)).getText().toString());
        // Sixty-one seconds without a tap let the third question time out, which stores -1 as its
        // answer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals(-1, stored(1213));
        settle();

        // The reply is the match with alice's three answers filled in, -1 included.
        answer(200, MatchFixture.json(12, 3, true, 0, 0, new long[]{12111, 12121, -1}, new long[3], null));
        Intent back = next(third);
        assertEquals(MatchActivity.class.getName(), back.getComponent().getClassName());
        assertEquals(12L, back.getLongExtra(MatchActivity.MATCH_ID, 0));
        RecordedRequest sent = request();
        assertEquals("POST /me/matches/12/current_round/answer", sent.getMethod() + " " + sent.getPath());
        assertEquals(Credentials.basic("alice", "geheim"), sent.getHeader("Authorization"));
        // The body lists the three stored answer ids in question order, with -1 for the timeout.
        assertEquals("{\"answers\":[12111,12121,-1]}", sent.getBody().readUtf8());
    }

    @Test
    public void pictureTapOpensZoom() throws Exception {
        // The picture URL is never loaded in this check; it only has to come out again as the zoom
        // screen's imageUrl extra.
        QuestionActivity screen = open(play("http://localhost:1/rom.png")).get();

        screen.findViewById(R.id.icon).performClick();
        settle();

        Intent zoom = shadowOf(screen).getNextStartedActivity();
        assertEquals(ZoomImageActivity.class.getName(), zoom.getComponent().getClassName());
        assertEquals("http://localhost:1/rom.png", zoom.getStringExtra("imageUrl"));
    }
}
