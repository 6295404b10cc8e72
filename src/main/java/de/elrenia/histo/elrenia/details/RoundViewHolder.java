/*
 * Shows one round of a match as a row: the round number, the category and up to three pairs of
 * answer slots, with the viewer's own results on the left and the other player's on the right.
 * onBind stores the activity, round and match, resets every slot, then marks each slot with a
 * positive or negative circle by comparing the recorded answer ids with the question's correct
 * answer. Tapping a marked slot builds a Bundle from the stored round and match and opens a
 * QuestionHistoryDialog for that question.
 */
package de.elrenia.histo.elrenia.details;

import android.app.Activity;
import android.app.DialogFragment;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import de.elrenia.histo.elrenia.R;
import de.elrenia.histo.elrenia.model.Answer;
import de.elrenia.histo.elrenia.model.Match;
import de.elrenia.histo.elrenia.model.Question;
import de.elrenia.histo.elrenia.model.Round;

import java.util.List;

public class RoundViewHolder extends RecyclerView.ViewHolder {

    /**
     * Kept from onBind so the click path can later load strings and resources and reach the
     * fragment manager; null until the first onBind.
     */
    Activity mActivity;
    Round mRound;
    Match mMatch;

    @BindView(R.id.round)
    TextView mRoundText;

    @BindView(R.id.category)
    TextView mCategory;

    /**
     * Ordered q1 to q3, so list position i is the slot for question i and matches the index each
     * click method passes to showDialog.
     */
    @BindViews({R.id.left_q1, R.id.left_q2, R.id.left_q3})
    List<ImageButton> mLeftQuests;

    @BindViews({R.id.right_q1, R.id.right_q2, R.id.right_q3})
    List<ImageButton> mRightQuests;

    public RoundViewHolder(View v) {
        super(v);
        // ButterKnife fills the annotated fields and wires the @OnClick methods through
        // RoundViewHolder_ViewBinding; the view must contain all eight ids or the lookup fails
        // here.
        ButterKnife.bind(this, v);
    }

    /**
     * Must run before any slot click, because showDialog reads mRound and mMatch. Every slot starts
     * empty, so a slot whose answer id is 0, or that has no question, shows nothing and opens no
     * dialog, whatever round this holder showed before.
     */
    public void onBind(Activity activity, Round round, Match match) {
        mActivity = activity;
        mRound = round;
        mMatch = match;

        mRoundText.setText(mActivity.getString(R.string.common_round_index, mRound.number));
        mCategory.setText(round.category);
        for (ImageButton slot : mLeftQuests) {
            // A resource id of 0 removes the background, leaving getBackground() null, which is
            // the test the click handlers use to decide whether a dialog opens.
            slot.setBackgroundResource(0);
            slot.setImageDrawable(null);
        }
        for (ImageButton slot : mRightQuests) {
            slot.setBackgroundResource(0);
            slot.setImageDrawable(null);
        }
        // Stops at the shortest of questions and the two button lists, so fewer than three
        // questions leaves the extra slots empty and more than three are ignored.
        for (int i = 0; i < mRound.questions.size() && i < mLeftQuests.size() && i < mRightQuests.size(); i++) {

            ImageButton left = mLeftQuests.get(i);
            ImageButton right = mRightQuests.get(i);

            Question question = mRound.questions.get(i);

            // Find ID of the correct one to be able to compare
            long correctAnswerID = -1;

            // If several answers are flagged correct, the last one in the list wins; that id is
            // then compared with both players' recorded answer ids.
            for (Answer answer : question.answers) {
                if (answer.correct) {
                    correctAnswerID = answer.id;
                }
            }

            // My own answers go on the left, the other player's on the right
            boolean imCreater = mMatch.creator_user_id == mMatch.my_user_id;

            // Fill creator/opponent pieces
            if (question.creator_answer_id == correctAnswerID) {
                // Correct
                if (imCreater) {
                    // Example: the correct answer has id 12; a creator answer of 12 gives the
                    // creator's slot a positive circle, 5 or -1 a negative one, and 0 leaves it as
                    // reset above. The creator's slot is the left one only when the viewer is the
                    // creator.
                    left.setBackgroundResource(R.drawable.positive_circle_btn);
                    // The explanation icon is set only when the question has a non-empty
                    // explanation, so the icon marks slots whose dialog will show one.
                    left.setImageDrawable(question.explanation == null || question.explanation.isEmpty() ? null : mActivity.getResources().getDrawable(R.drawable.ic_explanation));
                } else {
                    right.setBackgroundResource(R.drawable.positive_circle_btn);
                    right.setImageDrawable(question.explanation == null || question.explanation.isEmpty() ? null : mActivity.getResources().getDrawable(R.drawable.ic_explanation));
                }
            } else if (question.creator_answer_id != 0) {
                // Wrong or too slow (-1); 0 stays empty
                if (imCreater) {
                    left.setBackgroundResource(R.drawable.negative_circle_btn);
                    left.setImageDrawable(question.explanation == null || question.explanation.isEmpty() ? null : mActivity.getResources().getDrawable(R.drawable.ic_explanation));
                } else {
                    right.setBackgroundResource(R.drawable.negative_circle_btn);
                    right.setImageDrawable(question.explanation == null || question.explanation.isEmpty() ? null : mActivity.getResources().getDrawable(R.drawable.ic_explanation));
                }
            }

            // Mirrors the creator checks with the sides swapped: the opponent's result goes right
            // when the viewer created the match and left otherwise.
            if (question.opponent_answer_id == correctAnswerID) {
                // Correct
                if (imCreater) {
                    right.setBackgroundResource(R.drawable.positive_circle_btn);
                    right.setImageDrawable(question.explanation == null || question.explanation.isEmpty() ? null : mActivity.getResources().getDrawable(R.drawable.ic_explanation));
                } else {
                    left.setBackgroundResource(R.drawable.positive_circle_btn);
                    left.setImageDrawable(question.explanation == null || question.explanation.isEmpty() ? null : mActivity.getResources().getDrawable(R.drawable.ic_explanation));
                }
            } else if (question.opponent_answer_id != 0) {
                // Wrong or too slow (-1); 0 stays empty
                if (imCreater) {
                    right.setBackgroundResource(R.drawable.negative_circle_btn);
                    right.setImageDrawable(question.explanation == null || question.explanation.isEmpty() ? null : mActivity.getResources().getDrawable(R.drawable.ic_explanation));
                } else {
                    left.setBackgroundResource(R.drawable.negative_circle_btn);
                    left.setImageDrawable(question.explanation == null || question.explanation.isEmpty() ? null : mActivity.getResources().getDrawable(R.drawable.ic_explanation));
                }
            }
        }
    }

