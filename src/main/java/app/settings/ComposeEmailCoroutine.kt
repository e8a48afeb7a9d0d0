/*
 * Builds a plain-text feedback mail describing the device, free storage, search profiles, push and
 * analytics state and app version, then offers it through a chooser. EmailCoroutine runs it on
 * Dispatchers.IO, which is why the failure Toast is posted back to the UI thread.
 */
package app.settings

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.StatFs
import android.widget.Toast
import at.apa.ots.util.AppUtils
import app.device.DeviceNameResolver
import app.locale.DateLocale
import app.time.DateFormatter
import app.time.DateTime
import at.apa.ots.ui.main.settings.NestedPreferenceFragment
import it.apa.ots.R
import kotlin.math.ln
import kotlin.math.pow
import logging.AppLog as Logger
import platform.PlatformClient

object ComposeEmailCoroutine {
    fun compose(fragment: NestedPreferenceFragment) {
        val intent = Intent(Intent.ACTION_SEND)
        intent.data = Uri.parse("mailto:")
        intent.type = "text/plain"
        intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(fragment.getString(R.string.preferences_feedback_mail)))
        intent.putExtra(Intent.EXTRA_SUBJECT, fragment.getString(R.string.preferences_feedback_subject))

        val endl: String = System.getProperty("line.separator")
        val apiClient = PlatformClient.apiClient
        // getLocalUser may return null; if so, every devData field below is appended as the text
        // null.
        val devData = apiClient.getLocalUser()
        val profiles = apiClient.getLocalProfiles()
        val text = StringBuilder()
        val date = DateFormatter.fromPattern("d. MMMM yyyy, HH:mm:ss").withLocale(DateLocale.standard).format(
            DateTime(System.currentTimeMillis().toDouble()).local
        )
        // header
        text.append("Datum: ").append(date).append(endl).append(endl)
        text.append("Gerät:").append(endl)
        text.append("Device-Type: Android ").append(devData?.deviceType).append(endl)
        text.append("Device: ")
        val deviceNameResolver = DeviceNameResolver.getInstance(fragment.requireContext())
        // If the model already includes the manufacturer, only the formatted model is used;
        // otherwise the formatted manufacturer comes before the unformatted model.
        val deviceName = Build.MANUFACTURER.let { manufacturer ->
            Build.MODEL.let { model ->
                if (model.contains(manufacturer)) {
                    deviceNameResolver.format(model)
                } else {
                    deviceNameResolver.format(manufacturer) + " " + model
                }
            }
        }
        text.append(deviceName).append(endl)
        text.append("OS-Version: " + Build.VERSION.RELEASE + endl)
        text.append("Device-Id: ").append(devData?.uid).append(endl)
        text.append("Push-Token: ").append(devData?.pushToken).append(endl)
        text.append(endl).append("App-Infos:").append(endl)
        text.append("Freier Speicherplatz: ")
        // Free external storage in bytes. availableBlocks is widened to Long before the
        // multiplication so that large volumes do not overflow Int.
        val storage = StatFs(Environment.getExternalStorageDirectory().path).run {
            availableBlocks.toLong() * blockSize
        }
        val formattedStorage = if (storage < 1024) {
            "$storage B"
        } else {
            val num = storage.toDouble()
            // exp is the whole number of 1024 steps. For example, 1500 bytes gives exp 1 and
            // prints 1.46 as 1.5 KiB, and 5×1024³ bytes gives exp 3 and 5.0 GiB. The decimal
            // separator follows the default locale.
            val exp = (ln(num) / ln(1024.0)).toInt()
            String.format("%.1f %sB", num / 1024.0.pow(exp.toDouble()), "KMGTPE"[exp - 1].toString() + "i")
        }
        text.append(formattedStorage).append(endl)
        // Prints the total number of profiles and, after the slash, how many are subscribed, for
        // example 4/1.
        text.append("Anzahl der Suchprofile/mit Push: ").append(profiles.size).append('/')
        text.append(profiles.filter { it.isSubscribed }.size).append(endl)
        text.append("Top Thema Push aktiviert: ").append(devData?.themePushActive).append(endl)
        text.append("Firebase aktiviert: " + AppUtils.isAnalyticsEnabled() + endl).append(endl)
        text.append("Version:").append(endl)
        text.append("Store-Version: ").append(deviceNameResolver.version()).append(" / Versioncode: ")
        // If the package info is missing, the error is logged and the version code is reported as
        // 0 instead of aborting the mail.
        val versionCode: Int = try {
            deviceNameResolver.getVersionCode()
        } catch (e: PackageManager.NameNotFoundException) {
            Logger.error("Error while getting packageinfo, %s", e.message)
            0
        }
        text.append(versionCode).append(endl)
        text.append("GIT-Revision: 0" + endl)
        text.append("Build-Datum: 0" + endl).append(endl).append(endl)
        intent.putExtra(Intent.EXTRA_TEXT, text.toString())
        // Any exception from starting the chooser is caught and replaced by an error Toast.
        try {
            fragment.startActivity(
                Intent.createChooser(
                    intent,
                    fragment.getString(R.string.preferences_feedback_choose)
                )
            )
        } catch (e: Exception) {
            // This runs on Dispatchers.IO; a Toast needs the main thread.
            fragment.requireActivity().runOnUiThread {
                Toast.makeText(fragment.requireContext(), fragment.getString(R.string.preferences_feedback_error), Toast.LENGTH_LONG)
                    .show()
            }
        }
    }
}
