package at.apa.ots.multiplatform

import timber.log.Timber

/** The platform client's logger: a tag and a message, logged through Timber. */
class PlatformLogger {
    fun debug(tag: String, message: String) = Timber.tag(tag).d(message)

    fun info(tag: String, message: String) = Timber.tag(tag).i(message)

    fun warn(tag: String, message: String) = Timber.tag(tag).w(message)

    fun error(tag: String, message: String) = Timber.tag(tag).e(message)
}
