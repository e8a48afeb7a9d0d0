package app.time

/**
 * Interface representing a class that can format dates.
 */
interface DateFormatter {
  /**
   * Formats a DateTimeTz with the current format.
   *
   * @param dateTime The date and time to format.
   * @return A string representing the formatted date.
   */
  operator fun invoke(dateTime: DateTimeTz): String
  companion object {
    /**
     * RFC 1123 style, ISO 8601 with offset, ISO 8601 with milliseconds, then date only.
     */
    val patterns = listOf(
      fromPattern("EEE, dd MMM yyyy HH:mm:ss z"),
      fromPattern("yyyy-MM-dd'T'HH:mm:ssXXX"),
      fromPattern("yyyy-MM-dd'T'HH:mm:ss.SSSZ"),
      fromPattern("yyyy-MM-dd")
    )

    fun fromPattern(pattern: String): DateFormat = DateFormat(pattern)
  }
}
