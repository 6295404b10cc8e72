/*
 * Shows the category list for one match and submits the chosen category through the Bus. onCreate
 * reads the match id and creator flag from the Intent, fills a CategoryAdapter and posts
 * GetCategoriesEvent. The activity is subscribed only between onResume and onPause. In that window
 * it receives the categories result, the start of a set-category request and that request's
 * result. A result carrying a round opens QuestionActivity and closes this screen; failures show a
 * Snackbar.
 */
package de.elrenia.histo.elrenia;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import de.elrenia.histo.elrenia.category.CategoryAdapter;
import de.elrenia.histo.elrenia.event.categories.GetCategoriesEvent;
import de.elrenia.histo.elrenia.event.categories.GetCategoriesFinishedEvent;
import de.elrenia.histo.elrenia.event.categories.SetCategoryEvent;
import de.elrenia.histo.elrenia.event.categories.SetCategoryFinishedEvent;

import javax.inject.Inject;

public class CategoryActivity extends BaseActivity implements View.OnClickListener {

    public static final String MATCH_ID = "MATCH_ID";
    public static final String IS_CREATOR = "IS_CREATOR";
    public static final String OPPONENT_NAME = "CATEGORY_OPPONENT_NAME";
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.player_name)
    TextView mPlayerName;
    @BindView(R.id.progressOverlay)
    View mProgressOverlay;
    @Inject
    Bus mBus;
    private long mMatchId;
    private CategoryAdapter mAdapter;
    private boolean mIsCreator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before the first use of mBus below.
        Application.inject(this);

        setContentView(R.layout.category_activity);
        ButterKnife.bind(this);

        // A missing extra gives -1, which is passed unchanged to the adapter and to the request.
        mMatchId = getIntent().getLongExtra(MATCH_ID, -1);
        mIsCreator = getIntent().getBooleanExtra(IS_CREATOR, false);

        mAdapter = new CategoryAdapter(this, mMatchId);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mBus.post(new GetCategoriesEvent(mMatchId));

        final String opponentName = getIntent().getStringExtra(OPPONENT_NAME);
        if (opponentName != null) {
            mPlayerName.setText(opponentName);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Otto delivers events only to registered objects, so results posted while this activity
        // is paused are not received here.
        mBus.register(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mBus.unregister(this);
    }

    @Subscribe
    public void getCategoriesFinished(GetCategoriesFinishedEvent event) {
        if (event.categoryResponse != null) {
            mAdapter.setCategories(event.categoryResponse.categories);
        } else {
            // A null response means the fetch failed. The retry action uses this activity as its
            // listener, which leads to onClick.
            Snackbar.make(findViewById(R.id.recycler_view), R.string.choose_get_error, Snackbar.LENGTH_LONG)
                    .setAction(R.string.common_retry, this)
                    .show();
        }
    }

    @Override
    public void onClick(View v) {
        // Re-posts the fetch with the same match id as onCreate, read again from the Intent.
        mBus.post(new GetCategoriesEvent(getIntent().getLongExtra(MATCH_ID, -1)));
    }

    @Subscribe
    public void setCategoryStarted(SetCategoryEvent event) {
        if (mProgressOverlay != null) {
            mProgressOverlay.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe
    public void setCategoryFinished(SetCategoryFinishedEvent event) {
        if (mProgressOverlay != null) {
            mProgressOverlay.setVisibility(View.GONE);
        }

        if (event.round != null) {
            // Passes the round id from the result and SHOW_CATEGORY false. finish() removes this
            // screen so Back does not return to category choice.
            final Intent intent = new Intent(this, QuestionActivity.class);
            intent.putExtra("MATCH_ID", mMatchId);
            intent.putExtra("IS_CREATOR", mIsCreator);
            intent.putExtra("ROUND_ID", event.round.id);
            intent.putExtra("SHOW_CATEGORY", false);
            startActivity(intent);
            finish();
        } else {
            Snackbar.make(findViewById(R.id.recycler_view), R.string.choose_set_error, Snackbar.LENGTH_LONG).show();
        }


    }

}
