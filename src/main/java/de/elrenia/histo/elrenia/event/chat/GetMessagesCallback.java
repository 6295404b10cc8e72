/*
 * Replaces the stored messages with the server's list. A non-null MessagesResponse becomes one
 * batch: a delete on the messages path with no selection, followed by the operations from
 * createInsert, which also receives the shared preferences. Batch errors and network failures are
 * only logged, and no event is posted on any path.
 */
package de.elrenia.histo.elrenia.event.chat;

import android.content.ContentProviderOperation;
import android.content.Context;
import android.content.OperationApplicationException;
import android.content.SharedPreferences;
import android.os.RemoteException;

import com.squareup.otto.Bus;

import de.elrenia.histo.elrenia.content.ElreniaContentProvider;
import de.elrenia.histo.elrenia.model.MessagesResponse;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetMessagesCallback implements Callback<MessagesResponse> {
    
    private final Context mContext;
    private final Bus mBus;
    private final SharedPreferences mPreferences;

    public GetMessagesCallback(Context context, Bus bus, SharedPreferences preferences) {
        mContext = context;
        mBus = bus;
        mPreferences = preferences;
    }

    @Override
    public void onResponse(Call<MessagesResponse> call, Response<MessagesResponse> response) {
        MessagesResponse messagesResponse = response.body();
        if (messagesResponse != null) {
            // This is only a size hint. For example, 10 messages start at 1 + 11*6*4 = 265.
            ArrayList<ContentProviderOperation> operations = new ArrayList<>(1 + (messagesResponse.messages.size() + 1) * 6 * 4);
            // The delete goes first so it cannot remove the inserts that follow it in the same
            // applyBatch call.
            operations.add(ContentProviderOperation.newDelete(ElreniaContentProvider.CONTENT_URI.buildUpon().appendPath("messages").build())
                    .build());
            messagesResponse.createInsert(mContext, operations, mPreferences);
            try {
                mContext.getContentResolver().applyBatch(ElreniaContentProvider.AUTHORITY, operations);
            } catch (RemoteException | OperationApplicationException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onFailure(Call<MessagesResponse> call, Throwable t) {
        t.printStackTrace();
    }
}
