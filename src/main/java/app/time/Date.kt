/*
 * Wraps a Unix millisecond instant and derives calendar fields by rebasing it to year 1 and
 * splitting whole days into Gregorian cycles in extractField. Every getter recomputes from
 * yearOneMillis, and local pairs the instant with the default zone's offset.
 */
package app.time

import java.io.Serializable
import java.util.TimeZone
import kotlin.math.floor

@JvmInline
value class DateTime(val unixMillis: Double) : Comparable<DateTime>, Serializable {

    /** Milliseconds counted from the start of year 1 instead of the Unix epoch. */
    val yearOneMillis: Double
        get() = unixMillis + 6.21355968E13

    /**
     * Whole days since year 1 plus one, reduced by toIntMod(7), so day zero maps to index 1,
     * Monday.
     */
    val dayOfWeek: DayOfWeek
        get() = DayOfWeek.fromIndex((yearOneMillis / 86400000 + 1).toIntMod(7))

    /** This instant shifted by the offset of the default time zone. */
    val local: DateTimeTz
        get() {
            val offset = TimeZone.getDefault().getOffset(unixMillis.toLong()).toDouble()
            // getOffset gives this instant's zone offset in milliseconds, daylight saving
            // included.
            val shift = offsetToMillis(offset)
            return DateTimeTz(if (shift == 0.0) unixMillis else unixMillis + shift, offset)
        }

    val dayOfMonth: Int
        get() = extractField(yearOneMillis, 4)

    val hours: Int
        get() = (yearOneMillis / 3600000).toIntMod(24)

    val monthNumber: Int
        get() = extractField(yearOneMillis, 3)

    val year: Int
        get() = extractField(yearOneMillis, 1)

    override fun compareTo(other: DateTime): Int = unixMillis.compareTo(other.unixMillis)

    override fun toString(): String = "DateTime(${unixMillis.toLong()})"

    companion object {
        /** datePart: 1 = year, 2 = day of year, 3 = month number, 4 = day of month. */
        fun extractField(ms: Double, datePart: Int): Int {
            val days = floor(ms / 86400000.0).toInt()

            // Days split into 400-year cycles of 146097 days, then centuries of 36524, four-year
            // spans of 1461 and years of 365.
            val quadCycles = days / 146097
            val residualQuadDays = days - quadCycles * 146097

            // Clamped to 3 so the leap day that ends a 400-year cycle stays in its last century.
            val centuryCycles = minOf(residualQuadDays / 36524, 3)
            val residualCenturyDays = residualQuadDays - centuryCycles * 36524

            val quaryCycles = residualCenturyDays / 1461
            val residualQuarryDays = residualCenturyDays - quaryCycles * 1461

            // Same clamp for four-year spans: days=1460 gives 1460/365=4, clamped to 3, so
            // years=4, while days=1461 starts year 5.
            val yearCycles = minOf(residualQuarryDays / 365, 3)

            // Year 1 begins at day zero, so non-negative days add one and negative days use a base
            // of zero.
            val years = (if (days < 0) 0 else 1) +
                    yearCycles +
                    quaryCycles * 4 +
                    centuryCycles * 100 +
                    quadCycles * 400

            if (datePart == 1) return years


            val isLeap = years.isLeap
            val dayOfYear = (days - years.startOfYear).mod(if (isLeap) 366 else 365) + 1

            if (datePart == 2) return dayOfYear

            val possibleMonth = Month.all
            val possibleMonthDays = if (isLeap) Month.cumulativeLeapDays else Month.cumulativeDays
            // Matches the zero-based day against cumulative ranges: dayOfYear 60 gives 59, inside
            // March's [59, 90) normally but February's [31, 60) in a leap year.
            val month = possibleMonth.find {
                val minday = possibleMonthDays[it.number - 1]
                val maxday = possibleMonthDays[it.number]
                (dayOfYear - 1) in minday until maxday
            } ?: throw IllegalStateException("Invalid dayOfYear=$dayOfYear, isLeap=$isLeap")

            if (datePart == 3) return month.number

            val dayOfMonth = dayOfYear - (if (isLeap) Month.cumulativeLeapDays else Month.cumulativeDays)[month.number - 1]

            return when (datePart) {
                4 -> dayOfMonth
                else -> throw IllegalStateException("Invalid DATE_PART")
            }
        }
    }
}
