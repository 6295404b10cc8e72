/*
 * Handles the server's reply to sending a chat message and always ends by posting a
 * SendMessageFinishedEvent on the Otto bus with the HTTP code and the parsed SendMessageResponse.
 * A successful reply with a body queues a delete of the messages path, followed by whatever
 * operations the response adds through createInsert. A failed reply has its error body parsed with
 * Gson into the same response type, and a transport failure reports Integer.MAX_VALUE in place of
 * a status code.
 */
package de.elrenia.histo.elrenia.event.chat;

import android.content.ContentProviderOperation;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import com.google.gson.Gson;
import com.squareup.otto.Bus;

import de.elrenia.histo.elrenia.content.ElreniaContentProvider;
import de.elrenia.histo.elrenia.model.SendMessageResponse;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SendMessageCallback implements Callback<SendMessageResponse> {

    private final Context mContext;
    private final Bus mBus;
    private final SharedPreferences mPreferences;

    public SendMessageCallback(Context context, Bus bus, SharedPreferences preferences) {
        super();
        mContext = context;
        mBus = bus;
        mPreferences = preferences;
    }

    @Override
    public void onResponse(Call<SendMessageResponse> call, Response<SendMessageResponse> response) {
        if (response.isSuccessful()) {
            SendMessageResponse sendResponse = response.body();

            if (sendResponse != null) {
                // Only the starting capacity; the list grows if createInsert adds more operations.
                ArrayList<ContentProviderOperation> operations = new ArrayList<>(49);

                Uri uri = ElreniaContentProvider.CONTENT_URI.buildUpon()
                        .appendPath("messages")
                        .build();
                // The delete is queued first, so every operation createInsert appends comes after
                // it in the list.
                operations.add(ContentProviderOperation.newDelete(uri).build());

                sendResponse.createInsert(mContext, operations, mPreferences);
            }

            // Posted for every successful reply, so sendResponse is null here when the body was
            // empty.
            mBus.post(new SendMessageFinishedEvent(response.code(), sendResponse));
        } else {
            ResponseBody body = response.errorBody();
            Gson gson = new Gson();
            try {
                // Any exception here, including a null error body or malformed JSON, falls to the
                // catch below, which still posts the real code but with a null response.
                SendMessageResponse sendResponse = gson.fromJson(body.string(), SendMessageResponse.class);
                mBus.post(new SendMessageFinishedEvent(response.code(), sendResponse));
            } catch (Exception e) {
                e.printStackTrace();
                mBus.post(new SendMessageFinishedEvent(response.code(), null));
            }
        }
    }

    @Override
    public void onFailure(Call<SendMessageResponse> call, Throwable t) {
        // Integer.MAX_VALUE lies outside every HTTP status range, so subscribers can tell a
        // transport failure from a server reply.
        mBus.post(new SendMessageFinishedEvent(Integer.MAX_VALUE, null));
        t.printStackTrace();
    }
}
