package de.elrenia.histo.elrenia;

import android.app.LoaderManager;
import android.content.Context;
import android.content.Intent;
import android.content.Loader;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import de.elrenia.histo.elrenia.content.ElreniaContentProvider;
import de.elrenia.histo.elrenia.content.ProviderLoader;
import de.elrenia.histo.elrenia.event.categories.GetAllCategoriesEvent;
import de.elrenia.histo.elrenia.event.chat.ChatStatusChangedEvent;
import de.elrenia.histo.elrenia.event.matches.GetMatchesEvent;
import de.elrenia.histo.elrenia.event.matches.GetMatchesFinishEvent;
import de.elrenia.histo.elrenia.event.photo.CheckProfileEvent;
import de.elrenia.histo.elrenia.event.photo.SavePhotoEvent;
import de.elrenia.histo.elrenia.event.push.DeletePushTokenEvent;
import de.elrenia.histo.elrenia.event.push.DeletePushTokenFinishedEvent;
import de.elrenia.histo.elrenia.matchlist.MatchesAdapter;
import de.elrenia.histo.elrenia.matchlist.UserHeaderViewHolder;
import de.elrenia.histo.elrenia.model.Match;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * The main screen: the own user, the start button and the stored matches, grouped by their stored
 * category. The list follows the matches table through MatchesLoader; the server is asked on
 * create and by the refresh action. It listens on the bus while resumed.
 */
public class MatchListActivity extends BaseActivity implements LoaderManager.LoaderCallbacks<List<Match>> {

    @Inject
    Bus mBus;
    @Inject
    SharedPreferences mPreferences;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    private MatchesAdapter mAdapter;
    private MenuItem mRefreshItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Application.inject(this);
        setContentView(R.layout.match_list_activity);
        ButterKnife.bind(this);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // A row's alpha dims a match that needs no action; the default animator fades rows in to full.
        mRecyclerView.setItemAnimator(null);
        mAdapter = new MatchesAdapter(this);
        mRecyclerView.setAdapter(mAdapter);

        getLoaderManager().initLoader(0, null, this);

        mBus.post(new GetMatchesEvent());
        mBus.post(new CheckProfileEvent());
        mBus.post(new GetAllCategoriesEvent());
        // A new login has no other way to send a token that the device already holds.
        Application.instance.updatePushToken();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mBus.register(this);
        // Chat status may have changed while another screen was on top.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mBus.unregister(this);
        // The finish event of a running refresh would not reach this screen any more.
        stopSpinner(mRefreshItem);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Recycles the rows, so the user header leaves the bus.
        mRecyclerView.setAdapter(null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The image picked in the user header; PhotoSaveTask reads its data Uri.
        if (requestCode == UserHeaderViewHolder.PICK_IMAGE && resultCode == RESULT_OK) {
            mBus.post(new SavePhotoEvent(data));
        }
    }

    @Override
    public Loader<List<Match>> onCreateLoader(int id, Bundle args) {
        return new MatchesLoader(this);
    }

    @Override
    public void onLoadFinished(Loader<List<Match>> loader, List<Match> matches) {
        mAdapter.setMatches(matches);
    }

    @Override
    public void onLoaderReset(Loader<List<Match>> loader) {

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.action_bar_with_chat_menu, menu);
        mRefreshItem = menu.findItem(R.id.refresh);
        // The chat belongs to a single match, so the list has none.
        menu.findItem(R.id.chat_menu).setVisible(false);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.refresh) {
            mBus.post(new GetMatchesEvent());
            return true;
        }
        return onSharedItemSelected(item, mBus) || super.onOptionsItemSelected(item);
    }

    @Subscribe
    public void getMatches(GetMatchesEvent event) {
        startSpinner(mRefreshItem);
    }

    @Subscribe
    public void getMatchesFinished(GetMatchesFinishEvent event) {
        stopSpinner(mRefreshItem);
    }

    @Subscribe
    public void chatStatusChangedEvent(ChatStatusChangedEvent event) {
        // Each match row shows the unread icon of its other player.
        mAdapter.notifyDataSetChanged();
    }

    @Subscribe
    public void onDeletePushToken(DeletePushTokenEvent event) {
        startSpinner(mRefreshItem);
    }

    @Subscribe
    public void onDeletePushTokenFinished(DeletePushTokenFinishedEvent event) {
        mPreferences.edit().remove("USER_NAME").remove("USER_PASS").apply();
        stopSpinner(mRefreshItem);
        startActivity(new Intent(this, StartActivity.class));
        finish();
    }

    /**
     * Loads the stored matches, ordered by their stored category so the adapter can group them,
     * each with its rounds (category and status read them). Loads again when the
     * provider's data change.
     */
    static class MatchesLoader extends ProviderLoader<List<Match>> {

        MatchesLoader(Context context) {
            super(context);
        }

        @Override
        public List<Match> loadInBackground() {
            final List<Match> matches = new ArrayList<>();
            final Cursor cursor = getContext().getContentResolver().query(
                    ElreniaContentProvider.CONTENT_URI.buildUpon().appendPath("matches").build(), null, null, null, "category");
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    matches.add(new Match(getContext(), cursor));
                }
                cursor.close();
            }
            return matches;
        }
    }
}
