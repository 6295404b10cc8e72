/*
 * Reports the outcome of a push-token deletion request on the bus. Both callback paths post
 * DeletePushTokenFinishedEvent, so listeners get one answer per call.
 */
package de.elrenia.histo.elrenia.event.push;

import com.squareup.otto.Bus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DeletePushTokenCallback implements Callback<Void> {
    private final Bus mBus;

    public DeletePushTokenCallback(Bus bus) {
        mBus = bus;
    }

    @Override
    public void onResponse(Call<Void> call, Response<Void> response) {
        // Success means a 2xx HTTP status; other statuses arrive here as false.
        mBus.post(new DeletePushTokenFinishedEvent(response.isSuccessful()));
    }

    @Override
    public void onFailure(Call<Void> call, Throwable t) {
        t.printStackTrace();
        mBus.post(new DeletePushTokenFinishedEvent(false));
    }
}
