/*
 * Screen offering two ways to start a match: search opens SearchActivity, and random posts a
 * StartRandomMatchEvent on the bus. The StartMatchFinishedEvent reply is received only while the
 * screen is resumed. It either opens the match list or shows a Snackbar whose retry repeats the
 * random request.
 */
package de.elrenia.histo.elrenia;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import de.elrenia.histo.elrenia.event.matches.StartMatchFinishedEvent;
import de.elrenia.histo.elrenia.event.matches.StartRandomMatchEvent;

import javax.inject.Inject;

public class StartMatchActivity extends BaseActivity implements View.OnClickListener {
    @Inject Bus mBus;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Application.inject(this);
		setContentView(R.layout.start_match_activity);
		ButterKnife.bind(this);
	}

	@OnClick(R.id.search)
	void onSearchClick() {
		startActivity(new Intent(this, SearchActivity.class));
	}

	@OnClick(R.id.random)
	void onRandomClick() {
		mBus.post(new StartRandomMatchEvent());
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
	public void startMatchesFinished(StartMatchFinishedEvent event) {
		// Example: code 200 clears the task and opens MatchListActivity; code 500 shows
		// event.response.message, or the default error text when response is null.
		if (event.code < 400) {
			Intent intent = new Intent(this, MatchListActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(intent);
		} else {
			// The Snackbar is anchored to the random button, which the layout must contain.
			View v = findViewById(R.id.random);
			Snackbar.make(v, event.response == null ? getString(R.string.start_match_error) : event.response.message, Snackbar.LENGTH_LONG).setAction(R.string.common_retry, this).show();
		}
	}

	@Override
	public void onClick(View v) {
		onRandomClick();
	}
}
