/*
 * Collects the device facts sent to the push service: an id kept for the install, the app and OS
 * versions, and a phone or tablet label. getInstance builds one instance from the application
 * context and then reuses it. So SharedPreferences are read, and the id created if missing, once
 * per process.
 */
package device

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.os.Build
import java.util.UUID

/** What the push service is told about this device. */
class DeviceInfo private constructor(context: Context) {
    /** A random id made on the first start and kept for the install. */
    val uuid: String
    /**
     * A null versionName becomes an empty string.
     */
    val appVersion: String = context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
    val osVersion: String = Build.VERSION.RELEASE
    /**
     * Example: a smallest width of 411 dp gives Phone, one of 800 dp gives Tablet.
     */
    val deviceType: String =
        if (context.resources.configuration.smallestScreenWidthDp >= 600) "Tablet" else "Phone"

    init {
        val prefs = context.getSharedPreferences("device_info", Context.MODE_PRIVATE)
        // apply writes in the background, but the id is already in memory, so this instance uses
        // it at once.
        uuid = prefs.getString("uuid", null) ?: UUID.randomUUID().toString().also {
            prefs.edit().putString("uuid", it).apply()
        }
    }

    companion object {
        @SuppressLint("StaticFieldLeak")
        private var instance: DeviceInfo? = null

        /**
         * Stores the application context rather than the caller's, so the static field holds no
         * activity.
         */
        @JvmStatic
        fun getInstance(context: Context): DeviceInfo =
            instance ?: DeviceInfo(context.applicationContext).also { instance = it }
    }
}
