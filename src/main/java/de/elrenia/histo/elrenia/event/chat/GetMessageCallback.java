/*
 * Turns one fetched chat message into a system notification. On an HTTP success with a body, the
 * text is decrypted, the message date is recorded in ChatStatusService, and a notification is
 * shown. Tapping it opens MessagesActivity for the sender on top of MatchListActivity. An HTTP
 * error shows a plain notification built from the constructor's title and text instead. A network
 * failure shows nothing.
 */
package de.elrenia.histo.elrenia.event.chat;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.RemoteInput;

import com.squareup.otto.Bus;

import de.elrenia.histo.elrenia.MatchListActivity;
import de.elrenia.histo.elrenia.MessagesActivity;
import de.elrenia.histo.elrenia.R;
import de.elrenia.histo.elrenia.chat.ChatStatusService;
import de.elrenia.histo.elrenia.model.Message;
import de.elrenia.histo.elrenia.push.ReplyReceiver;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetMessageCallback implements Callback<Message> {
    
    /**
     * Public so the reply receiver can use the same keys. The first two tag the extras of the
     * reply intent, and the third names the RemoteInput entry that holds the typed text.
     */
    public static final String KEY_MESSAGE_ID = "message_id";
    public static final String KEY_SENDER_ID = "sender_id";
    public static final String KEY_QUICK_REPLY_TEXT = "quick_reply";
    
    private final Context mContext;
    private final Bus mBus;
    private final SharedPreferences mPreferences;
    private final String mTitle;
    /**
     * mMessage and mMessageId are read only in the HTTP-error fallback, while mTitle titles every
     * notification.
     */
    private final String mMessage;
    private final long mMessageId;

    public GetMessageCallback(Context mContext, Bus mBus, SharedPreferences mPreferences, long messageId, String title, String message) {
        this.mContext = mContext;
        this.mBus = mBus;
        this.mPreferences = mPreferences;
        this.mTitle = title;
        this.mMessage = message;
        this.mMessageId = messageId;
    }

    @Override
    public void onResponse(Call<Message> call, Response<Message> response) {
        if (response.isSuccessful()) {
            Message message = response.body();
            if (message != null) {
                // Must run before message.text is read below, so the notification shows the
                // decrypted text.
                message.decryptText(mPreferences);
                Intent messageIntent = new Intent(mContext, MessagesActivity.class);
                messageIntent.putExtra("OTHER_USER_ID", message.sender_id);
                ChatStatusService.getInstance().setReceivedMessageDate(message.created_at, message.sender_id);

                // getActivities puts the last intent on top, so Back from the chat returns to the
                // match list.
                Intent[] intents = {new Intent(mContext, MatchListActivity.class), messageIntent};
                // The message id, cast to int, is the request code, so each message gets its own
                // PendingIntent. The cast keeps only the low 32 bits, so for example id 4294967297
                // becomes 1.
                PendingIntent pendingIntent = PendingIntent.getActivities(mContext, (int) message.id, intents, PendingIntent.FLAG_UPDATE_CURRENT);
                // Inline replies are handled by a broadcast receiver from Android N on; older versions open the chat
                PendingIntent replyPendingIntent = pendingIntent;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    Intent replyIntent = new Intent(mContext, ReplyReceiver.class);
                    replyIntent.putExtra(KEY_SENDER_ID, message.sender_id);
                    replyIntent.putExtra(KEY_MESSAGE_ID, message.id);
                    // Shares the request code with the content intent. The two stay separate
                    // PendingIntents because one is a broadcast and the other starts activities.
                    replyPendingIntent = PendingIntent.getBroadcast(mContext, (int) message.id, replyIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                }

                NotificationManager mNotifyMgr = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
                // Above KitKat the compat builder adds a reply action. At KitKat and below, the
                // framework builder shows the full text through BigTextStyle and has no action.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
                    // The typed reply arrives in the result under KEY_QUICK_REPLY_TEXT.
                    RemoteInput remoteInput = new RemoteInput.Builder(KEY_QUICK_REPLY_TEXT)
                            .setLabel("Reply")
                            .build();
                    NotificationCompat.Action action = new NotificationCompat.Action.Builder(R.drawable.ic_chat_menu, "Antworten", replyPendingIntent)
                            .addRemoteInput(remoteInput)
                            .build();
                    NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(mContext)
                            .setSmallIcon(R.drawable.ic_notification)
                            .setContentIntent(pendingIntent)
                            .setContentTitle(mTitle)
                            .setAutoCancel(true)
                            .setContentText(message.text)
                            .addAction(action);
                    // The int-cast message id is the notification id, so a repeat of the same
                    // message replaces its notification instead of adding a second one.
                    mNotifyMgr.notify((int) message.id, mBuilder.build());
                } else {
                    Notification.Builder mBuilder = new Notification.Builder(mContext)
                            .setSmallIcon(R.drawable.ic_notification)
                            .setContentIntent(pendingIntent)
                            .setContentTitle(mTitle)
                            .setAutoCancel(true)
                            .setContentText(message.text)
                            .setStyle(new Notification.BigTextStyle().bigText(message.text));
                    mNotifyMgr.notify((int) message.id, mBuilder.build());
                }
            }
        } else {
            // Fallback for an HTTP error. It has no content intent and no reply action, and the
            // constructor supplies the text and id.
            NotificationManager mNotifyMgr = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
            Notification.Builder mBuilder = new Notification.Builder(mContext)
                    .setSmallIcon(R.drawable.ic_notification)
                    .setContentTitle(mTitle)
                    .setAutoCancel(true)
                    .setContentText(mMessage)
                    .setStyle(new Notification.BigTextStyle().bigText(mMessage));
            mNotifyMgr.notify((int) mMessageId, mBuilder.build());
        }
    }

    @Override
    public void onFailure(Call<Message> call, Throwable t) {
        // Unlike an HTTP error, a network failure shows no notification.
        t.printStackTrace();
    }
}
