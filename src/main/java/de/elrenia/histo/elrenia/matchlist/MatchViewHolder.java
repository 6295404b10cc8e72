/*
 * Fills one match row of the match list and opens the right screen when it is tapped. onBind
 * stores the activity and the match and sets the status, opponent, points and relative time. It
 * also dims the row by match state, loads the match image, and shows the chat icon when the other
 * player has unread messages. onClick works from the stored match. onRecycle, called through
 * MatchesAdapter.onViewRecycled, cancels a pending image load.
 */
package de.elrenia.histo.elrenia.matchlist;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;

import de.elrenia.histo.elrenia.AcceptActivity;
import de.elrenia.histo.elrenia.MatchActivity;
import de.elrenia.histo.elrenia.R;
import de.elrenia.histo.elrenia.RecyclableRecyclerViewHolder;
import de.elrenia.histo.elrenia.chat.ChatStatusService;
import de.elrenia.histo.elrenia.model.Match;

public class MatchViewHolder extends RecyclableRecyclerViewHolder {

    @BindView(R.id.icon) ImageView mIcon;
    @BindView(R.id.text) TextView mText;
    @BindView(R.id.time) TextView mTime;
    @BindView(R.id.opponent) TextView mOpponent;
    @BindView(R.id.points) TextView mPoints;
    @BindView(R.id.chat) ImageView mChatIcon;

    Activity mActivity;
    Match mMatch;

    public MatchViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void onBind(Activity context, Match match) {
        this.mActivity = context;
        this.mMatch = match;

        mText.setText(mMatch.statusString(context));
        mOpponent.setText(mMatch.opponentString(context));
        mPoints.setText(mMatch.getPoints());

        // dim matches that need no action from this user
        if (mMatch.statusRelative() == Match.State.OVER ||
                mMatch.statusRelative() == Match.State.WAITING_FOR_OPPONENT
                || (mMatch.my_user_id == mMatch.creator_user_id && mMatch.state == Match.State.OPPONENT_CATEGORY_SELECTION)
                || (mMatch.my_user_id == mMatch.opponent_user_id && mMatch.state == Match.State.CREATOR_CATEGORY_SELECTION)) {
            // Half opacity applies when the match is over, when the user waits for the opponent,
            // or when the other side is choosing the category (the user is creator in
            // OPPONENT_CATEGORY_SELECTION, or opponent in CREATOR_CATEGORY_SELECTION).
            itemView.setAlpha(0.5f);
        } else {
            // Alpha must be reset because holders are reused; without this, a row that once showed
            // a dimmed match would stay dimmed.
            itemView.setAlpha(1f);
        }

        // The time is relative to now, with seconds as the smallest unit: an update 90 seconds ago
        // reads as one minute ago.
        mTime.setText(DateUtils.getRelativeTimeSpanString(mMatch.updated_at.getTime(), System.currentTimeMillis(), DateUtils.SECOND_IN_MILLIS));
        final String imageUrl = match.getImageUrl();
        if (!TextUtils.isEmpty(imageUrl)) {
            Picasso.with(mActivity)
                    .load(imageUrl)
                    .fit()
                    .centerInside()
                    .into(mIcon);
        } else {
            Picasso.with(mActivity)
                    .load(R.drawable.ic_avatar)
                    .into(mIcon);
        }
        // Picks the other player: the opponent when this user created the match, otherwise the
        // creator.
        final long user_id = mMatch.creator_user_id == mMatch.my_user_id ? mMatch.opponent_user_id : mMatch.creator_user_id;
        if (ChatStatusService.getInstance().getStatus(user_id) == ChatStatusService.ChatStatus.UNREAD_MESSAGES) {
            mChatIcon.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the icon's space, so the row layout does not shift
            // when the unread state changes.
            mChatIcon.setVisibility(View.INVISIBLE);
        }
    }

    @OnClick(R.id.button)
    void onClick() {
        // ME_WAITING_FOR_ACCEPT opens the accept screen with the creator's name. Every other
        // status opens the match itself.
        if (mMatch.statusRelative() == Match.State.ME_WAITING_FOR_ACCEPT) {
            final Intent intent = new Intent(mActivity, AcceptActivity.class);
            intent.putExtra("MATCH_ID", mMatch.id);
            intent.putExtra("NAME", mMatch.creator_user);
            mActivity.startActivity(intent);
        } else {
            final Intent intent = new Intent(mActivity, MatchActivity.class);
            intent.putExtra("MATCH_ID", mMatch.id);
            mActivity.startActivity(intent);
        }

    }

    @Override
    public void onRecycle() {
        // Cancels an image that is still loading for this row, so it cannot land in the view after
        // the holder is reused for another match.
        Picasso.with(itemView.getContext())
                .cancelRequest(mIcon);
    }
}
