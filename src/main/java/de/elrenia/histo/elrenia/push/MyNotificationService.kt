/*
 * Builds and shows the app's local notifications, with one NotificationType per kind of push.
 * showNotification is the only public entry: it fills a compat builder, picks a sound per type
 * before Android O, and wraps an optional target intent behind MatchListActivity in a
 * PendingIntent. From Android O on it first creates the type's channel, then posts only if that
 * channel exists and is not set to importance none; otherwise it logs and returns. Type ids double
 * as channel ids, so each type's channel name and sound live in createNotificationChannelForType.
 */
package de.elrenia.histo.elrenia.push

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.support.annotation.RequiresApi
import android.support.v4.app.NotificationCompat
import android.support.v4.app.NotificationManagerCompat
import android.text.TextUtils
import android.util.Log
import de.elrenia.histo.elrenia.MatchListActivity
import de.elrenia.histo.elrenia.R

/**
 * This creates and sends the incoming push notifications out to the user
 */
object MyNotificationService {

    /**
     * id is both the channel id on Android O and later and the key the availability checks look
     * up; changing it creates a new channel, while the old one stays with its user settings.
     */
    enum class NotificationType(val id: String) {
        Message("message"),
        NotificationDefault("notification_default"),
        NotificationWin("notification_win"),
        NotificationDecline("notification_decline")
    }

    /**
     * notificationId is also the PendingIntent request code. A later call with the same id
     * replaces the shown notification and, through FLAG_UPDATE_CURRENT, the extras of the earlier
     * pending intent.
     */
    fun showNotification(context: Context, notificationId: Int, message: String, title: String, intent: Intent?, type: NotificationType) {
        // Auto cancel removes the notification once the user taps it.
        val mBuilder = NotificationCompat.Builder(context).setAutoCancel(true)
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        mBuilder.setSmallIcon(R.drawable.ic_notification)
        mBuilder.setContentTitle(title)
        mBuilder.setContentText(message)

        // Before Android O the sound is set per notification; from O on the builder's sound is
        // ignored and the channel's sound applies.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O){
            val pushSound: Uri
            pushSound = when(type) {
                NotificationType.Message -> RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
                NotificationType.NotificationDefault -> Uri.parse("android.resource://" + context.packageName + "/" + R.raw.game_start)
                NotificationType.NotificationWin -> Uri.parse("android.resource://" + context.packageName + "/" + R.raw.win_fanfare)
                NotificationType.NotificationDecline -> RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
            }
            // Before O the chosen sound plays on the music stream rather than the notification
            // stream.
            mBuilder.setSound(pushSound, AudioManager.STREAM_MUSIC)
        }

        mBuilder.setStyle(NotificationCompat.BigTextStyle().bigText(message))
        // With no intent, a tap opens MatchListActivity alone; with one, MatchListActivity sits
        // under the target so Back returns to the match list. Example: a message push with id 42
        // uses request code 42, and a second push with id 42 refreshes that PendingIntent's
        // extras, such as OTHER_USER_ID.
        val pendingIntent: PendingIntent = PendingIntent.getActivities(context, notificationId,
                // Build up the synthetic back stack
                if (intent == null) arrayOf<Intent>(Intent(context, MatchListActivity::class.java)) else arrayOf<Intent>(Intent(context, MatchListActivity::class.java), intent),
                // Add flags for notification
                PendingIntent.FLAG_UPDATE_CURRENT
        )
        mBuilder.setContentIntent(pendingIntent)

