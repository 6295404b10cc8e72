/*
 * Drives MatchActivity for the own user, id 1, against matches built by MatchFixture and served by
 * MockWebServer. open queues the match, starts the screen with its id, settles and checks the
 * fetch and its credentials. The tests read the score, both players, each round's answer marks and
 * the question history dialog. They then check that a reused row and a reloaded player show only
 * current data, and walk the button's label and action through several states. Rows are found by
 * item id, so the adapter has to give stable ids, such as 121 for the first round.
 */
package de.elrenia.histo.elrenia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DialogFragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import okhttp3.Credentials;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;
import org.robolectric.Robolectric;

/** alice (1) looks at her match against bob (2). */
public class MatchActivityTest extends HostTestCase {

    /** Opens the screen of the match that the server answers with, and checks the fetch. */
    private MatchActivity open(long id, int code, String json) throws Exception {
        // The answer is queued before the activity is built, since the fetch starts during setup.
        answer(code, json);
        MatchActivity screen = Robolectric.buildActivity(MatchActivity.class,
                new Intent().putExtra(MatchActivity.MATCH_ID, id)).setup().get();
        settle();
        RecordedRequest fetch = request();
        assertEquals("GET /me/matches/" + id, fetch.getMethod() + " " + fetch.getPath());
        assertEquals(Credentials.basic("alice", "geheim"), fetch.getHeader("Authorization"));
        return screen;
    }

