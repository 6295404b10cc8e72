/*
 * Shows highscore users in a vertical list. onCreate injects the Bus, binds the RecyclerView,
 * gives it a HighscoreAdapter with a 1dp divider, posts a GetHightscoreEvent on the bus and starts
 * loader 0. The LoaderManager then calls onCreateLoader to build a HighscoreLoader and passes each
 * UserList it delivers to the adapter through onLoadFinished. The adapter must exist before
 * initLoader, because a finished load goes straight to it.
 */
package de.elrenia.histo.elrenia;

import android.app.LoaderManager;
import android.content.Loader;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.otto.Bus;

import de.elrenia.histo.elrenia.content.HighscoreLoader;
import de.elrenia.histo.elrenia.content.UserList;
import de.elrenia.histo.elrenia.event.highscore.GetHightscoreEvent;
import de.elrenia.histo.elrenia.highscore.HighscoreAdapter;
import de.elrenia.histo.elrenia.util.DividerItemDecoration;

import javax.inject.Inject;

public class HighscoreActivity extends BaseActivity implements LoaderManager.LoaderCallbacks<UserList> {

    @BindView(R.id.recycler_view) RecyclerView recyclerView;
    HighscoreAdapter adapter;
    @Inject Bus mBus;

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come before mBus.post below; until injection runs, mBus is null.
        Application.inject(this);
        setContentView(R.layout.highscore_activity);
        ButterKnife.bind(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(getResources().getDrawable(R.drawable.divider_1dp_button_color)));

        adapter = new HighscoreAdapter(this);

        recyclerView.setAdapter(adapter);

        // Posted on every onCreate, including when the activity is recreated.
        mBus.post(new GetHightscoreEvent());

        // Id 0 names the activity's only loader; if a loader with that id already exists, for
        // example after a configuration change, the LoaderManager reuses it and delivers its last
        // result again instead of calling onCreateLoader.
        getLoaderManager().initLoader(0, null, this);
    }

    @Override public Loader<UserList> onCreateLoader(int i, Bundle bundle) {
        return new HighscoreLoader(this);
    }

    @Override public void onLoadFinished(Loader<UserList> loader, UserList users) {
        // Each delivered UserList replaces what the adapter shows.
        adapter.setUsers(users);
    }

    @Override public void onLoaderReset(Loader<UserList> loader) {

    }
}
