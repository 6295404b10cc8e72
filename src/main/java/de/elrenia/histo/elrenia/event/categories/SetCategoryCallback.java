/*
 * Stores the Round returned for a match. For a non-null body, one batch sets the match's state and
 * then adds the round's insert operations, all keyed by the constructor's match id. Batch errors
 * are only logged. A SetCategoryFinishedEvent is always posted, holding the round or null on an
 * error, an empty body or a failure.
 */
package de.elrenia.histo.elrenia.event.categories;

import android.content.ContentProviderOperation;
import android.content.Context;
import android.content.OperationApplicationException;
import android.os.RemoteException;
import android.provider.BaseColumns;

import com.squareup.otto.Bus;

import de.elrenia.histo.elrenia.content.ElreniaContentProvider;
import de.elrenia.histo.elrenia.model.Match;
import de.elrenia.histo.elrenia.model.Round;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SetCategoryCallback implements Callback<Round> {

    private final Context mContext;
    private final Bus mBus;
    private final long mMatchId;

    public SetCategoryCallback(Context context, Bus bus, long matchId) {
        mContext = context;
        mBus = bus;
        mMatchId = matchId;
    }

    @Override
    public void onResponse(Call<Round> call, Response<Round> response) {
        Round round = response.body();
        if (round != null) {
            // This is only a size hint. For example, a round with 3 questions starts at 1 + 3*4 =
            // 13.
            ArrayList<ContentProviderOperation> operations = new ArrayList<>(1 + round.questions.size() * 4);
            // Sets the match state to PLAYING in the same batch as the round inserts.
            operations.add(ContentProviderOperation.newUpdate(ElreniaContentProvider.CONTENT_URI.buildUpon().appendPath("matches").build())
                    .withSelection(BaseColumns._ID + " = ?", new String[]{"" + mMatchId})
                    .withValue("state", Match.State.PLAYING)
                    .build());
            // Gets the same constructor id that the state update above selects on.
            round.createInsert(operations, mMatchId);
            try {
                mContext.getContentResolver().applyBatch(ElreniaContentProvider.AUTHORITY, operations);
            } catch (RemoteException | OperationApplicationException e) {
                e.printStackTrace();
            }
        }
        // body() returns the same object as round, so the event is null exactly when nothing was
        // stored.
        mBus.post(new SetCategoryFinishedEvent(response.body()));
    }

    @Override
    public void onFailure(Call<Round> call, Throwable t) {
        t.printStackTrace();
        mBus.post(new SetCategoryFinishedEvent(null));
    }
}
