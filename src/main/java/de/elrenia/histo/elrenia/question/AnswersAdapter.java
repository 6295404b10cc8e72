/*
 * Feeds the answers of one Question into answer holders laid out by a GridLayoutManager.
 * setQuestion swaps the data and setAnswered switches bound holders into their answered state, and
 * each of them rebinds every item. One AnswerBool, created with the adapter, goes to every holder,
 * so the first click on any answer locks the rest.
 */
package de.elrenia.histo.elrenia.question;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.elrenia.histo.elrenia.R;
import de.elrenia.histo.elrenia.model.Question;

/**
 * Adapter that displays all possible answers to a given {@link Question}
 * in an {@link AnswerViewHolder}.
 */
public class AnswersAdapter extends RecyclerView.Adapter<AnswerViewHolder> {

    Question mQuestion;
    private final Activity mActivity;
    private final LayoutInflater mLayoutInflater;
    private final long mRoundId;
    private final AnswerBool answerBool = new AnswerBool();
    private boolean mAnswered;

    public AnswersAdapter(Activity activity, long roundId) {
        mActivity = activity;
        mRoundId = roundId;
        mLayoutInflater = LayoutInflater.from(activity);
        setHasStableIds(true);
    }

    @Override
    public AnswerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.answer, parent, false);

        // each answer takes half of the available height
        GridLayoutManager.LayoutParams lp = (GridLayoutManager.LayoutParams) view.getLayoutParams();
        // With a 900 px tall parent each answer gets 450 px, so two rows fill it; a parent that is
        // not yet laid out reports 0.
        lp.height = parent.getHeight() / 2;
        view.setLayoutParams(lp);

        return new AnswerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AnswerViewHolder holder, int position) {
        holder.onBind(mActivity, mQuestion.answers.get(position), mQuestion.id, mRoundId, answerBool);
        if(mAnswered) {
            holder.onAnswer();
        }
    }

    /**
     * Stable ids come from the answer ids, so the answers of one question need distinct ids.
     */
    @Override
    public long getItemId(int position) {
        return mQuestion.answers.get(position).id;
    }

    @Override
    public int getItemCount() {
        // Before setQuestion is called the count is 0, so onBindViewHolder and getItemId never
        // read a null question.
        return mQuestion == null ? 0 : mQuestion.answers.size();
    }

    public void setQuestion(Question question) {
        mQuestion = question;
        notifyDataSetChanged();
    }

    public void setAnswered(boolean answered) {
        mAnswered = answered;
        notifyDataSetChanged();
    }
}
