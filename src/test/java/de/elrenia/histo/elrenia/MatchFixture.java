/*
 * Builds the server JSON of a one-round match between users 1 and 2 and stores it through the
 * content provider, for tests that need a match in the database. json derives every id from the
 * match id, so tests can predict them. It also picks which user is the creator and writes both
 * sides' answer ids as given. store parses that JSON with Gson and the date adapter, lets the
 * Match queue its own insert operations, and applies them as one batch. Question q always takes
 * its text from QUESTIONS[q] and its answers from ANSWERS[q].
 */
package de.elrenia.histo.elrenia;

import android.content.ContentProviderOperation;
import android.content.Context;

import com.google.gson.GsonBuilder;

import de.elrenia.histo.elrenia.content.ElreniaContentProvider;
import de.elrenia.histo.elrenia.model.GsonIso8601Datelizer;
import de.elrenia.histo.elrenia.model.Match;

import java.util.ArrayList;
import java.util.Date;

/**
 * A match of alice (1) and bob (2) in its first round, as the server sends it: round id*10+1,
 * question round*10+n, answer question*10+n; of question n, answer n is the right one.
 */
final class MatchFixture {
    static final String[] QUESTIONS = {"Wann wurde Rom gegründet?", "Wer überschritt den Rubikon?",
            "Welche Stadt zerstörte Rom 146 v. Chr.?"};
    static final String[][] ANSWERS = {{"753 v. Chr.", "509 v. Chr.", "44 v. Chr.", "476 n. Chr."},
            {"Pompeius", "Caesar", "Crassus", "Augustus"}, {"Athen", "Alexandria", "Karthago", "Syrakus"}};

    static String json(long id, int state, boolean aliceCreated, int creatorScore, int opponentScore,
                       long[] creatorAnswers, long[] opponentAnswers, String pictureUrl) {
        // For id 4 the round is 41, its questions are 411 to 413, and the answers of question 412
        // are 4121 to 4124.
        long round = id * 10 + 1;
        StringBuilder questions = new StringBuilder();
        for (int q = 0; q < 3; q++) {
            long question = round * 10 + q + 1;
            StringBuilder answers = new StringBuilder();
            for (int a = 0; a < 4; a++) {
                // Answer a is marked correct only when a equals q, so of question n answer n is
                // right. The comma goes before every answer but the first.
                answers.append(a == 0 ? "" : ",").append(String.format("{\"id\":%d,\"text\":\"%s\",\"correct\":%b}",
                        question * 10 + a + 1, ANSWERS[q][a], a == q));
            }
            // Only the first question gets a picture, quoted; later questions and a null
            // pictureUrl give a JSON null. Both answer arrays are read at indexes 0 to 2, so they
            // need at least three entries.
            questions.append(q == 0 ? "" : ",").append(String.format("{\"id\":%d,\"text\":\"%s\","
                    + "\"explanation\":\"Erklärung %d\",\"picture_url\":%s,\"creator_answer_id\":%d,"
                    + "\"opponent_answer_id\":%d,\"answers\":[%s]}", question, QUESTIONS[q], q + 1,
                    q == 0 && pictureUrl != null ? "\"" + pictureUrl + "\"" : "null", creatorAnswers[q],
                    opponentAnswers[q], answers));
        }
        String alice = "1,\"alice\",\"Universität Leipzig\"";
        String bob = "2,\"bob\",\"TU Dresden\"";
        // Each user string is split on commas into id, quoted name and quoted university, so none
        // of these parts may contain a comma.
        String[] creator = (aliceCreated ? alice : bob).split(",");
        String[] opponent = (aliceCreated ? bob : alice).split(",");
        return String.format("{\"id\":%d,\"state\":%d,\"my_user_id\":1,\"creator_user_id\":%s,\"creator_user\":%s,"
                + "\"creator_university\":%s,\"opponent_user_id\":%s,\"opponent_user\":%s,\"opponent_university\":%s,"
                + "\"current_round\":1,\"current_round_id\":%d,\"creator_score\":%d,\"opponent_score\":%d,"
                + "\"created_at\":\"2016-05-01T09:00:00.000Z\",\"updated_at\":\"2016-05-03T08:30:00.000Z\","
                + "\"rounds\":[{\"id\":%d,\"number\":1,\"category_id\":5,\"category\":\"Antike\",\"questions\":[%s]}]}",
                id, state, creator[0], creator[1], creator[2], opponent[0], opponent[1], opponent[2], round,
                creatorScore, opponentScore, round, questions);
    }

    /** Stores the match as the app's callbacks do. */
    static void store(Context context, String json) throws Exception {
        Match match = new GsonBuilder().registerTypeAdapter(Date.class, new GsonIso8601Datelizer()).create()
                .fromJson(json, Match.class);
        ArrayList<ContentProviderOperation> operations = new ArrayList<>();
        match.createInsert(context, operations);
        // applyBatch runs every operation createInsert queued, in order, under the provider's
        // authority.
        context.getContentResolver().applyBatch(ElreniaContentProvider.AUTHORITY, operations);
    }
}
