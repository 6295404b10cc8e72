/*
 * Finds the lowest _id question of a round whose answer column for this side is null or 0 and
 * builds a Question from it, or returns null when none is left. The filter is the complement of
 * DoneQuestionsLoader's. With no observer, it loads once and then only delivers the kept question
 * again until the loader is reset.
 */
package de.elrenia.histo.elrenia.content;

import android.content.Context;
import android.database.Cursor;

import de.elrenia.histo.elrenia.model.Question;

/**
 * Loads the first question of a round (by _id) that this side has not answered yet, with its
 * answers, or null when all are answered. Loads only once: a reload after the answer would swap
 * the question under the player.
 */
public class QuestionLoader extends ProviderLoader<Question> {

    private final long mRoundId;
    private final boolean mIsCreator;

    public QuestionLoader(Context context, long roundId, boolean isCreator) {
        super(context);
        mRoundId = roundId;
        mIsCreator = isCreator;
    }

    @Override
    public Question loadInBackground() {
        Context context = getContext();
        String answerColumn = mIsCreator ? ElreniaContentProvider.KEY_CREATORS_ANSWER_ID : ElreniaContentProvider.KEY_OPPONENT_ANSWER_ID;
        // Ordering by _id makes the first unanswered row the next question in the round's order.
        Cursor cursor = context.getContentResolver().query(
                ElreniaContentProvider.CONTENT_URI.buildUpon().appendPath(ElreniaContentProvider.TABLE_QUESTIONS).build(),
                null, "round_id = ? AND (" + answerColumn + " IS NULL OR " + answerColumn + " = 0)",
                new String[]{String.valueOf(mRoundId)}, "_id");
        Question question = null;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                question = new Question(context, cursor);
            }
            cursor.close();
        }
        return question;
    }

    @Override
    protected boolean followsChanges() {
        // Without an observer, onStartLoading never sees a content change, so forceLoad runs only
        // while no result is kept.
        return false;
    }
}
