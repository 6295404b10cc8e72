/*
 * Handles a Retrofit reply that carries a Match. A returned match is written to the content
 * provider in one batch and marked in sync. A missing body or a network failure instead marks the
 * row for the constructor's match id as out of sync and resets its category to ACTIVE. Every path
 * ends by posting a SetAnswerFinishedEvent on the Otto bus.
 */
package de.elrenia.histo.elrenia.event.answer;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.os.RemoteException;
import android.provider.BaseColumns;

import com.squareup.otto.Bus;

import de.elrenia.histo.elrenia.content.ElreniaContentProvider;
import de.elrenia.histo.elrenia.model.Match;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SetAnswerCallback implements Callback<Match> {

    private final Context mContext;
    private final Bus mBus;
    /**
     * Used only on the fallback paths, where no Match is available to supply an id.
     */
    private final long mMatchId;

    public SetAnswerCallback(Context context, Bus bus, long matchId) {
        mContext = context;
        mBus = bus;
        mMatchId = matchId;
    }

    @Override
    public void onResponse(Call<Match> call, Response<Match> response) {
        Match match = response.body();
        if (match != null) {
            // This is only a capacity hint, and the list grows if createInsert adds more. For
            // example, 3 rounds start at 2 + 3*6*4 = 74.
            ArrayList<ContentProviderOperation> operations = new ArrayList<>(2 + match.rounds.size() * 6 * 4);
            match.createInsert(mContext, operations);
            // Added after the operations from createInsert because applyBatch runs them in list
            // order, so this update runs last. It selects by the server's match.id, not by
            // mMatchId.
            operations.add(ContentProviderOperation.newUpdate(ElreniaContentProvider.CONTENT_URI.buildUpon().appendPath("matches").build())
                    .withSelection(BaseColumns._ID + " = " + "?", new String[]{"" + match.id})
                    .withValue("out_of_sync", false)
                    .build());
            // A failed batch is only logged, and the event below is still posted.
            try {
                mContext.getContentResolver().applyBatch(ElreniaContentProvider.AUTHORITY, operations);
            } catch (RemoteException | OperationApplicationException e) {
                e.printStackTrace();
            }
        } else {
            // With no body there is no match id from the server, so the constructor's id selects
            // the row. That row is flagged out_of_sync and its category reset to ACTIVE.
            ContentValues values = new ContentValues();
            values.put("out_of_sync", true);
            values.put("category", Match.Category.ACTIVE);
            mContext.getContentResolver().update(ElreniaContentProvider.CONTENT_URI.buildUpon().appendPath("matches").build(), values,
                    BaseColumns._ID + " = " + "?", new String[]{"" + mMatchId});
        }
        // Retrofit leaves body() null for non-2xx replies, so success false always comes with a
        // null match. Success true can still come with a null match when the body is empty.
        mBus.post(new SetAnswerFinishedEvent(response.isSuccessful(), match));
    }

    @Override
    public void onFailure(Call<Match> call, Throwable t) {
        // Same out-of-sync marking as the empty-body case, followed by a failure event with no
        // match.
        t.printStackTrace();
        ContentValues values = new ContentValues();
        values.put("out_of_sync", true);
        values.put("category", Match.Category.ACTIVE);
        mContext.getContentResolver().update(ElreniaContentProvider.CONTENT_URI.buildUpon().appendPath("matches").build(), values,
                BaseColumns._ID + " = " + "?", new String[]{"" + mMatchId});
        mBus.post(new SetAnswerFinishedEvent(false, null));
    }
}
