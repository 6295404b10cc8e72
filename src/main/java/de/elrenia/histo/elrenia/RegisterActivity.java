/*
 * Registration form that checks its input locally and hands a valid user to the event bus. A click
 * checks that name, password and uni are filled and that the two passwords match, then posts a
 * RegisterEvent. The result comes back as a success or failure event. The activity listens on the
 * bus only between onResume and onPause, so results posted while it is paused are not received
 * here.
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

import de.elrenia.histo.elrenia.event.login.RegisterEvent;
import de.elrenia.histo.elrenia.event.login.RegisterFailEvent;
import de.elrenia.histo.elrenia.event.login.RegisterSuccessEvent;
import de.elrenia.histo.elrenia.model.User;

import javax.inject.Inject;

public class RegisterActivity extends AppCompatActivity implements View.OnClickListener {
    @Inject
    Bus mBus;
    @BindView(R.id.name)
    TextView mName;
    @BindView(R.id.password)
    TextView mPassword;
    @BindView(R.id.password_confirm)
    TextView mPasswordConfirmation;
    @BindView(R.id.uni)
    TextView mUni;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Application.inject(this);
        setContentView(R.layout.register_activity);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.button)
    @SuppressWarnings("unused")
    void onButtonClick() {
        String name = mName.getText().toString();
        String password = mPassword.getText().toString();
        String passwordConfirmation = mPasswordConfirmation.getText().toString();
        String uni = mUni.getText().toString();

        // The confirmation field is not checked for emptiness on its own. With password "x" and an
        // empty confirmation, the match test fails and the mismatch message appears.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(password) || TextUtils.isEmpty(uni)) {
            Snackbar.make(findViewById(R.id.button), R.string.register_empty, Snackbar.LENGTH_LONG).setAction(R.string.common_retry, this).show();
        } else if (!password.equals(passwordConfirmation)) {
            Snackbar.make(findViewById(R.id.button), R.string.register_passwords_dont_match, Snackbar.LENGTH_LONG).setAction(R.string.common_retry, this).show();
        } else {
            mBus.post(new RegisterEvent(new User(name, password, uni)));
        }
    }

    @Subscribe
    public void onRegisterSuccess(RegisterSuccessEvent registerSuccessEvent) {
        Intent intent = new Intent(this, MatchListActivity.class);
        // Clearing the task removes the registration screens from the back stack.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @Subscribe
    public void onRegisterFail(RegisterFailEvent registerFailEvent) {
        // Shows the server's message when the failure carries an error response, and a generic
        // text otherwise.
        Snackbar.make(findViewById(R.id.button), registerFailEvent.errorResponse == null ? getString(R.string.login_error_reg) : registerFailEvent.errorResponse.message, Snackbar.LENGTH_LONG).setAction(R.string.common_retry, this).show();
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

    /**
     * The Snackbar retry action lands here and reruns validation with whatever the fields hold
     * now.
     */
    @Override
    public void onClick(View view) {
        onButtonClick();
    }
}
