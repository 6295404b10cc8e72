/*
 * Search screen for starting a match against a named user. Typing three characters posts an
 * AutoCompleteEvent on the Otto bus, and the AutoCompleteFinishedEvent reply fills the dropdown
 * adapter. The start button posts a StartMatchEvent with the entered name, and the
 * StartMatchFinishedEvent reply either moves to the match list or shows a retry Snackbar. Bus
 * replies reach the activity only between onResume and onPause.
 */
package de.elrenia.histo.elrenia;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import de.elrenia.histo.elrenia.event.autocomplete.AutoCompleteEvent;
import de.elrenia.histo.elrenia.event.autocomplete.AutoCompleteFinishedEvent;
import de.elrenia.histo.elrenia.event.matches.StartMatchEvent;
import de.elrenia.histo.elrenia.event.matches.StartMatchFinishedEvent;
import de.elrenia.histo.elrenia.model.User;

import javax.inject.Inject;

public class SearchActivity extends BaseActivity implements View.OnClickListener {
    @Inject Bus mBus;
	@BindView(R.id.name) AutoCompleteTextView mName;

	ArrayAdapter<User> mNameAdapter;
	/**
	 * autoComplete sets this to false so that the text change caused by its own setText doesn't
	 * request suggestions again; onTextChange then sets it back to true.
	 */
	boolean shouldAutoComplete = true;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Fills mBus before any click handler or bus callback can use it.
		Application.inject(this);
		setContentView(R.layout.search_activity);
		ButterKnife.bind(this);
		mNameAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item);
		mNameAdapter.setNotifyOnChange(true);
		mName.setAdapter(mNameAdapter);
	}

	@OnClick(R.id.start_match)
	void onStartMatchClick() {
		mBus.post(new StartMatchEvent(mName.getText().toString()));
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
		// Codes below 400 count as success. For example, 201 opens the match list with the task
		// cleared, so Back can't return here. 409 shows the server's message, or a default string,
		// with a retry action routed through onClick.
		if (event.code < 400) {
			Intent intent = new Intent(this, MatchListActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(intent);
		} else {
			View v = findViewById(R.id.start_match);
			Snackbar.make(v, event.response == null ? getString(R.string.start_match_error) : event.response.message, Snackbar.LENGTH_LONG).setAction(R.string.common_retry, this).show();
		}
	}

	@Override
	public void onClick(View v) {
		onStartMatchClick();
	}

	@OnTextChanged(R.id.name)
	void onTextChange(CharSequence s) {
		// request suggestions once three characters are typed, unless this change came from autoComplete()
		if (s.length() == 3 && shouldAutoComplete) {
			mBus.post(new AutoCompleteEvent(s + ""));
		}
		else {
			shouldAutoComplete = true;
		}
	}

	@Subscribe
	public void autoComplete(AutoCompleteFinishedEvent event) {
		if (event.response != null) {
			mNameAdapter.clear();
			mNameAdapter.addAll(event.response.users);
			shouldAutoComplete = false;
			// re-set the text so the dropdown shows the new suggestions, keeping the cursor at the end
			mName.setText(mName.getText().toString());
			mName.setSelection(mName.getText().length());
		}
	}
}
