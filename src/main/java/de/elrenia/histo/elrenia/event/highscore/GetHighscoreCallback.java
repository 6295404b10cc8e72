/*
 * Stores a fetched highscore list locally and reports completion on the Otto bus. When the reply
 * has a body, one batch deletes the users path and then inserts the rows
 * HighscoreResponse.createInsert appends, applied through the content resolver under the provider
 * authority. GetHightscoreFinishedEvent then carries whether the HTTP reply was successful, and a
 * transport failure posts false.
 */
package de.elrenia.histo.elrenia.event.highscore;

import android.content.ContentProviderOperation;
import android.content.Context;
import android.content.OperationApplicationException;
import android.os.RemoteException;

import com.squareup.otto.Bus;

import de.elrenia.histo.elrenia.content.ElreniaContentProvider;
import de.elrenia.histo.elrenia.model.HighscoreResponse;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetHighscoreCallback implements Callback<HighscoreResponse> {

    private final Context mContext;
    private final Bus mBus;

    public GetHighscoreCallback(Context context, Bus bus) {
        super();

        mContext = context;
        mBus = bus;
    }

    @Override
    public void onResponse(Call<HighscoreResponse> call, Response<HighscoreResponse> response) {
        // Retrofit gives a null body for unsuccessful replies, so the store step below runs only
        // when the server returned data.
        HighscoreResponse highscoreResponse = response.body();

        if (highscoreResponse != null) {

            ArrayList<ContentProviderOperation> assignments = new ArrayList<>(highscoreResponse.highscores.size());

            // clear old users first
            assignments.add(ContentProviderOperation.newDelete(
                    ElreniaContentProvider.CONTENT_URI.buildUpon()
                        .appendPath("users")
                        .build()
            ).build());

            highscoreResponse.createInsert(mContext, assignments);

            try {
                // A failed batch is only logged; the event posted afterwards reflects the HTTP
                // outcome, not whether storage worked.
                mContext.getContentResolver().applyBatch(ElreniaContentProvider.AUTHORITY, assignments);
            } catch (RemoteException | OperationApplicationException e) {
                e.printStackTrace();
            }
        }

        mBus.post(new GetHightscoreFinishedEvent(response.isSuccessful()));
    }

    @Override
    public void onFailure(Call<HighscoreResponse> call, Throwable t) {
        t.printStackTrace();
        mBus.post(new GetHightscoreFinishedEvent(false));
    }
}
