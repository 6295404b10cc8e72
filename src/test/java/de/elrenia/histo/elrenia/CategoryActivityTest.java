/*
 * Robolectric test of the category screen in two steps, each against a queued server reply.
 * Opening the screen fetches and lists the categories. Tapping one sets it, stores the returned
 * round with its questions and answers, moves the match on and opens QuestionActivity.
 */
package de.elrenia.histo.elrenia;

import static de.elrenia.histo.elrenia.MatchListActivityTest.json;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;

import de.elrenia.histo.elrenia.content.ElreniaContentProvider;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;
import org.robolectric.Robolectric;

public class CategoryActivityTest extends HostTestCase {

    @Test
    public void categoriesAreListedAndATapSetsOneStoresTheRoundAndOpensQuestions() throws Exception {
        signIn(1, "alice");
        // The match row must exist first, because the test later expects its state to change from
        // 4 to 3 once the round is stored.
        ContentValues values = new ContentValues();
        values.put("_id", 12);
        values.put("state", 4);
        app.getContentResolver().insert(ElreniaContentProvider.CONTENT_URI.buildUpon().appendPath("matches").build(), values);
        // Queued before the activity is built, because the category request goes out during setup.
        answer(200, json("{'categories':[{'id':5,'name':'Antike','color':'#FF9800'},"
                + "{'id':6,'name':'Mittelalter','color':'#3F51B5'}]}"));
        Intent intent = new Intent(app, CategoryActivity.class).putExtra("MATCH_ID", 12L).putExtra("IS_CREATOR", true);

        CategoryActivity category = Robolectric.buildActivity(CategoryActivity.class, intent).setup().get();
        settle();

        RecordedRequest sent = request();
        assertEquals("GET /me/matches/12/current_round/categories", sent.getMethod() + " " + sent.getPath());
        RecyclerView buttons = category.findViewById(R.id.recycler_view);
        // Two categories in the reply give two buttons, in reply order.
        assertEquals(2, buttons.getChildCount());
        assertEquals("Antike", ((Button) buttons.getChildAt(0)).getText().toString());
        Button second = (Button) buttons.getChildAt(1);
        assertEquals("Mittelalter", second.getText().toString());

        // Round 121 with one question, 1211, and one answer; the rows checked below must carry
        // these ids.
        answer(200, json("{'id':121,'number':1,'category_id':6,'category':'Mittelalter','questions':["
                + "{'id':1211,'text':'Wann war die Krönung Karls des Großen?','answers':[{'id':12111,'text':'800','correct':true}]}]}"));
        second.performClick();
        settle();

        sent = request();
        // The path carries the tapped category's id, 6, which is the second entry of the first
        // reply.
        assertEquals("PUT /me/matches/12/current_round/categories/6/set", sent.getMethod() + " " + sent.getPath());
        Cursor round = query("rounds", "_id = ?", "121");
        assertTrue(round.moveToFirst());
        // The reply holds no match id, so match_id 12 must come from the screen's MATCH_ID extra.
        assertEquals(12, round.getLong(round.getColumnIndex("match_id")));
        assertEquals("Mittelalter", round.getString(round.getColumnIndex("category")));
        assertEquals(1, query("answers", "question_id = ?", "1211").getCount());
        Cursor match = query("matches", "_id = ?", "12");
        assertTrue(match.moveToFirst());
        // The stored state moves from 4 to 3 once the round is set.
        assertEquals(3, match.getInt(match.getColumnIndex("state")));
        Intent next = shadowOf(category).getNextStartedActivity();
        assertEquals(QuestionActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(12, next.getLongExtra("MATCH_ID", 0));
        // ROUND_ID is the stored round's id from the reply, so QuestionActivity can find that
        // round's questions.
        assertEquals(121, next.getLongExtra("ROUND_ID", 0));
        assertTrue(next.getBooleanExtra("IS_CREATOR", false));
        // The category screen finishes once it hands over to the question screen.
        assertTrue(category.isFinishing());
    }
}
