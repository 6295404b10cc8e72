package de.elrenia.histo.elrenia.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import de.elrenia.histo.elrenia.MainEntryActivity;
import de.elrenia.histo.elrenia.R;
import de.elrenia.histo.elrenia.content.ElreniaContentProvider;

import okhttp3.mockwebserver.MockWebServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Does the host's part of a start in Robolectric: creates the content provider (as Android does
 * before Application.onCreate), starts the stand-in server, launches MainEntryActivity and prints
 * the screen that it opens. With -Dstart.user=NAME the app starts signed in as NAME, stored as a
 * login stores it. The screen is tall, so that a whole list is laid out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class Launcher {

    @Test
    public void start() throws Exception {
        Robolectric.setupContentProvider(ElreniaContentProvider.class, "de.elrenia.histo.content");
        int port = Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.base_url)).getPort();
        MockWebServer server = BackendStandIn.start(port);
        String user = System.getProperty("start.user");
        if (user != null) {
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                    .putString("USER_NAME", user)
                    .putString("USER_PASS", System.getProperty("start.pass", "geheim")).apply();
        }

        Activity entry = Robolectric.buildActivity(MainEntryActivity.class).setup().get();
        Intent next = shadowOf(entry).getNextStartedActivity();
        // Robolectric only records the intent that the entry activity starts, where Android would
        // launch that activity, so the next screen is built here from the intent's component class
        // and the intent itself.
        Activity screen = Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        // Lets the server's answers and the loaders arrive.
        for (int i = 0; i < 30; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        System.out.println("screen: " + screen.getClass().getSimpleName());
        print(screen.getWindow().getDecorView());
        server.shutdown();
    }

    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
