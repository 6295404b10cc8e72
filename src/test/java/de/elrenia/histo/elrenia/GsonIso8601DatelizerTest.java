/*
 * Checks GsonIso8601Datelizer registered as Gson's Date adapter. Two spellings of one instant, one
 * with Z and milliseconds and one with a +02:00 offset, must parse to the same epoch milliseconds.
 * A written Date must come out in UTC with three fraction digits and parse back equal.
 */
package de.elrenia.histo.elrenia;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import de.elrenia.histo.elrenia.model.GsonIso8601Datelizer;

import java.time.Instant;
import java.util.Date;

import org.junit.Test;

/** Rule: the server's dates, read with "Z" or an offset, written in UTC with milliseconds. */
public class GsonIso8601DatelizerTest extends HostTestCase {

    @Test
    public void readsZAndOffsetFormsAndRoundTripsMilliseconds() {
        Gson gson = new GsonBuilder().registerTypeAdapter(Date.class, new GsonIso8601Datelizer()).create();
        long instant = Instant.parse("2016-05-03T08:00:00Z").toEpochMilli();

        assertEquals(instant, gson.fromJson("\"2016-05-03T08:00:00.000Z\"", Date.class).getTime());
        // 10:00 at +02:00 is 08:00 UTC, the same instant as the line above.
        assertEquals(instant, gson.fromJson("\"2016-05-03T10:00:00+02:00\"", Date.class).getTime());

        Date withMillis = new Date(instant + 123);
        String written = gson.toJson(withMillis);
        // Adding 123 ms shows the fraction is kept when writing.
        assertEquals("\"2016-05-03T08:00:00.123Z\"", written);
        assertEquals(withMillis, gson.fromJson(written, Date.class));
    }
}
