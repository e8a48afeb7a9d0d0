/*
 * Key-value store contract: reads and writes longs, writes booleans, and checks for or removes
 * keys.
 */
package app.prefs

interface PreferenceStore {
    fun getLong(key: String): Long
    fun putLong(key: String, value: Long)
    fun contains(key: String): Boolean
    fun putBoolean(key: String, value: Boolean)
    fun remove(key: String)
}
