/*
 * Shows the title of one match-list section. MatchesAdapter passes the section's category (its
 * posInType) to onBind, which picks the matching string resource.
 */
package de.elrenia.histo.elrenia.matchlist;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import de.elrenia.histo.elrenia.R;
import de.elrenia.histo.elrenia.model.Match;

public class HeaderViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.text) TextView mTextView;

    public HeaderViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void onBind(int type) {
        // A category other than the three listed leaves the text unchanged, so a reused header
        // keeps its previous title.
        switch (type) {
            case Match.Category.ACTIVE:
                mTextView.setText(R.string.match_list_active);
                break;
            case Match.Category.INACTIVE:
                mTextView.setText(R.string.match_list_inactive);
                break;
            case Match.Category.HISTORY:
                mTextView.setText(R.string.match_list_history);
                break;
        }
    }
}
