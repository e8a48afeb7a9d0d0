package app.time

import java.io.Serializable

/** Data class representing a date and time with an offset */
data class DateTimeTz(
  val localMillis: Double,
  val offset: Double) : Comparable<DateTimeTz>, Serializable {
  /** Get the DateTime in UTC millis */
  val utcMillis: Double
    get() {
      // Subtracts the shift that was added when the local millis were built.
      val shift = -offsetToMillis(offset)
      return if (shift == 0.0) localMillis else localMillis + shift
    }

  /** Day of the month of the local date */
  val dayOfMonth: Int
    get() = DateTime(localMillis).dayOfMonth

  /** compares the current date and otherDate by utc */
  override fun compareTo(other: DateTimeTz) = utcMillis.compareTo(other = other.utcMillis)

  /** Returns if the current date is equal to otherDate in utc */
  override fun equals(other: Any?): Boolean = other is DateTimeTz && utcMillis == other.utcMillis

  override fun hashCode(): Int {
    // From the instant alone, as equals compares it.
    return utcMillis.hashCode()
  }
  /**
   * Prints the local wall-clock time, not UTC, beside the offset.
   */
  override fun toString(): String = "DateTimeTz(${DateTime(localMillis)}, ${offsetToString(offset)})"
}
