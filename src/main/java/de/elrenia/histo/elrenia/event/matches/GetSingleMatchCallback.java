/*
 * Stores a single fetched match and reports the outcome on the Otto bus. A reply with a body has
 * Match.createInsert fill one batch, applied through the content resolver, and a failed batch is
 * only logged. GetSingleMatchFinishedEvent carries the HTTP code with the match, or null without a
 * body, and Integer.MAX_VALUE with null on transport failure.
 */
package de.elrenia.histo.elrenia.event.matches;

import android.content.ContentProviderOperation;
import android.content.Context;
import android.content.OperationApplicationException;
import android.os.RemoteException;

import com.squareup.otto.Bus;

import de.elrenia.histo.elrenia.content.ElreniaContentProvider;
import de.elrenia.histo.elrenia.model.Match;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetSingleMatchCallback implements Callback<Match> {

    private final Context mContext;
    private final Bus mBus;

    public GetSingleMatchCallback(Context context, Bus bus) {
        super();

        mContext = context;
        mBus = bus;
    }

    @Override
    public void onResponse(Call<Match> call, Response<Match> response) {
        Match match = response.body();

        if (match != null) {
            // Only an initial capacity; with 2 rounds it is 2 * 6 * 4 + 1 = 49, and the list grows
            // past it if needed.
            ArrayList<ContentProviderOperation> assignments = new ArrayList<>(
                    match.rounds.size() * 6 * 4 + 1);

            match.createInsert(mContext, assignments);

            try {
                mContext.getContentResolver().applyBatch(ElreniaContentProvider.AUTHORITY, assignments);
            } catch (RemoteException | OperationApplicationException e) {
                e.printStackTrace();
            }
        }

        mBus.post(new GetSingleMatchFinishedEvent(response.code(), match));
    }

    @Override
    public void onFailure(Call<Match> call, Throwable t) {
        t.printStackTrace();
        mBus.post(new GetSingleMatchFinishedEvent(Integer.MAX_VALUE, null));
    }
}
