package de.elrenia.histo.elrenia;

import android.app.DialogFragment;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.squareup.otto.Bus;

import de.elrenia.histo.elrenia.chat.ChatStatusService;
import de.elrenia.histo.elrenia.event.data.ClearDataEvent;
import de.elrenia.histo.elrenia.event.push.DeletePushTokenEvent;
import de.elrenia.histo.elrenia.util.AnimationAdapter;
import de.elrenia.histo.elrenia.util.VolumeDialog;

/**
 * Base of the app's screens. While one of them is resumed it is the Application's current
 * activity, which NotifySingleMatchCallback uses for its end-of-match dialog. It holds what the
 * match list and the match screen share: the overflow menu items and the refresh spinner.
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

    /**
     * Imprint, e-mail, volume and logout of action_bar_with_chat_menu; false for any other item.
     */
    protected boolean onSharedItemSelected(MenuItem item, Bus bus) {
        switch (item.getItemId()) {
            case R.id.imprint:
                Intent imp = new Intent(this, ImprintActivity.class);
                startActivity(imp);
                return true;
            case R.id.email:
                // SENDTO with "mailto:" offers only mail apps. The resolveActivity check skips the
                // start when no app can handle it.
                Intent intentEmail = new Intent(Intent.ACTION_SENDTO); // it's not ACTION_SEND
                intentEmail.setData(Uri.parse("mailto:"));
                intentEmail.putExtra(Intent.EXTRA_EMAIL, new String[]{getString(R.string.email_address)});
                if (intentEmail.resolveActivity(getPackageManager()) != null) {
                    startActivity(intentEmail);
                }
                return true;
            case R.id.volume:
                DialogFragment newFragment = (DialogFragment) DialogFragment.instantiate(this, VolumeDialog.class.getName());
                newFragment.show(getFragmentManager(), "VolumeDialog");
                return true;
            // Stored credentials are cleared only once DeletePushTokenFinishedEvent arrives.
            case R.id.logout:
                bus.post(new DeletePushTokenEvent());
                bus.post(new ClearDataEvent());
                ChatStatusService.getInstance().clear();
                return true;
        }
        return false;
    }

    /**
     * Attaches the spinner only if none is present, so repeated start events do not stack.
     */
    void startSpinner(MenuItem item) {
        if (item != null && item.getActionView() == null) {
            Animation rotation = AnimationUtils.loadAnimation(this, R.anim.rotation);
            rotation.setRepeatCount(Animation.INFINITE);
            item.setActionView(R.layout.refresh_view);
            item.getActionView().startAnimation(rotation);
        }
    }

    /**
     * Setting the repeat count to 0 lets the current turn finish instead of cutting it off. The
     * listener then removes the action view, which allows startSpinner to attach a new one.
     */
    void stopSpinner(final MenuItem item) {
        View view = item == null ? null : item.getActionView();
        Animation animation = view == null ? null : view.getAnimation();
        if (animation != null) {
            animation.setAnimationListener(new AnimationAdapter() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    item.getActionView().clearAnimation();
                    item.setActionView(null);
                }
            });
            animation.setRepeatCount(0);
        }
    }
}
