/*
 * Drives the three overflow menu items of the match list after sign-in and checks each outcome.
 * The imprint item opens a screen that loads a bundled HTML asset. The e-mail item starts a mailto
 * send intent carrying the configured address. The volume item opens a dialog whose seek bar
 * writes the volume preference.
 */
package de.elrenia.histo.elrenia;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.DialogFragment;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.SeekBar;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Imprint, e-mail and volume from the overflow menu. */
public class MenuTest extends HostTestCase {

    @Test
    public void imprintEmailAndVolume() throws Exception {
        signIn(1, "alice");
        LogoutTest.answerOnlyTokenDelete(server);
        // A mail app is registered for a SENDTO intent with a mailto: URI, so Robolectric's
        // package manager can resolve the e-mail intent to an activity.
        ResolveInfo mailApp = new ResolveInfo();
        mailApp.activityInfo = new ActivityInfo();
        mailApp.activityInfo.packageName = "org.example.mail";
        mailApp.activityInfo.name = "org.example.mail.Compose";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")), mailApp);
        MatchListActivity list = Robolectric.buildActivity(MatchListActivity.class).setup().get();
        settle();

        shadowOf(list).clickMenuItem(R.id.imprint);
        Intent imprint = shadowOf(list).getNextStartedActivity();
        assertEquals(ImprintActivity.class.getName(), imprint.getComponent().getClassName());
        ImprintActivity page = Robolectric.buildActivity(ImprintActivity.class, imprint).setup().get();
        // The WebView is taken as the first child of the content view, so ImprintActivity must set
        // it as its whole content.
        WebView web = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("file:///android_asset/imprint.html", shadowOf(web).getLastLoadedUrl());
        // Opening the asset throws if imprint.html is not bundled, which the URL check alone would
        // not catch.
        app.getAssets().open("imprint.html").close();

        shadowOf(list).clickMenuItem(R.id.email);
        Intent mail = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:", mail.getDataString());
        assertArrayEquals(new String[]{list.getString(R.string.email_address)},
                mail.getStringArrayExtra(Intent.EXTRA_EMAIL));

        shadowOf(list).clickMenuItem(R.id.volume);
        settle();
        DialogFragment volume = (DialogFragment) list.getFragmentManager().findFragmentByTag("VolumeDialog");
        SeekBar bar = volume.getDialog().findViewById(R.id.seek_bar);
        bar.setProgress(40);
        // The stored value is the new progress; 100 is only the default returned when nothing was
        // written.
        assertEquals(40, prefs.getInt("volume", 100));
    }
}
