/*
 * Shows one match and offers the next action for it. A MatchLoader keyed by the MATCH_ID extra
 * delivers the Match; onLoadFinished fills the score, rounds list and both player headers and
 * picks the button label, and onButtonClick walks the same checks (out_of_sync, category, state)
 * to sync, choose a category, answer questions or start a new match. Other work goes through the
 * Otto bus: the activity posts fetch, answer and new-match events and listens for finished events
 * to toggle the spinner and button. mMatch is shared by the handlers and is null until a load
 * returns a match.
 */
package de.elrenia.histo.elrenia;

import android.app.LoaderManager;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Intent;
import android.content.Loader;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import de.elrenia.histo.elrenia.chat.ChatStatusService;
import de.elrenia.histo.elrenia.content.MatchLoader;
import de.elrenia.histo.elrenia.content.ElreniaContentProvider;
import de.elrenia.histo.elrenia.details.PlayerViewHolder;
import de.elrenia.histo.elrenia.details.RoundAdapter;
import de.elrenia.histo.elrenia.event.answer.SetAnswerFinishedEvent;
import de.elrenia.histo.elrenia.event.answer.SetAnswersEvent;
import de.elrenia.histo.elrenia.event.chat.ChatStatusChangedEvent;
import de.elrenia.histo.elrenia.event.matches.GetSingleMatchEvent;
import de.elrenia.histo.elrenia.event.matches.GetSingleMatchFinishedEvent;
import de.elrenia.histo.elrenia.event.matches.StartMatchEvent;
import de.elrenia.histo.elrenia.event.push.DeletePushTokenEvent;
import de.elrenia.histo.elrenia.event.push.DeletePushTokenFinishedEvent;
import de.elrenia.histo.elrenia.model.Match;
import de.elrenia.histo.elrenia.model.Question;
import de.elrenia.histo.elrenia.util.DividerItemDecoration;

import java.util.ArrayList;

import javax.inject.Inject;