        val channelId: String
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) { // Check if we're running on Android Oreo to allow setting of Notification Channel ID
            channelId = type.id
            // Channel creation runs on every call; for an id that already exists the system keeps
            // the user's settings and the first sound, so later edits to a channel's sound or
            // importance only take effect under a new id or after reinstall.
            createNotificationChannelForType(type, notificationManager, context)
            // Check if the NotificationChannel is available and enabled
            val channelActive = isNotificationChannelAvailable(context, channelId)
            if (!channelActive) {
                Log.e("Push", "no NotificationChannel found for channelId '$channelId'. NotificationChannels must be set under Android O and higher.")
                return
            }
            // Only reached after the availability check, so the lookup inside is expected to find
            // the channel; a user who switched the channel off gets no notification at all.
            if (!isNotificationChannelEnabled(context, channelId)) {
                Log.e("Push", "NotificationChannel '$channelId' is disabled by User")
                return
            }
            // Set the channelId on the NotificationBuilder
            mBuilder.setChannelId(channelId)
        }

        // The id decides replacement: posting again with the same id updates the shown
        // notification instead of adding a second one.
        notificationManager.notify(notificationId, mBuilder.build())
    }

    /**
     * Gives every type a channel with a user-visible name, blue light, badge, public lock-screen
     * visibility and a sound; these sounds mirror the pre-O choices in showNotification, so both
     * places must change together.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private fun createNotificationChannelForType(
            type: NotificationType,
            notificationManager: NotificationManager,
            context: Context
    ) {
        val notificationChannel: NotificationChannel
        notificationChannel = when (type) {
            NotificationType.Message -> {
                val channel = NotificationChannel(type.id, "Persönliche Nachricht", NotificationManager.IMPORTANCE_DEFAULT)
                channel.enableLights(true)
                channel.lightColor = Color.BLUE
                channel.setShowBadge(true)
                channel.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION),
                        AudioAttributes.Builder()
                                .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                                .build())
                channel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
                channel
            }
            NotificationType.NotificationDefault -> {
                val channel = NotificationChannel(type.id, "Benachrichtigung", NotificationManager.IMPORTANCE_DEFAULT)
                channel.enableLights(true)
                channel.lightColor = Color.BLUE
                channel.setShowBadge(true)
                channel.setSound(Uri.parse("android.resource://" + context.packageName + "/" + R.raw.game_start),
                        AudioAttributes.Builder()
                                .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                                .build())
                channel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
                channel
            }
            NotificationType.NotificationWin -> {
                val channel = NotificationChannel(type.id, "Spiel Gewonnen", NotificationManager.IMPORTANCE_DEFAULT)
                channel.enableLights(true)
                channel.lightColor = Color.BLUE
                channel.setShowBadge(true)
                channel.setSound(Uri.parse("android.resource://" + context.packageName + "/" + R.raw.win_fanfare),
                        AudioAttributes.Builder()
                                .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                                .build())
                channel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
                channel
            }
            NotificationType.NotificationDecline -> {
                val channel = NotificationChannel(type.id, "Spielanfrage wurde abgelehnt", NotificationManager.IMPORTANCE_DEFAULT)
                channel.enableLights(true)
                channel.lightColor = Color.BLUE
                channel.setShowBadge(true)
                channel.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION),
                        AudioAttributes.Builder()
                                .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                                .build())
                channel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
                channel
            }
        }
        // Creating a channel that already exists does not fail; it can only update the existing
        // channel's name and description.
        notificationManager.createNotificationChannel(notificationChannel)
    }

    /**
     * From O on, true when the id is non-empty and the manager returns a channel, with a lookup
     * that throws counted as absent. Below O it reports whether the app's notifications are
     * enabled at all.
     */
    private fun isNotificationChannelAvailable(context: Context, channelId: String): Boolean {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            if (TextUtils.isEmpty(channelId)) {
                return false
            }
            val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            val channel: NotificationChannel?
            channel = try {
                notificationManager.getNotificationChannel(channelId)
            } catch (e: Exception) {
                null
            }

            return channel != null
        } else {
            return NotificationManagerCompat.from(context).areNotificationsEnabled()
        }
    }

    /**
     * From O on, a channel counts as enabled unless its importance is IMPORTANCE_NONE, which is
     * what turning the channel off in system settings sets; below O it falls back to the app-wide
     * notification switch.
     */
    private fun isNotificationChannelEnabled(context: Context, channelId: String): Boolean {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            if (TextUtils.isEmpty(channelId)) {
                return false
            }
            val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            val channel = notificationManager.getNotificationChannel(channelId)
            return channel.importance != NotificationManager.IMPORTANCE_NONE
        } else {
            return NotificationManagerCompat.from(context).areNotificationsEnabled()
        }
    }

}