    /**
     * Both buttons of the first row open the same dialog, which shows both players' answers, so
     * the tapped side does not change its content.
     */
    @OnClick({R.id.left_q1, R.id.right_q1})
    void onFirstClick(View v) {
        if (v.getBackground() != null) {   // Has it been answered
            showDialog(0);
        }
    }

    @OnClick({R.id.left_q2, R.id.right_q2})
    void onSecondClick(View v) {
        if (v.getBackground() != null) {   // Has it been answered
            showDialog(1);
        }
    }

    @OnClick({R.id.left_q3, R.id.right_q3})
    void onThirdClick(View v) {
        if (v.getBackground() != null) {   // Has it been answered
            showDialog(2);
        }
    }

    /**
     * index is the 0-based position in mRound.questions, shared by both slots of a row; the dialog
     * receives it 1-based, so index 2 is sent as QUESTION_INDEX 3.
     */
    private void showDialog(int index) {
        Bundle args = new Bundle();

        args.putInt("ROUND_INDEX", mRound.number);
        args.putInt("QUESTION_INDEX", index + 1);
        args.putString("CREATOR_NAME", mMatch.creator_user);
        args.putString("OPPONENT_NAME", mMatch.opponent_user);

        Question question = mRound.questions.get(index);

        args.putString("QUESTION_TEXT", question.text);

        // Matches answer ids against both recorded ids; a key stays absent when nothing matches,
        // as for an answer id of 0.
        for (Answer answer : question.answers) {
            if (answer.correct) {
                args.putString("CORRECT_ANSWER", answer.text);
            }
            if (answer.id == question.creator_answer_id) {
                args.putString("CREATOR_ANSWER", answer.text);
            }
            if (answer.id == question.opponent_answer_id) {
                args.putString("OPPONENT_ANSWER", answer.text);
            }
        }

        // Runs after the loop so that, for -1, the too-slow text replaces whatever the loop stored
        // under that key.
        if (question.creator_answer_id == -1) {
            args.putString("CREATOR_ANSWER", mActivity.getString(R.string.question_history_to_slow));
        }
        if (question.opponent_answer_id == -1) {
            args.putString("OPPONENT_ANSWER", mActivity.getString(R.string.question_history_to_slow));
        }
        args.putString("QUESTION_EXPLANATION", question.explanation);

        // instantiate creates QuestionHistoryDialog by class name and attaches args as its
        // arguments; the tag names the dialog in the activity's fragment manager.
        DialogFragment answersDialog = (DialogFragment) DialogFragment.instantiate(mActivity, QuestionHistoryDialog.class.getName(), args);
        answersDialog.show(mActivity.getFragmentManager(), "QuestionHistoryDialog");
    }
}
