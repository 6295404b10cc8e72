/*
 * Retrofit callback for Void calls that ignores every response, even error statuses, and prints
 * failures' stack traces.
 */
package de.elrenia.histo.elrenia.event;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EmptyCallback implements Callback<Void> {

    @Override
    public void onResponse(Call<Void> call, Response<Void> response) {
    }

    @Override
    public void onFailure(Call<Void> call, Throwable t) {
        t.printStackTrace();
    }
}
