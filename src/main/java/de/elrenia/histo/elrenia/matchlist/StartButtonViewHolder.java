/*
 * Holds the start-match button row of the match list. MatchesAdapter hands it the activity in
 * onBind, and a tap starts StartMatchActivity from that activity without finishing it.
 */
package de.elrenia.histo.elrenia.matchlist;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.otto.Bus;

import de.elrenia.histo.elrenia.Application;
import de.elrenia.histo.elrenia.R;
import de.elrenia.histo.elrenia.StartMatchActivity;

import javax.inject.Inject;

public class StartButtonViewHolder extends RecyclerView.ViewHolder {

    @Inject
    Bus mBus;

    Activity mActivity;

    public StartButtonViewHolder(View itemView) {
        super(itemView);
        // MatchesAdapter inflates this row with the activity's LayoutInflater, so itemView's
        // context is that activity.
        Application.inject(this, itemView.getContext());
        ButterKnife.bind(this, itemView);
    }

    public void onBind(Activity activity) {
        mActivity = activity;
    }

    @OnClick(R.id.button)
    void onStartMatchCLick() {
        mActivity.startActivity(new Intent(mActivity, StartMatchActivity.class));
    }
}
