/*
 * Shows one answer as a button whose background is picked by correctness and played as a
 * one-second transition. The adapter binds every holder with the same AnswerBool. The first click
 * on any answer marks the question answered and posts an AnswerEvent, and later clicks do nothing.
 * onAnswer then plays the correct answer's transition and stops the button taking clicks.
 */
package de.elrenia.histo.elrenia.question;

import android.app.Activity;
import android.graphics.drawable.TransitionDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.otto.Bus;

import de.elrenia.histo.elrenia.Application;
import de.elrenia.histo.elrenia.R;
import de.elrenia.histo.elrenia.event.answer.AnswerEvent;
import de.elrenia.histo.elrenia.model.Answer;

import javax.inject.Inject;

/**
 * ViewHolder for a single answer to a question.
 */
public class AnswerViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.button)
    Button mButton;

    @Inject
    Bus mBus;

    private Activity mActivity;
    private Answer mAnswer;
    private AnswerBool answerBool;
    private long mRoundId;
    private long mQuestionId;

    public AnswerViewHolder(View itemView) {
        super(itemView);
        Application.inject(this, itemView.getContext());
        ButterKnife.bind(this, itemView);
    }

    public void onBind(Activity activity, Answer answer, long questionId, long roundId, AnswerBool answered) {
        answerBool = answered;
        mActivity = activity;
        mAnswer = answer;
        mRoundId = roundId;
        mQuestionId = questionId;
        mButton.setText(mAnswer.text);
        // Both backgrounds are later cast to TransitionDrawable, so these resources must inflate
        // as transition drawables or the cast fails.
        mButton.setBackgroundResource(mAnswer.correct ? R.drawable.answer_button_success :
                R.drawable.answer_button_error);
    }

    @OnClick(R.id.button)
    void onButtonClick() {
        if(!answerBool.is()) {
            // The shared flag is set before posting, so a further tap on any answer of this
            // question is ignored.
            answerBool.set(true);
            if (!mAnswer.correct) {
                // button has to flash red if wrong
                TransitionDrawable background = (TransitionDrawable) mButton.getBackground();
                if (background != null) {
                    background.startTransition(1000);
                }
            }
            mBus.post(new AnswerEvent(mRoundId, mQuestionId, mAnswer.id, mAnswer.correct));
        }
    }

    public void onAnswer() {
        // button has to flash green if right
        if(mAnswer.correct) {
            TransitionDrawable background = (TransitionDrawable) mButton.getBackground();
            if (background != null) {
                background.startTransition(1000);
            }
        }
        // Only the correct answer flashes here, but every bound button stops accepting clicks.
        mButton.setClickable(false);
    }
}
