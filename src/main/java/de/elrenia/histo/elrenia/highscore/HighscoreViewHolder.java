/*
 * Shows one highscore row with rank, name, university, score and avatar, and turns a tap on the
 * row into a jump to the match list. The constructor inflates the row, injects the Bus and binds
 * the views. onBind then records the user, so onItemClick can post a StartMatchEvent with that
 * user's name, start MatchListActivity and close the current screen.
 */
package de.elrenia.histo.elrenia.highscore;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.otto.Bus;
import com.squareup.picasso.Picasso;

import de.elrenia.histo.elrenia.Application;
import de.elrenia.histo.elrenia.MatchListActivity;
import de.elrenia.histo.elrenia.R;
import de.elrenia.histo.elrenia.event.matches.StartMatchEvent;
import de.elrenia.histo.elrenia.model.User;

import java.util.Locale;

import javax.inject.Inject;

public class HighscoreViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.number) TextView numberText;
    @BindView(R.id.name) TextView nameText;
    @BindView(R.id.university_name) TextView universityText;
    @BindView(R.id.points) TextView pointsText;
    @BindView(R.id.icon) ImageView icon;

    @Inject
    Bus mBus;

    User user;
    Activity activity;


    public HighscoreViewHolder(Activity activity, ViewGroup parent, LayoutInflater inflater) {
        super(inflater.inflate(R.layout.highscore_item, parent, false));
        Application.inject(this, activity);
        ButterKnife.bind(this, itemView);
        this.activity = activity;
    }

    public void onBind(User user) {
        this.user = user;

        // Pads the rank to two digits: position 7 shows "07" and 123 shows "123". Locale.US keeps
        // the digits ASCII whatever the device locale.
        numberText.setText(String.format(Locale.US, "%02d", user.position));
        nameText.setText(user.name);
        pointsText.setText(String.valueOf(user.score));
        universityText.setText(user.university);
        // The fallback avatar is also loaded through Picasso into the same ImageView, so a reused
        // row replaces the image of the user it showed before.
        if (!TextUtils.isEmpty(user.avatar)) {
            Picasso.with(activity)
                    .load(user.avatar)
                    .into(icon);
        } else {
            Picasso.with(activity)
                    .load(R.drawable.ic_avatar)
                    .into(icon);
        }
    }

    @OnClick(R.id.item)
    void onItemClick() {
        // The event is posted first, while this activity is still running; the new screen is
        // started and this one finished only afterwards.
        mBus.post(new StartMatchEvent(user.name));
        activity.startActivity(new Intent(activity, MatchListActivity.class));
        activity.finish();
    }
}
