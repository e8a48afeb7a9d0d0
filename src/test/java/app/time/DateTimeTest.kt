/*
 * Checks DateTime's calendar fields against java.time in UTC. It also checks that DateTimeTz
 * values naming one instant under different offsets are equal, and that DateFormatter output is
 * German with the default zone switched to Europe/Vienna. The default zone is restored in finally
 * so other tests see the original.
 */
package app.time

import app.locale.DateLocale
import java.time.Instant
import java.time.ZoneOffset
import java.util.TimeZone
import org.junit.Assert.assertEquals
import org.junit.Test

class DateTimeTest {
    /**
     * DateTime takes epoch milliseconds as a Double.
     */
    private fun at(iso: String) = DateTime(Instant.parse(iso).toEpochMilli().toDouble())

    @Test
    fun fieldsAgreeWithJavaTime() {
        // Negative millis, leap and non-leap centuries, the last day of a four-year block and of a 400-year cycle.
        for (iso in listOf("1969-12-31T23:59:59.999Z", "1601-01-01T00:00:00Z", "1900-02-28T05:00:00Z",
                "1900-03-01T00:00:00Z", "1996-12-31T12:00:00Z", "2000-02-29T18:30:00Z", "2000-12-31T23:00:00Z")) {
            val j = Instant.parse(iso).atZone(ZoneOffset.UTC)
            val d = at(iso)
            // java.time numbers Monday 1 to Sunday 7; % 7 turns Sunday into 0, matching
            // dayOfWeek.index.
            assertEquals(iso, listOf(j.year, j.monthValue, j.dayOfMonth, j.hour, j.dayOfWeek.value % 7),
                    listOf(d.year, d.monthNumber, d.dayOfMonth, d.hours, d.dayOfWeek.index))
        }
    }

    @Test
    fun oneInstantUnderTwoOffsetsIsOneKey() {
        val utc = DateTimeTz(1_000.0, 0.0)
        // The local time is 3 600 000 ms ahead under a 3 600 000 ms offset, so both values name
        // one instant and must agree in equals and hashCode.
        val vienna = DateTimeTz(1_000.0 + 3_600_000, 3_600_000.0)
        assertEquals(utc, vienna)
        assertEquals(1, hashSetOf(utc, vienna).size)
    }

    @Test
    fun formatsLocalTimeInGerman() {
        val saved = TimeZone.getDefault()
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Vienna"))
        try {
            val format = DateFormatter.fromPattern("d. MMMM yyyy, HH:mm:ss XXX").withLocale(DateLocale.standard)
            // The winter offset +01:00 shows 22:56:59 UTC as 23:56:59.
            assertEquals("15. Dezember 2026, 23:56:59 +01:00", format.format(at("2026-12-15T22:56:59Z").local))
            // Summer time moves the wall clock into the next day.
            val summer = at("2026-06-30T23:30:00Z").local
            assertEquals("1. Juli 2026, 01:30:00 +02:00", format.format(summer))
            assertEquals(1, summer.dayOfMonth)
        } finally {
            TimeZone.setDefault(saved)
        }
    }
}
