/*
 * Handles the reply to creating a match and reports it on the Otto bus. A 2xx reply with a body is
 * stored through CreateMatchResponse.createInsert and one batch on the content resolver. A non-2xx
 * reply has its error body parsed with Gson into the same type, so subscribers see the server's
 * details. StartMatchFinishedEvent carries the code and that response, or Integer.MAX_VALUE and
 * null on transport failure.
 */
package de.elrenia.histo.elrenia.event.matches;

import android.content.ContentProviderOperation;
import android.content.Context;
import android.content.OperationApplicationException;
import android.os.RemoteException;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.squareup.otto.Bus;

import de.elrenia.histo.elrenia.content.ElreniaContentProvider;
import de.elrenia.histo.elrenia.model.CreateMatchResponse;

import java.io.IOException;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StartMatchCallback implements Callback<CreateMatchResponse> {

    private final Context mContext;
    private final Bus mBus;

    public StartMatchCallback(Context context, Bus bus) {
        super();

        mContext = context;
        mBus = bus;
    }

    @Override
    public void onResponse(Call<CreateMatchResponse> call, Response<CreateMatchResponse> response) {
        CreateMatchResponse createResponse = response.body();
        if (response.isSuccessful() && createResponse != null) {

            ArrayList<ContentProviderOperation> assignments = new ArrayList<>(
                    createResponse.rounds.size() * 6 * 4 + 1);

            createResponse.createInsert(mContext, assignments);

            try {
                mContext.getContentResolver().applyBatch(ElreniaContentProvider.AUTHORITY, assignments);
            } catch (RemoteException | OperationApplicationException e) {
                e.printStackTrace();
            }
        } else if (!response.isSuccessful()) {
            try {
                // A failed parse leaves createResponse null, since Retrofit sets no body on
                // non-2xx replies.
                createResponse = new Gson().fromJson(response.errorBody().string(), CreateMatchResponse.class);
            } catch (IOException | IllegalStateException | JsonSyntaxException e) {
                e.printStackTrace();
            }
        }

        // When a 2xx reply had an empty body, neither branch ran and the response posted is null.
        mBus.post(new StartMatchFinishedEvent(response.code(), createResponse));
    }

    @Override
    public void onFailure(Call<CreateMatchResponse> call, Throwable t) {
        t.printStackTrace();
        mBus.post(new StartMatchFinishedEvent(Integer.MAX_VALUE, null));
    }
}