    private static String text(MatchActivity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static int mark(View round, int id) {
        View slot = round.findViewById(id);
        // Returns the resource id the slot's background was created from, or 0 when there is no
        // background; the asserts compare it with positive_circle_btn and negative_circle_btn.
        return slot.getBackground() == null ? 0 : shadowOf(slot.getBackground()).getCreatedFromResId();
    }

    @Test
    public void showsScorePlayersRoundsAndQuestionHistory() throws Exception {
        signIn(1, "alice");
        // For this match the header reads 1 - 2. For these arrays, round 121 shows two negative
        // marks and an empty third on the left, and two positive marks and a negative one on the
        // right.
        MatchActivity screen = open(12, 200, MatchFixture.json(12, 3, false, 2, 1,
                new long[]{12111, 12122, 12131}, new long[]{12112, -1, 0}, null));

        assertEquals("1 - 2", text(screen, R.id.result));
        assertEquals("alice", text(screen.findViewById(R.id.me), R.id.name));
        assertEquals("Universität Leipzig", text(screen.findViewById(R.id.me), R.id.university_name));
        assertEquals("bob", text(screen.findViewById(R.id.friend), R.id.name));
        assertEquals("TU Dresden", text(screen.findViewById(R.id.friend), R.id.university_name));
        View round = ((RecyclerView) screen.findViewById(R.id.recycler_view)).findViewHolderForItemId(121).itemView;
        assertEquals("Runde 1", text(round, R.id.round));
        assertEquals("Antike", text(round, R.id.category));
        assertEquals(R.drawable.negative_circle_btn, mark(round, R.id.left_q1));
        assertEquals(R.drawable.negative_circle_btn, mark(round, R.id.left_q2));
        assertEquals(0, mark(round, R.id.left_q3));
        assertEquals(R.drawable.positive_circle_btn, mark(round, R.id.right_q1));
        assertEquals(R.drawable.positive_circle_btn, mark(round, R.id.right_q2));
        assertEquals(R.drawable.negative_circle_btn, mark(round, R.id.right_q3));

        // Tapping the empty third slot opens no dialog. Tapping the second slot opens the history
        // of question 2 of round 1.
        round.findViewById(R.id.left_q3).performClick();
        settle();
        assertNull(screen.getFragmentManager().findFragmentByTag("QuestionHistoryDialog"));
        round.findViewById(R.id.left_q2).performClick();
        settle();
        View dialog = ((DialogFragment) screen.getFragmentManager().findFragmentByTag("QuestionHistoryDialog"))
                .getDialog().findViewById(R.id.title).getRootView();
        assertEquals("Runde 1, Frage 2", text(dialog, R.id.title));
        assertEquals(MatchFixture.QUESTIONS[1], text(dialog, R.id.question));
        assertEquals("Caesar", text(dialog, R.id.creator_answer));
        assertEquals("alice:", text(dialog, R.id.opponent_name));
        assertEquals("Zu langsam", text(dialog, R.id.opponent_answer));
        assertEquals("Caesar", text(dialog, R.id.correct_answer));
        assertEquals("Erklärung 2", text(dialog, R.id.explanation));

        // In this state the button reads Spielen and starts QuestionActivity for match 12 and
        // round 121, with IS_CREATOR false. The lookup's default of true makes a missing extra
        // fail the assert.
        assertEquals("Spielen", text(screen, R.id.button));
        screen.findViewById(R.id.button).performClick();
        settle();
        Intent play = shadowOf(screen).getNextStartedActivity();
        assertEquals(QuestionActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(12L, play.getLongExtra(QuestionActivity.MATCH_ID, 0));
        assertEquals(121L, play.getLongExtra(QuestionActivity.ROUND_ID, 0));
        assertFalse(play.getBooleanExtra(QuestionActivity.IS_CREATOR, true));
    }

    /** Lets the clock run on, for the next layout pass and Picasso's delivery of decoded pictures. */
    private void framesAndPictures() throws Exception {
        // idleFor moves the looper's clock 250 ms ahead so that delayed posts run. settle then
        // waits for work that arrives from other threads.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        settle();
    }

    @Test
    public void aReusedRowAndAReloadedPlayerShowOnlyWhatTheyHaveNow() throws Exception {
        signIn(1, "alice");
        // A 10 by 10 PNG in the app's files dir serves as the opponent's avatar through a file
        // Uri, so the drawn bitmap's width shows which picture is on screen.
        File picture = new File(app.getFilesDir(), "bob.png");
        FileOutputStream out = new FileOutputStream(picture);
        Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        String json = MatchFixture.json(12, 3, false, 2, 1, new long[]{12111, 12122, 12131}, new long[]{12112, -1, 0}, null);
        // A second round whose questions aren't there yet.
        json = json.substring(0, json.length() - 2)
                + ",{\"id\":122,\"number\":2,\"category_id\":6,\"category\":\"Mittelalter\",\"questions\":[]}]}";
        // The avatar key is put in by text replacement in front of creator_user, so the fixture
        // JSON has to contain that key.
        MatchActivity screen = open(12, 200, json.replace("\"creator_user\":",
                "\"creator_user_avatar\":\"" + Uri.fromFile(picture) + "\",\"creator_user\":"));
        framesAndPictures();
        ImageView friend = screen.findViewById(R.id.friend).findViewById(R.id.icon);
        // A width of 10 shows that Picasso delivered the stored picture.
        assertEquals(10, ((BitmapDrawable) friend.getDrawable()).getBitmap().getWidth());

        // The first round's row, handed to the second round as the list does when it scrolls.
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        RecyclerView.ViewHolder row = list.findViewHolderForItemId(121);
        // bindViewHolder with position 1 rebinds round 121's holder to the second round, as
        // recycling does. Every slot must lose its mark, and a tap opens no dialog because that
        // round has no questions.
        list.getAdapter().bindViewHolder(row, 1);
        assertEquals("Runde 2", text(row.itemView, R.id.round));
        for (int slot : new int[]{R.id.left_q1, R.id.left_q2, R.id.left_q3, R.id.right_q1, R.id.right_q2, R.id.right_q3}) {
            assertEquals(0, mark(row.itemView, slot));
        }
        row.itemView.findViewById(R.id.right_q1).performClick();
        settle();
        assertNull(screen.getFragmentManager().findFragmentByTag("QuestionHistoryDialog"));

        // bob has taken his picture away.
        long[] none = new long[3];
        // The match is stored again from JSON without the avatar key. After the reload the icon
        // must no longer show the 10 pixel wide picture.
        MatchFixture.store(app, MatchFixture.json(12, 3, false, 0, 0, none, none, null));
        settle();
        framesAndPictures();
        assertNotEquals(10, ((BitmapDrawable) friend.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void buttonLabelAndActionFollowTheState() throws Exception {
        signIn(1, "alice");
        long[] none = new long[3];

        // This match's button reads Revanche. Its click posts a new match against the same
        // opponent and finishes the screen.
        MatchActivity over = open(21, 200, MatchFixture.json(21, 5, false, 4, 7, none, none, null));
        assertEquals("Revanche", text(over, R.id.button));
        // Queued for the rematch POST that the click sends.
        answer(200, MatchFixture.json(22, 2, true, 0, 0, none, none, null));
        over.findViewById(R.id.button).performClick();
        settle();
        RecordedRequest rematch = request();
        assertEquals("POST /me/matches?opponent_name=bob", rematch.getMethod() + " " + rematch.getPath());
        assertTrue(over.isFinishing());

        MatchActivity choose = open(23, 200, MatchFixture.json(23, 2, false, 0, 0, none, none, null));
        assertEquals("Kategorie wählen", text(choose, R.id.button));
        // No settle is needed, because the click starts CategoryActivity at once with the match id
        // and the opponent's name as extras.
        choose.findViewById(R.id.button).performClick();
        Intent category = shadowOf(choose).getNextStartedActivity();
        assertEquals(CategoryActivity.class.getName(), category.getComponent().getClassName());
        assertEquals(23L, category.getLongExtra(CategoryActivity.MATCH_ID, 0));
        assertEquals("bob", category.getStringExtra(CategoryActivity.OPPONENT_NAME));

        long[] mine = {24111, 24123, -1};
        String answered = MatchFixture.json(24, 3, true, 0, 0, mine, none, null);
        MatchActivity waiting = open(24, 200, answered);
        assertEquals("Warten auf den Gegner", text(waiting, R.id.button));
        // Two answers for the two requests the click sends: the resent answers and a new fetch of
        // the match.
        answer(200, answered);
        answer(200, answered);
        waiting.findViewById(R.id.button).performClick();
        settle();
        // The answers and the fetch go out side by side, in either order.
        RecordedRequest first = request();
        RecordedRequest second = request();
        // Which request arrives first isn't fixed, so the POST is picked by its method and the
        // other one has to be the GET.
        RecordedRequest resent = first.getMethod().equals("POST") ? first : second;
        assertEquals("POST /me/matches/24/current_round/answer", resent.getMethod() + " " + resent.getPath());
        // The body carries the stored answer ids in their order, -1 included.
        assertEquals("{\"answers\":[24111,24123,-1]}", resent.getBody().readUtf8());
        assertEquals("GET /me/matches/24", (resent == first ? second : first).getMethod() + " "
                + (resent == first ? second : first).getPath());

        // A 404 leaves the screen without a match, and its button reads Synchronisieren.
        MatchActivity unknown = open(25, 404, "");
        assertEquals("Synchronisieren", text(unknown, R.id.button));
        // Answers the new fetch of /me/matches/25 that the click sends.
        answer(404, "");
        unknown.findViewById(R.id.button).performClick();
        settle();
        assertEquals("/me/matches/25", request().getPath());
    }
}
