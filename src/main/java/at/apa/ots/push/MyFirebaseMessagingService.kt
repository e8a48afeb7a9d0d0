/*
 * Receives Firebase Cloud Messaging data messages, turns them into system notifications, and
 * forwards refreshed registration tokens to UpdatePushTokenPresenter. onMessageReceived maps the
 * data payload to a Push of type 2, 1 or 3, then checks that notifications are allowed for the app
 * and on the resolved channel. It then posts one notification under a random id, plus a group
 * summary under the fixed id 1000. Tapping the notification starts SplashActivity with the Push
 * attached as an extra. The other callbacks only log.
 */
package at.apa.ots.push

import android.annotation.SuppressLint
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import push.Push as PushMessage
import at.apa.ots.ui.splash.SplashActivity
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import it.apa.ots.R
import notification.NotificationChannelResolver
import presentation.UpdatePushTokenPresenter
import java.util.Random
import timber.log.Timber

/**
 * Processing all the FCM (Firebase Cloud Messaging).
 * It receives a new token and passes it on for updating.
 */
@SuppressLint("LogNotTimber")
class MyFirebaseMessagingService : FirebaseMessagingService() {

    /**
     * Built on first use, i.e. at the first onNewToken call.
     */
    private val tokenHolder by lazy { UpdatePushTokenPresenter() }
    private val tag = "FirebaseMessaging"

