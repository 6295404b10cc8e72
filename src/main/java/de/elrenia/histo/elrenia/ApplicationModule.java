/*
 * Builds the app-wide objects Dagger hands to the classes in injects: the Application as Context,
 * default SharedPreferences, an event Bus, and an HTTP stack. In that stack an Interceptor adds
 * headers and stored credentials, OkHttpClient carries it, Retrofit adds the base URL and a Gson
 * converter with a Date adapter, and BackendService is created from Retrofit. The Application
 * given to the constructor is the only state and the root of every Context-derived value. Every
 * provider except Context and SharedPreferences is @Singleton, so each of those is built once per
 * graph on first request.
 */
package de.elrenia.histo.elrenia;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.google.gson.GsonBuilder;
import com.squareup.otto.Bus;

import dagger.Provides;

import de.elrenia.histo.elrenia.category.CategoryButtonViewHolder;
import de.elrenia.histo.elrenia.chat.ChatStatusService;
import de.elrenia.histo.elrenia.highscore.HighscoreViewHolder;
import de.elrenia.histo.elrenia.matchlist.StartButtonViewHolder;
import de.elrenia.histo.elrenia.matchlist.UserHeaderViewHolder;
import de.elrenia.histo.elrenia.model.GsonIso8601Datelizer;
import de.elrenia.histo.elrenia.network.BackendService;
import de.elrenia.histo.elrenia.push.MyGcmListenerService;
import de.elrenia.histo.elrenia.push.ReplyReceiver;
import de.elrenia.histo.elrenia.question.AnswerViewHolder;
import de.elrenia.histo.elrenia.util.VolumeDialog;

import java.io.File;
import java.io.IOException;
import java.util.Date;

import javax.inject.Singleton;

import okhttp3.Credentials;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/*
 * This is a dagger module. We use this to pass in the Application instance to the
 * Dagger Object graph.
 */
@dagger.Module(
        injects = {
            Application.class,

            MainEntryActivity.class,
            LoginActivity.class,
            RegisterActivity.class,

            MatchListActivity.class,
            StartButtonViewHolder.class,
            UserHeaderViewHolder.class,

            StartMatchActivity.class,
            SearchActivity.class,
            CategoryActivity.class,
            CategoryButtonViewHolder.class,

            QuestionActivity.class,
            AnswerViewHolder.class,
            MatchActivity.class,
            AcceptActivity.class,
            MyGcmListenerService.class,
            VolumeDialog.class,

            HighscoreViewHolder.class,
            HighscoreActivity.class,
            MessagesActivity.class,
            ChatStatusService.class,
            ReplyReceiver.class,
        }
)
public final class ApplicationModule {

    private final Application mApp;

    public ApplicationModule(Application application) {
        this.mApp = application;
    }

    @Provides
    public Context provideApplicationContext() {
        return mApp;
    }

    // Not @Singleton, so each injection calls getDefaultSharedPreferences with the Application
    // context.
    @Provides
    public SharedPreferences providePreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    @Provides
    @Singleton
    Bus provideBus() {
        return new Bus();
    }

    @Provides
    @Singleton
    OkHttpClient provideOkHttpClient(Context app, Interceptor interceptor) {

        // Redirects are followed, including switches between http and https. addInterceptor
        // installs an application interceptor, which runs once per call rather than once per
        // redirect hop.
        return new OkHttpClient.Builder()
                .followRedirects(true)
                .followSslRedirects(true)
                .addInterceptor(interceptor)
                .build();
    }

    @Provides
    @Singleton
    Interceptor provideInterceptor(Context app, final SharedPreferences preferences) {
        return new Interceptor() {
            @Override
            public okhttp3.Response intercept(Interceptor.Chain chain) throws IOException {
                Request original = chain.request();
                // Copies the request, keeping its method and body, and appends the JSON Accept and
                // app-version headers. addHeader appends, so a request that already sets Accept
                // ends up with two values.
                Request.Builder requestBuilder = original.newBuilder()
                        .addHeader("Accept", "application/json")
                        .addHeader("X-APPVERSION", BuildConfig.VERSION_NAME)
                        .method(original.method(), original.body());

                // Credentials are read on every request, so storing or clearing USER_NAME and
                // USER_PASS takes effect on the next call without rebuilding the singleton client.
                String name = preferences.getString("USER_NAME", null);
                String key = preferences.getString("USER_PASS", null);

                // Both values must be non-null and non-empty. For example, a stored name with a
                // cleared password sends the request with no Authorization header at all.
                if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(key)) {
                    requestBuilder.addHeader("Authorization", Credentials.basic(name, key));
                }

                Request request = requestBuilder.build();
                return chain.proceed(request);
            }
        };
    }

    @Provides
    @Singleton
    public Retrofit provideRestAdapter(Context context, OkHttpClient httpClient) {
        // HttpUrl.parse returns null for a malformed base_url, which Retrofit rejects when
        // building. Retrofit also requires the base URL's path to end in "/". Date fields are
        // converted through the registered GsonIso8601Datelizer.
        return new Retrofit.Builder()
                .baseUrl(HttpUrl.parse(context.getString(R.string.base_url)))
                .client(httpClient)
                .addConverterFactory(GsonConverterFactory.create(new GsonBuilder()
                        .registerTypeAdapter(Date.class, new GsonIso8601Datelizer())
                        .create()))
                .build();
    }

    @Provides
    @Singleton
    public BackendService provideBackendService(Retrofit adapter) {
        return adapter.create(BackendService.class);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Provides
    @Singleton
    public File provideFilesDir(Context context) {
        // Because of @Singleton the choice is made once. It uses external app storage when
        // mounted, otherwise the no-backup directory on API 21 and later, otherwise internal
        // files. For example, unmounted storage on API 23 yields getNoBackupFilesDir, and mounting
        // it later does not change the cached value.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return context.getExternalFilesDir(null);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return context.getNoBackupFilesDir();
        } else {
            return context.getFilesDir();
        }
    }


}
