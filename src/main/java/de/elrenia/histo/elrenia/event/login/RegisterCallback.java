/*
 * Handles the reply to a registration request. A successful reply with a User stores the user's
 * name and the password given at construction under USER_NAME and USER_PASS, then posts
 * RegisterSuccessEvent. Any other reply posts RegisterFailEvent, carrying the server's parsed
 * ErrorResponse only for status 422, and transport failures post it with null.
 */
package de.elrenia.histo.elrenia.event.login;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.squareup.otto.Bus;

import de.elrenia.histo.elrenia.model.ErrorResponse;
import de.elrenia.histo.elrenia.model.User;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RegisterCallback implements Callback<User> {

    /**
     * Shared preference keys; LoginCallback removes both entries when a login fails.
     */
    public static final String USER_NAME = "USER_NAME";
    public static final String USER_PASS = "USER_PASS";

    private final Context mContext;
    private final SharedPreferences mPreferences;
    private final Bus mBus;
    /**
     * Stored as given, since the password is never read from the response User.
     */
    private final String mPassword;

    /**
     * Complex map key serialization only affects how Gson writes maps with non-string keys; here
     * the instance only reads the error body.
     */
    private final Gson gson = new GsonBuilder().enableComplexMapKeySerialization().create();

    public RegisterCallback(Context context, SharedPreferences preferences, Bus bus, String password) {
        super();

        mContext = context;
        mPreferences = preferences;
        mBus = bus;
        mPassword = password;
    }

    @Override
    public void onResponse(Call<User> call, Response<User> response) {
        User user = response.body();
        // Both checks are needed, because a 2xx reply can still arrive with a null body.
        if (response.isSuccessful() && user != null) {
            mPreferences.edit()
                    .putString(USER_NAME, user.name)
                    .putString(USER_PASS, mPassword)
                    .apply();
            mBus.post(new RegisterSuccessEvent(user));
        } else {
            ErrorResponse errorResponse = null;
            // 422: validation errors are described in the error body
            if (422 == response.code()) {
                try {
                    errorResponse = gson.fromJson(response.errorBody().string(), ErrorResponse.class);
                } catch (IOException | JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }

            mBus.post(new RegisterFailEvent(errorResponse));
        }
    }

    @Override
    public void onFailure(Call<User> call, Throwable t) {
        t.printStackTrace();
        mBus.post(new RegisterFailEvent(null));
    }
}
