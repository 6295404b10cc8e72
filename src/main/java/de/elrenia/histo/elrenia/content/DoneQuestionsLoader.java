/*
 * Queries the questions table for one round's rows whose answer column for this side is set and
 * nonzero, ordered by _id, and builds a Question from each row. ProviderLoader runs
 * loadInBackground off the main thread, keeps the list and loads again on any provider change.
 */
package de.elrenia.histo.elrenia.content;

import android.content.Context;
import android.database.Cursor;

import de.elrenia.histo.elrenia.model.Question;

import java.util.ArrayList;

/**
 * Loads the questions of a round (by _id) that this side has answered, with their answers. Loads
 * again whenever the provider's data change, so each stored answer shows up.
 */
public class DoneQuestionsLoader extends ProviderLoader<ArrayList<Question>> {

    private final long mRoundId;
    private final boolean mIsCreator;

    public DoneQuestionsLoader(Context context, long roundId, boolean isCreator) {
        super(context);
        mRoundId = roundId;
        mIsCreator = isCreator;
    }

    @Override
    public ArrayList<Question> loadInBackground() {
        Context context = getContext();
        // The creator and the opponent keep their chosen answer in separate columns; a null or 0
        // there counts as unanswered, the exact test that QuestionLoader negates.
        String answerColumn = mIsCreator ? ElreniaContentProvider.KEY_CREATORS_ANSWER_ID : ElreniaContentProvider.KEY_OPPONENT_ANSWER_ID;
        Cursor cursor = context.getContentResolver().query(
                ElreniaContentProvider.CONTENT_URI.buildUpon().appendPath(ElreniaContentProvider.TABLE_QUESTIONS).build(),
                null, "round_id = ? AND " + answerColumn + " IS NOT NULL AND " + answerColumn + " != 0",
                new String[]{String.valueOf(mRoundId)}, "_id");
        ArrayList<Question> questions = new ArrayList<>();
        // A null cursor gives an empty list, never null, so callers can always iterate the result.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                questions.add(new Question(context, cursor));
            }
            cursor.close();
        }
        return questions;
    }
}
