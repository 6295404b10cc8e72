/*
 * Screen where a user answers a match challenge. It shows the challenger's name and posts accept
 * or decline events that carry the match id to the Otto bus. It then reacts to the finished events
 * that come back. The bus registration is tied to onResume and onPause, so results are delivered
 * only while the screen is in the foreground. A successful accept opens CategoryActivity for the
 * same match as a non-creator, and a failed one offers a retry.
 */
package de.elrenia.histo.elrenia;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import de.elrenia.histo.elrenia.event.matches.AcceptMatchEvent;
import de.elrenia.histo.elrenia.event.matches.AcceptMatchFinishedEvent;
import de.elrenia.histo.elrenia.event.matches.DeclineMatchEvent;
import de.elrenia.histo.elrenia.event.matches.DeclineMatchFinishedEvent;

import javax.inject.Inject;

public class AcceptActivity extends AppCompatActivity implements View.OnClickListener {

    @Inject
    Bus mBus;

    @BindView(R.id.text)
    TextView mTextView;

    private long mMatchId;

    public static final String MATCH_ID = "MATCH_ID";
    public static final String NAME = "NAME";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Application.inject(this);
        setContentView(R.layout.accept_activity);
        ButterKnife.bind(this);

        // If the extra is missing this yields -1, and that value is posted unchanged in the accept
        // and decline events.
        mMatchId = getIntent().getLongExtra(MATCH_ID, -1);
        mTextView.setText(getString(R.string.challenge, getIntent().getStringExtra(NAME)));
    }

    @OnClick(R.id.accept)
    void onAcceptClick() {
        mBus.post(new AcceptMatchEvent(mMatchId));
    }

    @OnClick(R.id.decline)
    void onDeclineClick() {
        mBus.post(new DeclineMatchEvent(mMatchId));
    }

    @Override
    protected void onResume() {
        super.onResume();
        mBus.register(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mBus.unregister(this);
    }

    @Subscribe
    public void acceptMatch(AcceptMatchFinishedEvent event) {
        if (event.match == null) {
            // A null match means the accept failed. The retry action uses this activity as its
            // listener, so tapping it reaches onClick and posts a new AcceptMatchEvent.
            Snackbar.make(findViewById(R.id.accept), R.string.accept_error, Snackbar.LENGTH_LONG)
                    .setAction(R.string.common_retry, this)
                    .show();
        } else {
            Intent data = new Intent(this, CategoryActivity.class);
            data.putExtra(MATCH_ID, mMatchId);
            data.putExtra("IS_CREATOR", false);
            startActivity(data);
            // finish drops this screen once the category screen has been started for the accepted
            // match.
            finish();
        }
    }

    @Subscribe
    public void declineMatch(DeclineMatchFinishedEvent event) {
        // Only success closes the screen. A failed decline shows a message with no retry action,
        // unlike a failed accept.
        if (event.success)
            finish();
        else
            Snackbar.make(findViewById(R.id.decline), R.string.decline_error, Snackbar.LENGTH_LONG)
                    .show();
    }

    @Override
    public void onClick(View view) {
        onAcceptClick();
    }
}
