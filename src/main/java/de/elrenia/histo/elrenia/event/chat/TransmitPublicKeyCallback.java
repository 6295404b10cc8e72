/*
 * Retrofit callback for a request whose reply has no body; a transport failure is only logged
 * through its stack trace, and neither outcome posts anything on the bus.
 */
package de.elrenia.histo.elrenia.event.chat;

import android.content.SharedPreferences;

import com.squareup.otto.Bus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TransmitPublicKeyCallback implements Callback<Void> {

    private final SharedPreferences mPreferences;
    private final Bus mBus;

    public TransmitPublicKeyCallback(SharedPreferences preferences, Bus bus) {
        super();

        mPreferences = preferences;
        mBus = bus;
    }

    @Override
    public void onResponse(Call<Void> call, Response<Void> response) {

    }

    @Override
    public void onFailure(Call<Void> call, Throwable t) {
        t.printStackTrace();
    }
}
