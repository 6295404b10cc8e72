/*
 * Forwards an autocomplete reply to the bus unchanged, as an AutoCompleteFinishedEvent. Its
 * response is the parsed body, which is null for a non-2xx reply, an empty body or a network
 * failure, so every subscriber must handle null.
 */
package de.elrenia.histo.elrenia.event.autocomplete;

import android.content.Context;

import com.squareup.otto.Bus;

import de.elrenia.histo.elrenia.model.AutoCompleteResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AutoCompleteCallback implements Callback<AutoCompleteResponse> {

    private final Context mContext;
    private final Bus mBus;

    public AutoCompleteCallback(Context context, Bus bus) {
        mContext = context;
        mBus = bus;
    }

    @Override
    public void onResponse(Call<AutoCompleteResponse> call, Response<AutoCompleteResponse> response) {
        mBus.post(new AutoCompleteFinishedEvent(response.body()));
    }

    @Override
    public void onFailure(Call<AutoCompleteResponse> call, Throwable t) {
        t.printStackTrace();
        mBus.post(new AutoCompleteFinishedEvent(null));
    }
}
