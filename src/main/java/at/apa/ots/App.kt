/*
 * Sets up the application process once at startup. It works out whether the installed build is
 * debuggable, and only then enables Timber debug logging and Stetho database inspection. It hands
 * an encoder, an API provider, a SQLite driver for "apa_ots_db" and the main coroutine dispatcher
 * to PlatformClient. It then registers one notification channel per configured channel string, so
 * pushes have channels to post into.
 */
package at.apa.ots

import android.annotation.SuppressLint
import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.pm.ApplicationInfo
import android.util.Log
import api.ApiProvider
import app.database.AppDatabase
import com.facebook.stetho.Stetho
import com.squareup.sqldelight.android.AndroidSqliteDriver
import encoding.Encoder
import it.apa.ots.R
import kotlinx.coroutines.Dispatchers
import platform.PlatformClient
import timber.log.Timber

/**
 * Anwendungs-/Masterklasse
 *
 */
class App : Application() {
    @SuppressLint("LogNotTimber")
    override fun onCreate() {
        super.onCreate()
        val devVersion = false
        Log.d("OTS", "devVersion=" + devVersion)

        // FLAG_DEBUGGABLE is a single bit in applicationInfo.flags, so masking with it gives a
        // nonzero value exactly when the installed build is marked debuggable.
        val isDebuggable = (applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
        Log.d("OTS", "isDebuggable=" + isDebuggable)

        // Setup timber which wraps (android) logging (logcat)
        if (isDebuggable) {
            // Timber drops every call while no tree is planted, so in non-debuggable builds the
            // Timber calls in this class produce no output.
            Timber.plant(Timber.DebugTree())

            // Facebook stetho for debugging database with Google chrome development tools
            Stetho.initializeWithDefaults(this)
        }

        val encoder = Encoder()
        val apiProvider = ApiProvider(this)
        val driver = AndroidSqliteDriver(AppDatabase.Schema, this, "apa_ots_db")

        // devVersion is always false here, while isDebuggable reflects the actual build; this runs
        // once per process because Application.onCreate is called once.
        PlatformClient.init(encoder, apiProvider, devVersion, isDebuggable, Dispatchers.Main, driver)

        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val notificationTags = arrayOf(
            getString(R.string.default_notification_channel_id),
            getString(R.string.zenritor_notification_channel_id),
            getString(R.string.topthema_notification_channel_id),
        )
        for (i in notificationTags.indices) {
            val id = notificationTags[i]
            val channelString = "channel_$id"
            // Each resource string becomes the channel's visible name, and the id gets a
            // "channel_" prefix, e.g. a string "news" yields id "channel_news". Creating a channel
            // whose id already exists does not add a second one, so repeating this on every start
            // leaves one channel per string.
            val notificationChannel = NotificationChannel(channelString, id, NotificationManager.IMPORTANCE_DEFAULT)
            notificationManager.createNotificationChannel(notificationChannel)
            Timber.d("Push -> createNotificationChannel (%s, %s): ", notificationChannel, channelString)
        }
    }
}
