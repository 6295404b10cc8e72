/*
 * Feeds the chat statuses from the server into the ChatStatusService singleton. On an HTTP
 * success, each chat entry that has a last-message timestamp goes to setReceivedMessageDate with
 * its user id. Entries with a null timestamp are skipped. Nothing is stored locally and nothing is
 * posted to the bus. Failures are only logged.
 */
package de.elrenia.histo.elrenia.event.chat;

import android.content.Context;
import android.content.SharedPreferences;

import com.squareup.otto.Bus;

import de.elrenia.histo.elrenia.chat.ChatStatusService;
import de.elrenia.histo.elrenia.model.ChatStatus;
import de.elrenia.histo.elrenia.model.ChatStatusResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetChatStatusCallback implements Callback<ChatStatusResponse> {

    private final Context mContext;
    private final Bus mBus;
    private final SharedPreferences mPreferences;

    public GetChatStatusCallback(Context context, Bus bus, SharedPreferences preferences) {
        mContext = context;
        mBus = bus;
        mPreferences = preferences;
    }

    @Override
    public void onResponse(Call<ChatStatusResponse> call, Response<ChatStatusResponse> response) {
        if (response.isSuccessful()) {
            ChatStatusResponse statusResponse = response.body();
            for (ChatStatus chatStatus : statusResponse.chats) {
                if (chatStatus.last_message_created_at != null) {
                    ChatStatusService.getInstance().setReceivedMessageDate(chatStatus.last_message_created_at, chatStatus.user_id);
                }
            }
        }
    }

    @Override
    public void onFailure(Call<ChatStatusResponse> call, Throwable t) {
        t.printStackTrace();
    }
}