public class MatchActivity extends BaseActivity implements LoaderManager.LoaderCallbacks<Match>, View.OnClickListener {
    /**
     * Intent extra holding the match's long id; when it is absent, the id read is -1.
     */
    public static final String MATCH_ID = "MATCH_ID";
    @Inject
    Bus mBus;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.me)
    View mMe;
    @BindView(R.id.friend)
    View mFriend;
    @BindView(R.id.result)
    TextView mResult;
    @BindView(R.id.button)
    Button mButton;

    /**
     * Both menu items stay null until onCreateOptionsMenu runs, so the badge code checks mChatItem
     * first.
     */
    private MenuItem mRefreshItem;
    private MenuItem mChatItem;
    /**
     * Replaced on each load; a null result leaves it null, and the button then only syncs.
     */
    private Match mMatch;
    private PlayerViewHolder me;
    private PlayerViewHolder friend;
    private RoundAdapter mRoundAdapter;
    /**
     * Read once from the intent. After an int cast it is the loader id and the notification id,
     * and it is also the row _id that sync updates.
     */
    private long mMatchId;
    @Inject
    SharedPreferences mPreferences;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills mBus and mPreferences, which the register call at the end of this method needs.
        Application.inject(this);
        setContentView(R.layout.match_activity);
        ButterKnife.bind(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getResources().getDrawable(R.drawable.divider_1dp_button_color)));
        mRoundAdapter = new RoundAdapter(this);

        mRecyclerView.setAdapter(mRoundAdapter);
        mMatchId = getIntent().getLongExtra(MATCH_ID, -1);

        me = new PlayerViewHolder(mMe);
        friend = new PlayerViewHolder(mFriend);
        // The loader and the cancelled notification both use the match id narrowed to int; an id
        // of 42 stays 42, while ids beyond int range keep only their low 32 bits.
        getLoaderManager().initLoader((int) mMatchId, null, this);
        ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).cancel((int) mMatchId);
        // Registered last, so bus events reach this activity only after the views and player
        // holders exist.
        mBus.register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate; after this, no bus events reach the destroyed
        // screen.
        mBus.unregister(this);
        me.onRecycle();
        friend.onRecycle();
    }

    @Override
    public Loader<Match> onCreateLoader(int id, Bundle args) {
        // The id is read from the intent again rather than taken from the int loader id, so the
        // full long value reaches MatchLoader.
        return new MatchLoader(this, getIntent().getLongExtra(MATCH_ID, -1));
    }

    @Override
    public void onLoadFinished(Loader<Match> loader, Match match) {
        mMatch = match;
        // With no match, only the label changes; the score, rounds and players keep whatever they
        // showed before.
        if (mMatch == null) {
            mButton.setText(R.string.match_synchronize);
            return;
        }
        // Every side-dependent value below is flipped so the user's own data comes first: with
        // creator_score 5 and opponent_score 3, a creator sees "5 - 3" and the opponent sees "3 -
        // 5".
        boolean isCreator = mMatch.creator_user_id == mMatch.my_user_id;
        mResult.setText(isCreator ? "" + mMatch.creator_score + " - " + mMatch.opponent_score : "" + mMatch.opponent_score+ " - " + mMatch.creator_score);
        mRoundAdapter.setMatch(match);
        me.onBind(isCreator? match.creator_user_avatar:match.opponent_user_avatar, isCreator?match.creator_user:match.opponent_user, isCreator?match.creator_university:match.opponent_university);
        friend.onBind(isCreator?match.opponent_user_avatar:match.creator_user_avatar, isCreator?match.opponent_user:match.creator_user, isCreator?match.opponent_university:match.creator_university);
        int category = mMatch.category(this);
        // out_of_sync wins over every category. If category is ACTIVE but neither inner branch
        // applies, the label keeps its previous text.
        if (mMatch.out_of_sync) {
            mButton.setText(R.string.match_synchronize);
        } else if (category == Match.Category.ACTIVE) {
            if (mMatch.statusRelative() == Match.State.ME_CATEGORY_SELECTION) {
                mButton.setText(R.string.match_choose);
            } else if (mMatch.state == Match.State.PLAYING) {
                // Fewer than three current answered questions leaves play open; three or more
                // shows the wait label.
                if (mMatch.getCurrentAnsweredQuestions().size() < 3) {
                    mButton.setText(R.string.match_play);
                } else { //answers set results not set
                    mButton.setText(R.string.match_wait);
                }
            }
        } else if (category == Match.Category.HISTORY) {
            mButton.setText(R.string.match_new);
        } else {
            mButton.setText(R.string.match_wait);
        }
        // Refreshes the chat badge for whichever user is not the current one.
        checkChatStatus(mMatch.creator_user_id == mMatch.my_user_id ? mMatch.opponent_user_id : mMatch.creator_user_id);

    }
    /**
     * Follows the same order of checks as onLoadFinished, so each label maps to its action:
     * synchronize and wait run sync, choose opens CategoryActivity, play opens QuestionActivity,
     * and new posts StartMatchEvent. When the category is ACTIVE but neither inner case holds, a
     * click does nothing.
     */
    @OnClick(R.id.button)
    void onButtonClick() {
        if (mMatch == null) {
            sync();
            return;
        }
        int category = mMatch.category(this);
        if (mMatch.out_of_sync) {
            sync();
        } else if (category == Match.Category.ACTIVE) {
            if (mMatch.statusRelative() == Match.State.ME_CATEGORY_SELECTION) {
                // Passes the match id, whether the user created the match, and the other player's
                // user value.
                Intent i = new Intent(this, CategoryActivity.class);
                i.putExtra("MATCH_ID", mMatch.id);
                i.putExtra("IS_CREATOR", mMatch.my_user_id == mMatch.creator_user_id);
                i.putExtra("CATEGORY_OPPONENT_NAME", mMatch.my_user_id == mMatch.creator_user_id ? mMatch.opponent_user:mMatch.creator_user );
                startActivity(i);
                // Finishing removes this screen from the back stack once the next one has started.
                finish();
            } else if (mMatch.state == Match.State.PLAYING) {
                if (mMatch.getCurrentAnsweredQuestions().size() < 3) {
                    Intent i = new Intent(this, QuestionActivity.class);
                    i.putExtra("MATCH_ID", mMatch.id);
                    i.putExtra("ROUND_ID", mMatch.current_round_id);
                    i.putExtra("IS_CREATOR", mMatch.my_user_id == mMatch.creator_user_id);
                    startActivity(i);
                    finish();
                } else { //need sync
                    // Three answers already exist locally, so sync resends them instead of
                    // reopening the questions.
                    sync();
                }
            }
        } else if (category == Match.Category.HISTORY) {
            // The other player's user value goes with the event, and the screen closes right after
            // posting it.
            mBus.post(new StartMatchEvent(mMatch.my_user_id == mMatch.creator_user_id ? mMatch.opponent_user : mMatch.creator_user));
            finish();
        } else { //wait
            sync();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.action_bar_with_chat_menu, menu);
        mRefreshItem = menu.findItem(R.id.refresh);
        mChatItem = menu.findItem(R.id.chat_menu);
        // If the chat item has an action view, taps on it reach this listener rather than
        // onOptionsItemSelected, which handles the case without one.
        if (mChatItem != null && mChatItem.getActionView() != null) {
            mChatItem.getActionView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mMatch != null) {
                        Intent intent = new Intent(MatchActivity.this, MessagesActivity.class);
                        intent.putExtra("OTHER_USER_ID", (mMatch.my_user_id == mMatch.creator_user_id ? mMatch.opponent_user_id : mMatch.creator_user_id));
                        MatchActivity.this.startActivity(intent);
                    }
                }
            });
            // The badge starts hidden; checkChatStatus shows it once a match has loaded.
            mChatItem.getActionView().findViewById(R.id.badge).setVisibility(View.INVISIBLE);
        }
        // Posted after mRefreshItem is set, so this class's own getMatch subscriber can attach
        // the spinner.
        mBus.post(new GetSingleMatchEvent(mMatchId));
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.chat_menu:
                if (mMatch == null) {
                    // Returning false leaves the tap unhandled while no match is loaded.
                    return false;
                }
                Intent intent = new Intent(this, MessagesActivity.class);
                intent.putExtra("OTHER_USER_ID", (mMatch.my_user_id == mMatch.creator_user_id ? mMatch.opponent_user_id : mMatch.creator_user_id));
                startActivity(intent);
                return true;
            case R.id.refresh:
                sync();
                return true;
        }
        // Other items go first to onSharedItemSelected with the bus, then to the default handling
        // if that returns false.
        return onSharedItemSelected(item, mBus) || super.onOptionsItemSelected(item);
    }

    /**
     * Nothing is released here; mMatch keeps the last loaded match.
     */
    @Override
    public void onLoaderReset(Loader<Match> loader) {

    }

    /**
     * Any GetSingleMatchEvent on the bus, including the ones this activity posts, starts the
     * spinner and disables the button until the matching finished event arrives.
     */
    @Subscribe
    public void getMatch(GetSingleMatchEvent event) {
        startAnimation();
    }

    @Subscribe
    public void getMatchFinished(GetSingleMatchFinishedEvent event) {
        stopAnimation();
    }

    @Override
    public void onClick(View view) {
        // Retry action of the answer-error Snackbar; it runs sync again.
        sync();
    }

    /**
     * With exactly three answered questions and state not OVER, the answers are resent. Otherwise
     * only the local out_of_sync flag is cleared, matched by mMatchId. A fresh fetch is always
     * requested, even when no match is loaded.
     */
    private void sync() {
        if (mMatch != null) {
            ArrayList<Question> matchQuestions = mMatch.getCurrentAnsweredQuestions();
            // For example, two answered questions, or a match in state OVER, skips the resend and
            // only clears the flag.
            if (matchQuestions.size() == 3 && mMatch.state != Match.State.OVER) {
                mBus.post(new SetAnswersEvent(mMatch.my_user_id == mMatch.creator_user_id, mMatch.id, matchQuestions));
            } else { //do nothing but remove out of sync
                ContentValues cv = new ContentValues();
                cv.put("out_of_sync", false);
                // Selects the match row whose _id equals mMatchId, passed as a string argument.
                getContentResolver().update(ElreniaContentProvider.CONTENT_URI.buildUpon().appendPath("matches").build(), cv, "_id = ?", new String[]{""+mMatchId});
            }
        }
        mBus.post(new GetSingleMatchEvent(mMatchId));
    }

    @Subscribe
    public void setAnswers(SetAnswerFinishedEvent event) {
        // Only failures are shown. The retry calls onClick, which resends the answers if three are
        // still present.
        if (!event.success) {
            Snackbar.make(findViewById(R.id.button), R.string.answers_error, Snackbar.LENGTH_LONG)
                    .setAction(R.string.common_retry, this)
                    .show();
        }
    }

    @Subscribe
    public void chatStatusChangedEvent(ChatStatusChangedEvent event) {
        if (mMatch != null) {
            long otherId = mMatch.creator_user_id == mMatch.my_user_id ? mMatch.opponent_user_id : mMatch.creator_user_id;
            // Status changes for users other than the opponent are ignored.
            if (event.userId == otherId) {
                checkChatStatus(otherId);
            }
        }
    }
    
    @Subscribe
    public void onDeletePushToken(DeletePushTokenEvent event) {
        startAnimation();
    }
    
    @Subscribe 
    public void onDeletePushTokenFinished(DeletePushTokenFinishedEvent event) {
        // apply writes the removal in the background; StartActivity then opens with no saved
        // USER_NAME or USER_PASS.
        mPreferences.edit().remove("USER_NAME").remove("USER_PASS").apply();
        stopAnimation();
        startActivity(new Intent(this, StartActivity.class));
    }

    void startAnimation() {
        // The button is disabled even before the menu exists.
        startSpinner(mRefreshItem);
        mButton.setEnabled(false);
    }

    /**
     * The spinner finishes its turn; the button is re-enabled at once.
     */
    void stopAnimation() {
        stopSpinner(mRefreshItem);
        mButton.setEnabled(true);
    }
    
    void checkChatStatus(long userId) {
        if (mChatItem != null && mChatItem.getActionView() != null) {
            // Only UNREAD_MESSAGES shows the badge; every other status hides it.
            if (ChatStatusService.getInstance().getStatus(userId) == ChatStatusService.ChatStatus.UNREAD_MESSAGES) {
                mChatItem.getActionView().findViewById(R.id.badge).setVisibility(View.VISIBLE);
            } else {
                mChatItem.getActionView().findViewById(R.id.badge).setVisibility(View.INVISIBLE);
            }
        }
    }
}
