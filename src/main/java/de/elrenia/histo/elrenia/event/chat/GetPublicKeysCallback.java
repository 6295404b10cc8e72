/*
 * Completes the key lookup for an outgoing message. The own key list and the text arrive through
 * the constructor, and the reply supplies the recipient's keys. The combined list and the text go
 * into a NewMessage, and a SendMessageEvent carries it with the recipient id kept from the
 * constructor.
 */
package de.elrenia.histo.elrenia.event.chat;

import android.content.Context;

import com.squareup.otto.Bus;

import de.elrenia.histo.elrenia.model.KeyPairItem;
import de.elrenia.histo.elrenia.model.NewMessage;
import de.elrenia.histo.elrenia.model.PublicKeyList;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Merges the own and the recipient's public keys into a NewMessage and posts SendMessageEvent.
 * Errors, and a message that could not be encrypted, send nothing.
 */
public class GetPublicKeysCallback implements Callback<PublicKeyList> {
    private final Context mContext;
    private final Bus mBus;
    private final long mUserId;
    private final String mMessageText;
    private final PublicKeyList mOwnPublicKeyList;

    public GetPublicKeysCallback(Context context, Bus bus, long userId, String text, PublicKeyList ownPublicKeyList) {
        mContext = context;
        mBus = bus;
        mUserId = userId;
        mMessageText = text;
        mOwnPublicKeyList = ownPublicKeyList;
    }

    @Override
    public void onResponse(Call<PublicKeyList> call, Response<PublicKeyList> response) {
        if (response.isSuccessful()) {
            PublicKeyList publicKeys = response.body();
            // The recipient's keys are appended to the own PublicKeyList's list itself, so after a
            // successful reply that object holds both sets.
            ArrayList<KeyPairItem> keyPairItems = mOwnPublicKeyList.keys;
            keyPairItems.addAll(publicKeys.keys);
            NewMessage newMessage = new NewMessage(mMessageText, keyPairItems);
            if (newMessage.text != null)
                mBus.post(new SendMessageEvent(newMessage, mUserId));
        }
    }

    @Override
    public void onFailure(Call<PublicKeyList> call, Throwable t) {
        t.printStackTrace();
    }
}
