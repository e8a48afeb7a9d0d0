package app.time

import app.locale.DateLocale
import java.text.SimpleDateFormat
import java.util.Date
import java.util.SimpleTimeZone

/** Formats with a SimpleDateFormat pattern, in the offset that the DateTimeTz carries. */
class DateFormat(val pattern: String, val locale: DateLocale = DateLocale.standard) : DateFormatter {
  fun withLocale(locale: DateLocale): DateFormat = DateFormat(pattern, locale)

  fun format(dateTime: DateTimeTz): String = SimpleDateFormat(pattern, locale.locale).run {
    timeZone = SimpleTimeZone(dateTime.offset.toInt(), offsetToString(dateTime.offset))
    format(Date(dateTime.utcMillis.toLong()))
  }

  override fun invoke(dateTime: DateTimeTz): String = format(dateTime)
}
