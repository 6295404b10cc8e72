/*
 * Drives the match list as alice and checks three things in order. The profile from GET /me lands
 * in the stored own user. A key pair made on the first start is kept in preferences and uploaded
 * exactly once across two starts. A picked gallery image is saved as a 192 by 192 picture and
 * posted as the avatar, while a picked item that is no image only gives a failed save event.
 * requests drains what the mock server has recorded, and only picks out the single request with a
 * given method and path.
 */
package de.elrenia.histo.elrenia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;

import com.google.gson.Gson;
import com.squareup.otto.Subscribe;

import de.elrenia.histo.elrenia.event.photo.SavePhotoFinishedEvent;
import de.elrenia.histo.elrenia.model.KeyPairItem;
import de.elrenia.histo.elrenia.model.User;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowBitmapFactory;

/** The own profile, its key pair and the profile picture, from the match list. */
public class ProfileTest extends HostTestCase {

    /**
     * Stops once no request arrives within 200 ms, so each call sees only the requests made since
     * the previous drain.
     */
    private List<RecordedRequest> requests() throws Exception {
        List<RecordedRequest> requests = new ArrayList<>();
        for (RecordedRequest r; (r = server.takeRequest(200, TimeUnit.MILLISECONDS)) != null; ) {
            requests.add(r);
        }
        return requests;
    }

    /**
     * Returns the one request whose method and path, joined by a space, equal the argument, or
     * null if there is none. A second match fails the test, which is how the key upload is shown
     * to happen only once.
     */
    private static RecordedRequest only(List<RecordedRequest> requests, String methodAndPath) {
        RecordedRequest found = null;
        for (RecordedRequest r : requests) {
            if ((r.getMethod() + " " + r.getPath()).equals(methodAndPath)) {
                assertEquals(methodAndPath + " sent twice", null, found);
                found = r;
            }
        }
        return found;
    }

    @Test
    public void profileStoredKeyPairSentOncePickedPhotoSavedSquareAndUploaded() throws Exception {
        signIn(1, "alice");
        // Routes for the three calls the match list makes on start; the match and category lists
        // are empty.
        ChatKeys.route(server,
                "GET /me", "{\"id\":1,\"name\":\"alice\",\"university\":\"Universität Leipzig\",\"score\":42}",
                "GET /me/matches", "{\"matches\":[]}",
                "GET /categories", "{\"categories\":[]}");

        MatchListActivity matches = Robolectric.buildActivity(MatchListActivity.class).setup().get();
        settle();

        assertEquals(42, User.getOwnUser(prefs).score);
        // The first start must post the new public key. Its JSON body is read as a KeyPairItem so
        // that its id and key can be compared with the preferences stored for user 1.
        RecordedRequest key = only(requests(), "POST /me/public_keys");
        KeyPairItem sent = new Gson().fromJson(key.getBody().readUtf8(), KeyPairItem.class);
        assertEquals(prefs.getString("keypair_id_1", null), sent.key_id);
        // The stored public key is the NO_WRAP Base64 of the encoded key, so encoding the sent key
        // the same way must give the same string.
        assertEquals(prefs.getString("keypair_pub_1", null),
                Base64.encodeToString(sent.publicKey().getEncoded(), Base64.NO_WRAP));
        assertTrue(prefs.contains("keypair_priv_1"));

        // A second start with the stored pair still fetches the profile but must not upload the
        // key again.
        Robolectric.buildActivity(MatchListActivity.class).setup();
        settle();
        List<RecordedRequest> again = requests();
        assertTrue(only(again, "GET /me") != null);
        assertEquals(null, only(again, "POST /me/public_keys"));

        Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        ResolveInfo gallery = new ResolveInfo();
        gallery.activityInfo = new ActivityInfo();
        gallery.activityInfo.packageName = "org.example.gallery";
        gallery.activityInfo.name = "Gallery";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(pick, gallery);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri photo = Uri.parse("content://org.example.gallery/photo/1");
        shadowOf(app.getContentResolver()).registerInputStream(photo, new ByteArrayInputStream(png.toByteArray()));

        RecyclerView list = matches.findViewById(R.id.recycler_view);
        list.measure(0, 0);
        // Measuring and laying out the list by hand creates its rows, so findViewHolderForItemId
        // can find the item with id -1.
        list.layout(0, 0, 480, 2000);
        final List<SavePhotoFinishedEvent> saves = new ArrayList<>();
        // Collects every SavePhotoFinishedEvent posted on the bus, so the failed save and the
        // later one can be counted.
        app.mBus.register(new Object() {
            @Subscribe public void saved(SavePhotoFinishedEvent event) {
                saves.add(event);
            }
        });
        // A picked item that is no picture saves nothing. The host decodes no picture from it, as Android.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        Uri notAPicture = Uri.parse("content://org.example.gallery/note/2");
        shadowOf(app.getContentResolver()).registerInputStream(notAPicture, new ByteArrayInputStream("kein Bild".getBytes("UTF-8")));
        // Tapping the icon starts the picker for a result; the test hands the reply straight back
        // to the activity, here with the URI of the item that is no picture.
        list.findViewHolderForItemId(-1).itemView.findViewById(R.id.icon).performClick();
        shadowOf(matches).receiveResult(shadowOf(matches).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, new Intent().setData(notAPicture));
        settle();
        // Exactly one event, and it is unsuccessful: data that decodes to no picture still ends
        // with a finished, failed save.
        assertEquals(1, saves.size());
        assertFalse(saves.get(0).success);

        list.findViewHolderForItemId(-1).itemView.findViewById(R.id.icon).performClick();
        shadowOf(matches).receiveResult(shadowOf(matches).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, new Intent().setData(photo));
        settle();

        // Follows the same choice the app makes: external files when storage is mounted, otherwise
        // the no-backup folder, then profile/profile_image.jpg inside it.
        File dir = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                ? app.getExternalFilesDir(null) : app.getNoBackupFilesDir();
        File saved = new File(dir, "profile/profile_image.jpg");
        BitmapFactory.Options size = new BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        // Only the bounds are decoded. The 400 by 300 input comes out 192 by 192, so the saved
        // picture is square and scaled down.
        BitmapFactory.decodeFile(saved.getPath(), size);
        assertEquals(192, size.outWidth);
        assertEquals(192, size.outHeight);
        RecordedRequest upload = only(requests(), "POST /me/avatar");
        assertEquals("image/*", upload.getHeader("Content-Type"));
        assertEquals(saved.length(), upload.getBodySize());
    }
}
