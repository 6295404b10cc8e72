/*
 * On an HTTP success, the returned key list is posted as a GetPublicKeysEvent, together with the
 * recipient id and message text kept from the constructor. An HTTP error or a network failure
 * posts nothing, so the text goes no further.
 */
package de.elrenia.histo.elrenia.event.chat;

import android.content.Context;

import com.squareup.otto.Bus;

import de.elrenia.histo.elrenia.model.PublicKeyList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetOwnPublicKeysCallback implements Callback<PublicKeyList> {
    private final Context mContext;
    private final Bus mBus;
    private final long mUserId;
    private final String mMessageText;

    public GetOwnPublicKeysCallback(Context context, Bus bus, long userId, String messageText) {
        mContext = context;
        mBus = bus;
        mUserId = userId;
        mMessageText = messageText;
    }

    @Override
    public void onResponse(Call<PublicKeyList> call, Response<PublicKeyList> response) {
        if (response.isSuccessful()) {
            mBus.post(new GetPublicKeysEvent(mUserId, mMessageText, response.body()));
        }
    }

    @Override
    public void onFailure(Call<PublicKeyList> call, Throwable t) {
        t.printStackTrace();
    }
}
