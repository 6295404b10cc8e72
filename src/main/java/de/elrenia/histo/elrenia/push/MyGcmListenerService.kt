/*
 * Receives Firebase data pushes and turns them into notifications and Otto bus events. Numeric ids
 * are parsed from the data map up front, then the type value picks one of three paths. A chat
 * message shows a notification that opens MessagesActivity and posts two chat events, a declined
 * match only shows a notification, and every other type is forwarded as NotifySingleMatchEvent.
 * Bus events go through a main-thread Handler.
 */
package de.elrenia.histo.elrenia.push

import android.content.Intent
import android.content.SharedPreferences
import android.os.Handler
import android.os.Looper
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.squareup.otto.Bus
import de.elrenia.histo.elrenia.Application
import de.elrenia.histo.elrenia.MessagesActivity
import de.elrenia.histo.elrenia.R
import de.elrenia.histo.elrenia.event.chat.GetMessageEvent
import de.elrenia.histo.elrenia.event.chat.GetMessagesEvent
import de.elrenia.histo.elrenia.event.push.NotifySingleMatchEvent
import de.elrenia.histo.elrenia.model.User
import javax.inject.Inject
import org.joda.time.DateTime

/**
 * Handling of received messages
 */
class MyGcmListenerService : FirebaseMessagingService() {

    companion object {
        const val KEY_TYPE = "type"

        // push notifications
        const val TYPE_MATCH_INVITATION = "match_invitation"
        const val TYPE_MATCH_STATE_CHANGED = "match_state_changed"
        const val TYPE_MATCH_DECLINED = "match_declined"
        const val KEY_MATCH_ID = "match_id"
        const val KEY_STATE = "state"
        const val KEY_TITLE = "title"

        // message data
        const val TYPE_MESSAGE = "message"
        const val KEY_SENDER_ID = "sender_id"
        const val KEY_CREATOR_USER = "creator_user"
        const val KEY_MESSAGE_ID = "message_id"
        const val KEY_MESSAGE = "message"
        const val KEY_DATE = "date"
    }

    /**
     * Both are lateinit and are set by the injection in onCreate; reading either before that
     * throws.
     */
    @Inject lateinit var mBus: Bus
    @Inject lateinit var mPreferences: SharedPreferences

    override fun onCreate() {
        super.onCreate()
        Application.inject(this)
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        //data for all pushes
        val data = remoteMessage.data
        // A missing or non-numeric value becomes 0, so no match_id key or a value of "abc" both
        // yield matchId 0 rather than an exception.
        val matchId = (data[KEY_MATCH_ID] ?: "0").toLongOrNull() ?: 0L
        val senderId = (data[KEY_SENDER_ID] ?: "0").toLongOrNull() ?: 0L
        val messageId = (data[KEY_MESSAGE_ID] ?: "0").toLongOrNull() ?: 0L

        DateTime(data[KEY_DATE]).toDate()

        // Empty string when no own user is stored; otherwise the key pair id saved for that user's
        // id, or null if none was saved.
        val ownKeyId = if (User.getOwnUser(mPreferences) != null) mPreferences.getString("keypair_id_" + User.getOwnUser(mPreferences).id, null) else ""

        when {
            data[KEY_TYPE] == TYPE_MESSAGE -> {
                val intent = Intent(this, MessagesActivity::class.java)
                intent.putExtra("OTHER_USER_ID", senderId)
                // The message id doubles as the notification id; toInt keeps only the low 32 bits
                // of the Long, and a later push with the same id replaces the shown notification.
                MyNotificationService.showNotification(this,
                                                    messageId.toInt(),
                                                    data[KEY_MESSAGE] ?: "",
                                                    data[KEY_TITLE] ?: "",
                                                    intent,
                                                    MyNotificationService.NotificationType.Message)

                // post the events on the main thread
                val handler = Handler(Looper.getMainLooper())
                // onMessageReceived runs off the main thread, so both events are handed to the
                // main looper; the single message event is posted before the conversation reload
                // event.
                handler.post({
                    mBus.post(GetMessageEvent(senderId, messageId, data[KEY_TITLE] ?: "", data[KEY_MESSAGE] ?: ""))
                    mBus.post(GetMessagesEvent(senderId, ownKeyId))
                })
            }

            data[KEY_TYPE] == TYPE_MATCH_DECLINED -> {
                val title = getString(R.string.notification_title_declined)
                MyNotificationService.showNotification(this,
                                       matchId.toInt(),
                                       data[KEY_MESSAGE] ?: "",
                                       title,
                                       null,
                                       MyNotificationService.NotificationType.NotificationDecline)
            }

            else -> {
                val handler = Handler(Looper.getMainLooper())
                handler.post({
                    // Receives match_invitation, match_state_changed, pushes with no type and any
                    // other value, together with the raw data map for subscribers to read.
                    mBus.post(NotifySingleMatchEvent(matchId, data))
                })
            }
        }
    }
}
