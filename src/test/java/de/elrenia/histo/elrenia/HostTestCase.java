/*
 * Base class for the host tests. startHost runs before each test and builds the environment, and
 * stopHost frees the server's port afterwards. signIn, answer, request, settle and query are the
 * shared tools. A typical test queues answers, acts, calls settle so the app's asynchronous work
 * reaches the main looper, then takes each request with request in the order they were sent.
 */
package de.elrenia.histo.elrenia;

import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;

import de.elrenia.histo.elrenia.chat.ChatStatusService;
import de.elrenia.histo.elrenia.content.ElreniaContentProvider;
import de.elrenia.histo.elrenia.model.User;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The host's part for every test: the content provider exists before the app uses it (as on
 * Android), MockWebServer answers on the port of base_url in the game server's place, and the
 * process-wide state starts anew, as it would in a new process: the chat status, and ButterKnife's
 * click debouncer, which a click left pending at the end of a test would keep switched off.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class HostTestCase {
    protected Application app;
    protected SharedPreferences prefs;
    protected MockWebServer server;

    @Before
    public void startHost() throws Exception {
        app = (Application) RuntimeEnvironment.getApplication();
        // The provider is registered under the package name plus .content, which has to equal
        // ElreniaContentProvider.AUTHORITY for the resolver and applyBatch to reach it.
        Robolectric.setupContentProvider(ElreniaContentProvider.class, app.getPackageName() + ".content");
        prefs = PreferenceManager.getDefaultSharedPreferences(app);
        Field instance = ChatStatusService.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // A null instance makes getInstance create a new ChatStatusService, so one test's chat
        // dates never carry over into the next.
        instance.set(null, null);
        Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
        server = new MockWebServer();
        // The port comes from base_url, so the app's requests reach this server unchanged. start
        // fails if that port is already taken.
        server.start(Uri.parse(app.getString(R.string.base_url)).getPort());
    }

    @After
    public void stopHost() throws Exception {
        // Shutting down frees the fixed port, so the next test's start can bind it.
        server.shutdown();
    }

    /** Stores a signed-in user as login and profile store it. */
    protected User signIn(long id, String name) {
        prefs.edit().putString("USER_NAME", name).putString("USER_PASS", "geheim").apply();
        User user = new User(name, null, "Universität Leipzig");
        user.id = id;
        // The user carries the id the test chooses, and setOwnUser stores it in prefs, where the
        // app reads the own user from.
        User.setOwnUser(user, prefs);
        return user;
    }

    protected void answer(int code, String body) {
        server.enqueue(new MockResponse().setResponseCode(code).setBody(body));
    }

    protected RecordedRequest request() throws InterruptedException {
        // Waits up to five seconds. A null result becomes an AssertionError, so a missing request
        // fails here with a clear message instead of a later NullPointerException.
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        if (request == null) {
            throw new AssertionError("no request reached the server");
        }
        return request;
    }

    /**
     * Runs the main looper until the server's answers, loaders and background writes are in: until
     * nothing has come for half a second, or five seconds at most.
     */
    protected void settle() throws InterruptedException {
        // Every 40 ms the main looper is checked and then run. quiet counts idle checks in a row
        // and any pending work resets it. 12 quiet rounds make about half a second, and 125 rounds
        // cap the wait near five seconds.
        for (int i = 0, quiet = 0; i < 125 && quiet < 12; i++) {
            Thread.sleep(40);
            quiet = shadowOf(Looper.getMainLooper()).isIdle() ? quiet + 1 : 0;
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    protected Cursor query(String table, String selection, String... args) {
        return app.getContentResolver().query(ElreniaContentProvider.CONTENT_URI.buildUpon()
                .appendPath(table).build(), null, selection, args, "_id");
    }
}
