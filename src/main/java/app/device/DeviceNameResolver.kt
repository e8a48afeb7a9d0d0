package app.device

import android.content.Context
import android.content.pm.PackageManager
import device.DeviceInfo

/** Device and version details for the feedback mail. */
class DeviceNameResolver private constructor(private val context: Context) {
    /** Capitalises a manufacturer or model name. */
    fun format(name: String): String = name.replaceFirstChar { it.uppercaseChar() }

    fun version(): String = DeviceInfo.getInstance(context).appVersion

    @Suppress("DEPRECATION")
    @Throws(PackageManager.NameNotFoundException::class)
    fun getVersionCode(): Int = context.packageManager.getPackageInfo(context.packageName, 0).versionCode

    companion object {
        fun getInstance(context: Context) = DeviceNameResolver(context.applicationContext)
    }
}