    /**
     * show push notification
     *
     * @param message
     */
    override fun onMessageReceived(message: RemoteMessage) {
        @SuppressLint("LogNotTimber") val TAG = tag
        Log.i(TAG, "Push -> Message: " + message + " (" + message.data + ", collapseKey=" + message.collapseKey + "), " + "sentTime=" + message.sentTime + "), " + "ttl=" + message.ttl + "), " + "originalPriority=" + message.originalPriority + "), " + "messageId=" + message.messageId + ")")

        var push: PushMessage? = null
        val data = message.data
        // A type 2 push needs pushType "message" plus non-null message, title and messageKey. If
        // any is missing, the later branches are tried instead. For example, pushType "message"
        // without messageKey still matches the fallback when a "default" entry is present.
        if (!data.isEmpty() && (data["pushType"] == "message") && data["message"] != null && data["title"] != null && data["messageKey"] != null) {
            val msg = data["message"]!!
            val title = data["title"]!!
            val messageKey = data["messageKey"]!!
            push = PushMessage(msg, title, messageKey, 2, notificationManagerId = randomNotificationId(), sentTime = message.sentTime)
        } else if (!data.isEmpty() && (data["pushType"] == "topthema") && (data["message"] != null) && (data["title"] != null && (data["searchTerm"] != null) && (data["searchParam"] != null) && data["searchKey"] != null)) {
            // A type 1 push needs pushType "topthema" and all five of message, title, searchTerm,
            // searchParam and searchKey; a missing one falls through to the fallback check.
            val msg = data["message"]!!
            val title = data["title"]!!
            val searchParam = data["searchParam"]!!
            val searchKey = data["searchKey"]!!
            val searchTerm = data["searchTerm"]!!
            push = PushMessage(msg, title, type = 1, searchKey = searchKey, searchTerm = searchTerm, searchParam = searchParam, notificationManagerId = randomNotificationId(), sentTime = message.sentTime)
        } else if (!data.isEmpty() && (data["default"] != null)) {
            // The fallback type 3 uses only the text under "default". A payload matching none of
            // the three branches leaves push null, and nothing is shown.
            val msg = data["default"]!!
            push = PushMessage(msg, type = 3, notificationManagerId = randomNotificationId(), sentTime = message.sentTime)
        }
        if (push != null) {
            val channelResolver = NotificationChannelResolver()
            val channelId = channelResolver.getChannelId(this, push)
            // A notification is shown only if the app's notifications are enabled and the resolver
            // returned a non-empty channel id; a null or empty id forces enabled to false.
            var enabled = NotificationManagerCompat.from(this).areNotificationsEnabled()
            Timber.d("Push -> areNotificationsEnabled: %s", enabled)
            if ((enabled) && (!channelId.isNullOrEmpty())) {
                val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                val channel = notificationManager.getNotificationChannel(channelId)
                // A channel the user set to importance NONE blocks the push. A channel id the
                // system does not know counts as enabled, so posting still goes ahead.
                enabled = if (channel != null) {
                    channel.importance != NotificationManager.IMPORTANCE_NONE
                } else {
                    Timber.d("Push -> isNotificationChannelEnabled ($channelId): channel not found!")
                    true
                }
            } else {
                enabled = false
            }
            if (!enabled) {
                // do nothing ..
                Timber.i("Push -> isNotificationChannelEnabled false -> do nothing!")
            } else {
                Timber.i("Push -> createNotification: push=%s", push)
                val notificationManager =
                    getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                val group = "group_$packageName"
                val notificationId = push.notificationManagerId
                val message = push.message
                // A null or empty title falls back to the app name, so the title below is never
                // null.
                val title: String = if (push.title.isNullOrEmpty()) {
                    getString(R.string.app_name)
                } else {
                    push.title
                }
                // NEW_TASK plus CLEAR_TASK start SplashActivity in a fresh task that replaces any
                // existing one; the Push travels as the serializable extra "PUSH_OBJECT" with
                // action "PUSH_ACTION".
                val intent = Intent(this, SplashActivity::class.java)
                intent.addFlags(
                    Intent.FLAG_ACTIVITY_NEW_TASK or
                            Intent.FLAG_ACTIVITY_CLEAR_TASK)

                intent.action = "PUSH_ACTION"
                val extras = Bundle()
                extras.putSerializable("PUSH_OBJECT", push)
                intent.putExtras(extras)
                // The random notification id doubles as the request code, so separate pushes get
                // separate PendingIntents. FLAG_UPDATE_CURRENT only replaces extras when two ids
                // coincide, and FLAG_IMMUTABLE keeps the sender from altering the intent.
                val pending: PendingIntent = PendingIntent.getActivity(this, notificationId, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
                val channelIdNotification = channelResolver.getChannelId(this, push)
                val builder = NotificationCompat.Builder(this, channelIdNotification)
                builder.setSmallIcon(R.drawable.ic_ic_android_white_24)
                builder.color = ContextCompat.getColor(this, R.color.notification_icon_tint)
                builder.setAutoCancel(true) // dismisses the notification on click
                builder.setWhen(push.sentTime)
                builder.setGroup(group)
                builder.setContentIntent(pending)
                // Title and text are set only when they contain a non-whitespace character;
                // whitespace-only strings leave the notification without that field.
                if (title.isNotEmpty() && !title.isBlank()) {
                    builder.setContentTitle(title)
                }
                if (message.isNotEmpty() && !message.isBlank()) {
                    builder.setContentText(message)
                }
                builder.setChannelId(channelIdNotification)
                // Posting under an id that is already showing replaces that notification instead
                // of adding one.
                notificationManager.notify(notificationId, builder.build())

                // Now we create and show a group notification manually.
                val summaryBuilder = NotificationCompat.Builder(this, channelIdNotification)
                summaryBuilder.setSmallIcon(R.drawable.ic_ic_android_white_24)
                summaryBuilder.color = ContextCompat.getColor(this, R.color.notification_icon_tint)
                summaryBuilder.setAutoCancel(true)
                summaryBuilder.setChannelId(channelIdNotification)
                summaryBuilder.setGroup(group)
                // Every push shares the group "group_<package name>", and the summary always uses
                // id 1000. Each new push therefore replaces the previous summary, which then shows
                // the latest title.
                summaryBuilder.setGroupSummary(true)
                if (title.isNotEmpty() && !title.isBlank()) {
                    summaryBuilder.setContentTitle(title)
                }
                notificationManager.notify(1000, summaryBuilder.build())
            }
        }
    }

    /**
     * The system calls this method when it creates a new token for your application or has an existing token that
     * needs to be updated, for example if the security of the previous token had been compromised.
     * Note that this is called when your app is first installed and running because in that scenario a
     * new token would be created.
     *
     * @param token
     */
    override fun onNewToken(token: String) {
        Log.i(tag, "Push -> Firebase-Token (refreshed): $token")
        // The presenter receives every refreshed token, including the first one created after
        // installation.
        tokenHolder.updatePushToken(token)
    }

    /**
     * Called when message is deleted.
     */
    override fun onDeletedMessages() {
        Log.w(tag, "Push -> onDeletedMessages)")
    }

    /**
     * Called when message is sent
     *
     * @param msgId
     */
    override fun onMessageSent(msgId: String) {
        Log.w(tag, "Push -> onMessageSent: $msgId)")
    }

    /**
     * Called when there is an error sending message
     *
     * @param msgId
     * @param exception
     */
    override fun onSendError(msgId: String, exception: Exception) {
        Log.w(tag, "Push -> onSendError: $msgId, $exception)")
    }

    /**
     * Random value for notification id
     *
     * @return notification id
     */
    fun randomNotificationId(): Int {
        val r = Random()
        // nextInt(999999) returns a value from 0 to 999998.
        return (r.nextInt(999999))
    }

}
