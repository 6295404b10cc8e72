/*
 * Menu screen with login and register buttons; each opens its activity on top of this one, so Back
 * returns here. It takes no injected dependencies and never finishes itself.
 */
package de.elrenia.histo.elrenia;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.OnClick;

public class StartActivity extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.start_activity);
		ButterKnife.bind(this);
	}

	@OnClick(R.id.login)
	void onLoginClick() {
		startActivity(new Intent(this, LoginActivity.class));
	}

	@OnClick(R.id.register)
	void onRegisterClick() {
		startActivity(new Intent(this, RegisterActivity.class));
	}
}
