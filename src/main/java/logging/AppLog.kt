/*
 * Each level forwards to the matching Timber call, spreading the varargs so Timber fills in the
 * format. warn and warning both log at warn level.
 */
package logging

import timber.log.Timber

/** The one static log facade (a format and its arguments), logged through Timber. */
object AppLog {
    fun verbose(message: String, vararg args: Any?) = Timber.v(message, *args)

    fun debug(message: String, vararg args: Any?) = Timber.d(message, *args)

    fun info(message: String, vararg args: Any?) = Timber.i(message, *args)

    fun warn(message: String, vararg args: Any?) = Timber.w(message, *args)

    fun warning(message: String, vararg args: Any?) = Timber.w(message, *args)

    fun error(message: String, vararg args: Any?) = Timber.e(message, *args)
}
