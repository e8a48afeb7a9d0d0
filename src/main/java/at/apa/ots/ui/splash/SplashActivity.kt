/*
 * Holds the system splash screen while a start-up user check runs, then forwards to the main
 * screen. onCreate sets analytics collection from a stored setting, reads any push payload from
 * the launching intent, and asks the presenter to check for a user. The view callbacks either go
 * straight on or register a new user built from device data. navigateNext asks for the push token,
 * which is passed on when it arrives, attaches the push payload if one was read, starts
 * MainActivity and finishes. The isRunning flag keeps the splash screen up until an error or
 * onDestroy clears it.
 */
package at.apa.ots.ui.splash

import android.content.Intent
import android.os.Bundle
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import at.apa.ots.ui.main.MainActivity
import base.BaseActivity
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.iid.FirebaseInstanceId
import device.DeviceInfo
import app.http.ApiError
import it.apa.ots.R
import app.model.User
import presentation.SplashScreenPresenter
import presentation.SplashScreenView
import presentation.UpdatePushTokenPresenter
import push.Push as PushMessage
import at.apa.ots.util.AppUtils
import logging.AppLog

class SplashActivity : BaseActivity(), SplashScreenView {
    /**
     * Built lazily on first use, which is the checkUserExists call at the end of onCreate.
     */
    private val presenter: SplashScreenPresenter by lazy {
        SplashScreenPresenter(this)
    }
    private val repository: UpdatePushTokenPresenter by lazy {
        UpdatePushTokenPresenter()
    }

    override fun navigateNext() {
        AppLog.info("Push -> initFirebaseCloudMessaging")
        // The token lookup runs asynchronously and navigation below does not wait for it, so the
        // listener can fire after this activity has finished.
        FirebaseInstanceId.getInstance()
            .instanceId
            .addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    // A successful task with a null result or null token sends nothing.
                    task.result?.token?.let { token ->
                        repository.updatePushToken(token)
                    }
                } else {
                    AppLog.error("initFirebaseCloudMessaging() failed: %s", task.exception)
                }
            }

        val mainIntent = Intent(this, MainActivity::class.java)

        // push message object
        pushObject?.let {
            // Stored under the same key onNewIntent reads it from, so the payload is passed on
            // unchanged.
            val pushBundle = Bundle()
            pushBundle.putSerializable("PUSH_OBJECT", it)
            mainIntent.putExtras(pushBundle)
        }
        startActivity(mainIntent)
        overridePendingTransition(R.anim.activity_fadein, R.anim.activity_fadeout)
        // Finishing removes the splash from the back stack, so Back from the main screen does not
        // return here.
        finish()
    }

    override fun showUser(user: User?) {
        user?.let {
            navigateNext()
        } ?: run {
            // No user was given, so one is registered from device identifiers with "ANDROID" as
            // the platform value.
            val newUser = User(
                DeviceInfo.getInstance(this).uuid,
                DeviceInfo.getInstance(this).appVersion,
                "",
                false,
                "ANDROID",
                DeviceInfo.getInstance(this).osVersion,
                DeviceInfo.getInstance(this).deviceType
            )
            presenter.addUserAndSyncProfiles(newUser)
        }
    }

    /**
     * Set only by a "PUSH_ACTION" intent; stays null for other launches, and navigateNext attaches
     * it only when set.
     */
    private var pushObject: PushMessage? = null
    /**
     * Read by the splash screen's keep-on-screen condition each time it is checked.
     */
    var isRunning = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // keep the splash screen visible until the start-up check has finished or failed
        installSplashScreen().setKeepOnScreenCondition { isRunning }
        val analyticsEnabled = AppUtils.isAnalyticsEnabled()
        val mFirebaseAnalytics = FirebaseAnalytics.getInstance(this)
        mFirebaseAnalytics.setAnalyticsCollectionEnabled(analyticsEnabled)

        // Passes the launching intent through the same parsing as later intents, so a push that
        // started the app is read before the user check.
        onNewIntent(intent)

        // Runs last, after pushObject has been set, because navigateNext reads it.
        presenter.checkUserExists()
    }

    override fun onDestroy() {
        super.onDestroy()
        isRunning = false
    }

    override fun onNewIntent(newIntent: Intent) {
        super.onNewIntent(newIntent)
        // Only this action is looked at; a "PUSH_ACTION" intent without extras keeps the previous
        // payload.
        if ("PUSH_ACTION" == newIntent?.action) {
            newIntent?.extras?.let {
                // A missing key gives null; a value of another type throws ClassCastException.
                pushObject = it.getSerializable("PUSH_OBJECT") as PushMessage?
                AppLog.info("Push -> SplashActivity: %s", pushObject)
            }
        }
    }

    override fun showError(e: Throwable) {
        Snackbar.make(
            findViewById(android.R.id.content),
            e.message ?: "Unbekannter Fehler",
            Snackbar.LENGTH_LONG
        ).show()
        // Lets the splash screen go away so the snackbar can be seen.
        isRunning = false
    }

    override fun hideLoading() {
        AppLog.warning("handleOffline not implemented")
    }

    override fun onSaved(error: ApiError) {
        AppLog.error("Error %s", error)
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
