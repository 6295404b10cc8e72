package de.elrenia.histo.elrenia;

import android.support.v7.app.AppCompatActivity;

/**
 * Base of the app's screens. While one of them is resumed it is the Application's current
 * activity, which NotifySingleMatchCallback uses for its end-of-match dialog.
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onResume() {
        super.onResume();
        ((Application) getApplication()).setCurrentActivity(this);
    }

    @Override
    protected void onPause() {
        // Only cleared while it still names this activity, so a screen resumed in between keeps
        // its place.
        Application application = (Application) getApplication();
        if (application.getCurrentActivity() == this) {
            application.setCurrentActivity(null);
        }
        super.onPause();
    }
}
