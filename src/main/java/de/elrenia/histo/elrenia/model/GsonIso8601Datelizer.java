/*
 * Gson adapter for java.util.Date built on Joda-Time's ISO formatters. serialize prints the date's
 * milliseconds in UTC. deserialize parses the JSON string and turns any parse failure into
 * JsonParseException, so Gson reports it like any other bad input.
 */
package de.elrenia.histo.elrenia.model;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import org.joda.time.format.DateTimeFormatter;
import org.joda.time.format.ISODateTimeFormat;

import java.lang.reflect.Type;
import java.util.Date;

/**
 * Writes dates as ISO 8601 in UTC with milliseconds ("2016-05-01T12:00:00.000Z") and reads any
 * ISO 8601 date time, with "Z" or an offset such as "+02:00".
 */
public class GsonIso8601Datelizer implements JsonSerializer<Date>, JsonDeserializer<Date> {

    /**
     * withZoneUTC fixes the printed zone, so the same instant prints the same text whatever the
     * device's time zone.
     */
    private static final DateTimeFormatter PRINTER = ISODateTimeFormat.dateTime().withZoneUTC();
    private static final DateTimeFormatter PARSER = ISODateTimeFormat.dateTimeParser();

    @Override
    public JsonElement serialize(Date src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(PRINTER.print(src.getTime()));
    }

    @Override
    public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        try {
            // The offset is applied, so "12:00+02:00" gives the instant printed back as 10:00Z.
            // Bad text raises IllegalArgumentException, and getAsString on a non-primitive element
            // raises UnsupportedOperationException.
            return PARSER.parseDateTime(json.getAsString()).toDate();
        } catch (IllegalArgumentException | UnsupportedOperationException e) {
            throw new JsonParseException(e);
        }
    }
}
