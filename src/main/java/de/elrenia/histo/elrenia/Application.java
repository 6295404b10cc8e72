/*
 * Process-wide application that builds the Dagger object graph at startup, injects its own
 * dispatcher, bus and preferences, and registers the dispatcher on the bus. It keeps static
 * references to itself and its context for code that has no Context. Its inject helpers route
 * activities and other objects through the same graph. updatePushToken stores the current Firebase
 * token and posts it on the bus from the main thread.
 */
package de.elrenia.histo.elrenia;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.iid.FirebaseInstanceId;
import com.squareup.otto.Bus;

import dagger.ObjectGraph;

import de.elrenia.histo.elrenia.event.EventDispatcher;
import de.elrenia.histo.elrenia.event.push.SendPushTokenEvent;
import de.elrenia.histo.elrenia.model.PushToken;

import io.fabric.sdk.android.Fabric;

import javax.inject.Inject;

public class Application extends android.app.Application {

    @Inject
    EventDispatcher mDispatcher;

    @Inject
    Bus mBus;

    @Inject
    SharedPreferences mPreferences;

    private ObjectGraph mObjectGraph;
    private static Context appContext;
    public static Application instance;
    public static final String PUSH_TOKEN = "pushToken";

    private Activity mCurrentActivity = null;

    @Override
    public void onCreate() {
        super.onCreate();
        Fabric.with(this, new Crashlytics());

        appContext = this;
        instance = this;

        // The graph has to exist before any activity calls inject, because the inject helpers read
        // mObjectGraph, which is null until this line runs.
        mObjectGraph = ObjectGraph.create(new ApplicationModule(this));
        mObjectGraph.inject(this);

        // Registering the dispatcher lets its subscriber methods receive the events that
        // activities post on the shared bus.
        mBus.register(mDispatcher);
    }

    public void updatePushToken() {
        // This returns quietly if onCreate has not run yet, if injection left a field null, or if
        // Play Services is unavailable, so callers need no checks of their own.
        if (appContext == null || mPreferences == null || mBus == null || !checkPlayServicesAvailable())
            return;

        try {
            final String token = FirebaseInstanceId.getInstance().getToken();

            if (token != null) {
                // A null token leaves both the stored preference and the bus untouched. apply
                // writes the preference without blocking.
                mPreferences.edit().putString(PUSH_TOKEN, token).apply();

                // Otto's bus checks the calling thread by default, so the post is moved onto the
                // main looper. This lets updatePushToken be called from any thread.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        mBus.post(new SendPushTokenEvent(new PushToken(token)));
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean checkPlayServicesAvailable() {
        final GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
        final int resultCode = apiAvailability.isGooglePlayServicesAvailable(this);
        // Only ConnectionResult.SUCCESS counts. Any other code, including one the user could
        // resolve, makes this return false.
        return resultCode == ConnectionResult.SUCCESS;
    }

    public Activity getCurrentActivity() {
        return mCurrentActivity;
    }

    public void setCurrentActivity(Activity activity) {
        mCurrentActivity = activity;
    }

    public static Context getAppContext() {
        return appContext;
    }

    /**
     * The graph is reached through the application context, so any Context from this app works.
     * The context itself is the object that gets injected.
     */
    public static void inject(Context context) {
        ((Application) context.getApplicationContext()).mObjectGraph.inject(context);
    }

    /**
     * This uses the same graph lookup but injects the given object, which need not be a Context.
     */
    public static void inject(Object object, Context context) {
        ((Application) context.getApplicationContext()).mObjectGraph.inject(object);
    }
}
