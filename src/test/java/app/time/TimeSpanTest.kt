/*
 * Checks TimeSpan's raw Long encoding, where the lowest bit picks the unit and the remaining bits
 * hold the value, through inMillis, convert and compareRaw.
 */
package app.time

import app.time.TimeSpan.Companion.compareRaw
import app.time.TimeSpan.Companion.convert
import app.time.TimeSpan.Companion.inMillis
import kotlin.time.DurationUnit
import org.junit.Assert.assertEquals
import org.junit.Test

class TimeSpanTest {
    @Test
    fun convertsRawValuesByTheirUnitBit() {
        // Lowest bit 1: milliseconds; 0: nanoseconds.
        assertEquals(1000L, inMillis(2001L))
        // 10 000 000 has bit 0 clear, so it is 5 000 000 ns, which is 5 ms.
        assertEquals(5L, inMillis(10_000_000L))
        // 180 001 is odd: 90 000 ms, which is 90 s.
        assertEquals(90L, convert(180_001L, DurationUnit.SECONDS))
        // -1999 shifted right is -1000 ms, which is -1 s.
        assertEquals(-1L, convert(-1999L, DurationUnit.SECONDS))
        assertEquals(Long.MAX_VALUE, inMillis(TimeSpan.INFINITE))
        assertEquals(Long.MIN_VALUE, convert(TimeSpan.NEG_INFINITE, DurationUnit.NANOSECONDS))
        // compareRaw gives the sign; 2000 is 1000 ns, still positive.
        assertEquals(listOf(-1, 0, 1, 1), listOf(-1999L, 0L, 2001L, 2000L).map { compareRaw(it) })
    }
}
