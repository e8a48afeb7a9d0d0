package app.time

import kotlin.math.abs

// Static forms of the offset and calendar helpers that Date.kt and DateTimeTz.kt use. The offset is
// already kept in milliseconds.
fun offsetToMillis(offset: Double): Double = offset

fun offsetToString(offset: Double): String {
    val minutes = abs(offset.toLong()) / 60000
    return "GMT%s%02d:%02d".format(if (offset < 0) "-" else "+", minutes / 60, minutes % 60)
}

/** Floor modulo into 0 until [other]. */
internal fun Double.toIntMod(other: Int): Int = this.mod(other.toDouble()).toInt()

val Int.isLeap: Boolean
    get() = this % 4 == 0 && (this % 100 != 0 || this % 400 == 0)

/** Days from 0001-01-01 to 1 January of this year. */
val Int.startOfYear: Int
    get() = (this - 1).let { it * 365 + it / 4 - it / 100 + it / 400 }
