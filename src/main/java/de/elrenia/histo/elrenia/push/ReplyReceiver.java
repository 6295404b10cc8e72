/*
 * Handles the broadcast from a chat notification's reply action. The typed reply and the sender id
 * are posted on the event bus as a GetOwnPublicKeysEvent, and the notification for that message is
 * dismissed.
 */
package de.elrenia.histo.elrenia.push;

import android.app.RemoteInput;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationManagerCompat;

import com.squareup.otto.Bus;

import de.elrenia.histo.elrenia.Application;
import de.elrenia.histo.elrenia.event.chat.GetOwnPublicKeysEvent;

import javax.inject.Inject;

/**
 * Receiver for a message reply.
 */
public class ReplyReceiver extends BroadcastReceiver {

    @Inject
    SharedPreferences mPreferences;

    @Inject
    Bus mBus;

    private Context context;

    /**
     * Injection runs here rather than in onReceive, so mBus is already set when the first
     * broadcast is handled.
     */
    public ReplyReceiver() {
        context = Application.getAppContext();
        Application.inject(this, context);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Missing extras default to 0.
        long sender_id = intent.getLongExtra("sender_id", 0);
        long message_id = intent.getLongExtra("message_id", 0);

        // RemoteInput results are read only on API 20 and up; on older versions the notification
        // is just cancelled.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            Bundle remoteInput = RemoteInput.getResultsFromIntent(intent);
            if (remoteInput != null) {
                CharSequence replyText = remoteInput.getCharSequence("quick_reply");
                mBus.post(new GetOwnPublicKeysEvent(sender_id, replyText.toString()));
            }
        }

        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
        notificationManager.cancel((int)message_id);
    }
}
