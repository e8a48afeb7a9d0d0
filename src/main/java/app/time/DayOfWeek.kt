/*
 * Weekdays indexed from Sunday at 0; fromIndex wraps any integer with mod, so -1 gives Saturday.
 */
package app.time

enum class DayOfWeek(val index: Int) {
        Sunday(0),
        Monday(1),
        Tuesday(2),
        Wednesday(3),
        Thursday(4),
        Friday(5),
        Saturday(6);

    companion object {
          val all = DayOfWeek.values()
          fun fromIndex(index: Int): DayOfWeek = all[index.mod(7)]
    }
}
