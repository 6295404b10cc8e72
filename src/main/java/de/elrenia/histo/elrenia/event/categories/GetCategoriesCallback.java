/*
 * Passes a category reply straight to the bus as a GetCategoriesFinishedEvent and stores nothing.
 * The event's categoryResponse is null on an HTTP error, an empty body or a network failure.
 */
package de.elrenia.histo.elrenia.event.categories;

import android.content.Context;

import com.squareup.otto.Bus;

import de.elrenia.histo.elrenia.model.CategoryResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetCategoriesCallback implements Callback<CategoryResponse> {

    private final Context mContext;
    private final Bus mBus;

    public GetCategoriesCallback(Context context, Bus bus) {
        mContext = context;
        mBus = bus;
    }

    @Override
    public void onResponse(Call<CategoryResponse> call, Response<CategoryResponse> response) {
        mBus.post(new GetCategoriesFinishedEvent(response.body()));
    }

    @Override
    public void onFailure(Call<CategoryResponse> call, Throwable t) {
        t.printStackTrace();
        mBus.post(new GetCategoriesFinishedEvent(null));
    }
}
