/*
 * Replaces the locally stored matches with the fetched list and reports on the Otto bus. With a
 * body, one batch deletes everything under the matches path, then holds the inserts
 * MatchesResponse.createInsert appends, and is applied through the content resolver.
 * GetMatchesFinishEvent carries false when the body is absent, the batch throws, or the transport
 * fails.
 */
package de.elrenia.histo.elrenia.event.matches;

import android.content.ContentProviderOperation;
import android.content.Context;
import android.content.OperationApplicationException;
import android.os.RemoteException;

import com.squareup.otto.Bus;

import de.elrenia.histo.elrenia.content.ElreniaContentProvider;
import de.elrenia.histo.elrenia.model.MatchesResponse;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetMatchesCallback implements Callback<MatchesResponse> {

    private final Context mContext;
    private final Bus mBus;

    public GetMatchesCallback(Context context, Bus bus) {
        super();

        mContext = context;
        mBus = bus;
    }

    @Override
    public void onResponse(Call<MatchesResponse> call, Response<MatchesResponse> response) {
        MatchesResponse matchesResponse = response.body();
        // Success means the fetched matches are stored.
        boolean stored = matchesResponse != null;

        if (matchesResponse != null) {
            // Initial capacity only, with room for one extra entry; for 2 matches it is (2 + 1) *
            // 6 * 4 + 1 = 73.
            ArrayList<ContentProviderOperation> assignments = new ArrayList<>(
                    (matchesResponse.matches.size() + 1) * 6 * 4 + 1);

            // Queued before the inserts so the delete cannot remove the freshly inserted rows.
            assignments.add(ContentProviderOperation.newDelete(
                    ElreniaContentProvider.CONTENT_URI.buildUpon()
                        .appendPath("matches")
                        .build()
            ).build());

            matchesResponse.createInsert(mContext, assignments);

            try {
                mContext.getContentResolver().applyBatch(ElreniaContentProvider.AUTHORITY, assignments);
            } catch (RemoteException | OperationApplicationException e) {
                e.printStackTrace();
                // Marks the result as failed so subscribers don't assume the new list is stored.
                stored = false;
            }
        }

        mBus.post(new GetMatchesFinishEvent(stored));
    }

    @Override
    public void onFailure(Call<MatchesResponse> call, Throwable t) {
        t.printStackTrace();
        mBus.post(new GetMatchesFinishEvent(false));
    }
}
