package api

import android.content.Context
import app.prefs.PreferenceStore

/** The app's shared preferences, handed to PlatformClient as its store. */
class ApiProvider(context: Context) : PreferenceStore {
    private val preferences = context.getSharedPreferences("apa_ots_prefs", Context.MODE_PRIVATE)

    override fun getLong(key: String): Long = preferences.getLong(key, 0L)

    override fun putLong(key: String, value: Long) = preferences.edit().putLong(key, value).apply()

    override fun contains(key: String): Boolean = preferences.contains(key)

    override fun putBoolean(key: String, value: Boolean) = preferences.edit().putBoolean(key, value).apply()

    override fun remove(key: String) = preferences.edit().remove(key).apply()
}
