/*
 * Every outcome ends by posting DeclineMatchFinishedEvent with the 2xx result, and transport
 * failures post false. Only a 2xx reply removes the row, so the local match stays after any
 * rejection.
 */
package de.elrenia.histo.elrenia.event.matches;

import android.content.Context;

import com.squareup.otto.Bus;

import de.elrenia.histo.elrenia.content.ElreniaContentProvider;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles the response to declining a match and, when the server took it, deletes the match locally
 */
public class DeclineMatchCallback implements Callback<Void>  {

    private final Context mContext;
    private final Bus mBus;
    /**
     * Captured at construction because a Void reply carries no match data to identify the row.
     */
    private final long mMatchId;

    public DeclineMatchCallback(Context context, Bus bus, long matchId) {
        super();

        mContext = context;
        mBus = bus;
        mMatchId = matchId;
    }

    @Override
    public void onResponse(Call<Void> call, Response<Void> response) {
        if (response.isSuccessful()) {
            // The id is a long concatenated into the selection, so for id 42 it reads _id = 42 and
            // no selection arguments are needed.
            mContext.getContentResolver().delete(
                    ElreniaContentProvider.CONTENT_URI.buildUpon()
                        .appendPath("matches")
                        .build(),
                    "_id = " + mMatchId,
                    null
            );
        }

        mBus.post(new DeclineMatchFinishedEvent(response.isSuccessful()));
    }

    @Override
    public void onFailure(Call<Void> call, Throwable t) {
        t.printStackTrace();
        mBus.post(new DeclineMatchFinishedEvent(false));
    }
}
