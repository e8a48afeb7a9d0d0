/*
 * Gregorian months with their lengths, plus prefix-sum tables that extractField uses to turn a day
 * of year into a month.
 */
package app.time

import app.locale.DateLocale

enum class Month(val number: Int, val days: Int, val leapDays: Int = days) {
    January(1, 31),
    February(2, 28, 29),
    March(3, 31),
    April(4, 30),
    May(5, 31),
    June(6, 30),
    July(7, 31),
    August(8, 31),
    September(9, 30),
    October(10, 31),
    November(11, 30),
    December(12, 31);

    fun localizedName(locale: DateLocale): String = locale.getMonths()[number - 1]

    companion object {
        /**
         * Declared before the tables because computeCumulativeDays reads it while the companion
         * initializes.
         */
        val all = Month.values()
        // All sums of months up to an index
        val cumulativeLeapDays = computeCumulativeDays(true)
        val cumulativeDays = computeCumulativeDays(false)

        fun fromNumber(number: Int): Month = all[(number - 1).mod(12)]

        private fun computeCumulativeDays(isLeap: Boolean): IntArray {
            var sum: Int = 0
            // Index i holds the days in the first i months, so entry 2 is 59, or 60 in a leap
            // year.
            return IntArray(13, {
                sum += if (it == 0) 0 else if (isLeap) all[it - 1].leapDays else all[it - 1].days
                sum
            })
        }
    }
}
