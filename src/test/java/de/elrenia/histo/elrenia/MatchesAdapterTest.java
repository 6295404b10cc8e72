/*
 * Checks the row list MatchesAdapter builds from stored matches: two fixed rows lead, then a
 * header row comes before each run of matches that share a category. rows prints each position as
 * stable id and view type, so one string holds the whole layout.
 */
package de.elrenia.histo.elrenia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import de.elrenia.histo.elrenia.matchlist.MatchesAdapter;
import de.elrenia.histo.elrenia.model.Match;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MatchesAdapterTest extends HostTestCase {

    private static Match stored(long id, int category) {
        Match match = new Match();
        match.id = id;
        match.category = category;
        return match;
    }

    /** Each row as "stable id:view type". */
    private static String rows(MatchesAdapter adapter) {
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            rows.append(adapter.getItemId(i)).append(':').append(adapter.getItemViewType(i)).append(' ');
        }
        return rows.toString().trim();
    }

    @Test
    public void userHeaderAndStartButtonLeadAndEachCategoryChangeGetsAHeader() {
        MatchesAdapter adapter = new MatchesAdapter(Robolectric.buildActivity(Activity.class).get());
        assertTrue(adapter.hasStableIds());

        adapter.setMatches(new ArrayList<Match>());
        // With no matches only the two leading rows remain, with ids -1 and -2 and view types 3
        // and 2.
        assertEquals("-1:3 -2:2", rows(adapter));

        adapter.setMatches(Arrays.asList(stored(11, 0), stored(14, 0), stored(12, 1), stored(13, 2)));
        assertEquals("-1:3 -2:2 -3:1 11:0 14:0 -4:1 12:0 -5:1 13:0", rows(adapter));

        adapter.setMatches(Arrays.asList(stored(12, 1), stored(11, 0), stored(15, 1)));
        // Headers follow the order given, not category order. A category that returns gets a new
        // header with the same id, -3 minus the category, so -4 appears twice for category 1.
        assertEquals("-1:3 -2:2 -4:1 12:0 -3:1 11:0 -4:1 15:0", rows(adapter));
    }
}
