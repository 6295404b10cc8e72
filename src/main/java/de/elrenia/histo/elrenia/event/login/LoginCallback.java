/*
 * Handles the reply to a login request and reports it on the Otto bus. Success posts
 * LoginSuccessEvent, then stamps ChatStatusService's baseDate with the current time and persists
 * it. Any failure, from the server or the transport, removes the name and password stored under
 * RegisterCallback's keys, so they are not reused later.
 */
package de.elrenia.histo.elrenia.event.login;

import android.content.SharedPreferences;

import com.squareup.otto.Bus;

import de.elrenia.histo.elrenia.chat.ChatStatusService;
import de.elrenia.histo.elrenia.model.User;

import java.net.HttpURLConnection;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginCallback implements Callback<Void> {

    private final SharedPreferences mPreferences;
    private final Bus mBus;

    private final User mUser;

    public LoginCallback(SharedPreferences preferences, Bus bus, User user) {
        super();

        this.mPreferences = preferences;
        this.mBus = bus;
        this.mUser = user;
    }

    @Override
    public void onResponse(Call<Void> call, Response<Void> response) {

        if (response.isSuccessful()) {
            mBus.post(new LoginSuccessEvent());
            ChatStatusService.getInstance().baseDate = new Date();
            ChatStatusService.getInstance().persistData();
        } else {
            mPreferences.edit()
                    .remove(RegisterCallback.USER_NAME)
                    .remove(RegisterCallback.USER_PASS)
                    .apply();

            // The flag is true only for 401 or 403; a 500, for example, yields false.
            mBus.post(new LoginFailEvent(HttpURLConnection.HTTP_UNAUTHORIZED == response.code() || HttpURLConnection.HTTP_FORBIDDEN == response.code()));
        }
    }

    @Override
    public void onFailure(Call<Void> call, Throwable t) {
        mPreferences.edit()
                .remove(RegisterCallback.USER_NAME)
                .remove(RegisterCallback.USER_PASS)
                .apply();

        // No status exists on transport failure, so the flag is always false here.
        mBus.post(new LoginFailEvent(false));
    }
}
