/*
 * Collects a name and a password and sends a login request over the event bus, then reacts to the
 * answer. On success it opens MatchListActivity in a new task and refreshes chat status; on
 * failure it shows a snackbar whose retry action runs the same submit again. The activity is
 * subscribed to the bus only from onResume to onPause, so result events posted while it is paused
 * are not delivered here.
 */
package de.elrenia.histo.elrenia;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import de.elrenia.histo.elrenia.chat.ChatStatusService;
import de.elrenia.histo.elrenia.event.login.LoginEvent;
import de.elrenia.histo.elrenia.event.login.LoginFailEvent;
import de.elrenia.histo.elrenia.event.login.LoginSuccessEvent;
import de.elrenia.histo.elrenia.model.User;

import javax.inject.Inject;

public class LoginActivity extends AppCompatActivity implements View.OnClickListener {
    @BindView(R.id.name) TextView mName;
    @BindView(R.id.password) TextView mPassword;
    @Inject Bus mBus;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Application.inject(this);
        setContentView(R.layout.login_activity);
        ButterKnife.bind(this);
    }

    /**
     * Both fields must be non-empty: for example, name "a" with an empty password shows the
     * login_empty snackbar and posts nothing.
     */
    @OnClick(R.id.button) void onButtonClick() {
        String name = mName.getText().toString();
        String password = mPassword.getText().toString();
        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(password))
            mBus.post(new LoginEvent(new User(name, password)));
        else
            Snackbar.make(findViewById(R.id.button), R.string.login_empty, Snackbar.LENGTH_LONG)
                    .setAction(R.string.common_retry, this)
                    .show();
    }

    @Subscribe
    public void onLoginSuccess(LoginSuccessEvent event) {
        Intent intent = new Intent(this, MatchListActivity.class);
        // NEW_TASK together with CLEAR_TASK removes this activity and everything under it, so
        // pressing back on the match list does not return to login.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        // refresh chat status from backend
        ChatStatusService.getInstance().updateFromBackend(mBus);
    }

    @Subscribe
    public void onLoginFail(LoginFailEvent event) {
        // event.unknown picks the login_unkown message; any other failure shows the general
        // login_error.
        Snackbar.make(findViewById(R.id.button), event.unknown ? R.string.login_unkown : R.string.login_error,
                Snackbar.LENGTH_LONG)
                .setAction(R.string.common_retry, this)
                .show();
    }

    @Override protected void onResume() {
        super.onResume();
        // Paired with unregister in onPause, so this activity receives the @Subscribe callbacks
        // only while it is in the foreground.
        mBus.register(this);
    }

    @Override protected void onPause() {
        super.onPause();
        mBus.unregister(this);
    }

    /**
     * Receives the snackbar's retry action and submits again, reading the fields fresh.
     */
    @Override public void onClick(View v) {
        onButtonClick();
    }
}
