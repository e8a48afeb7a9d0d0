/*
 * Pins XorShiftRandom to the Kotlin standard library generator, and AbstractRandom to the
 * java.util.Random it wraps. It draws from twin generators seeded alike and compares every value.
 * It also checks that ThreadLocalRandom keeps one platform instance per thread.
 */
package app.random

import kotlin.concurrent.thread
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Test

class RandomTest {
    @Test
    fun xorShiftFollowsStdlibXorWow() {
        // kotlin.random.Random(seed) is XorWow seeded with (seed, seed shr 31).
        for (seed in listOf(42, -7)) {
            // For seed 42 the second word is 0; for -7 it is -1.
            val mine = XorShiftRandom(seed, seed shr 31)
            val std = kotlin.random.Random(seed)
            repeat(20) {
                assertEquals(std.nextInt(), mine.nextInt())
                assertEquals(std.nextBits(5), mine.nextBits(5))
                assertEquals(std.nextLong(1000), mine.nextLong(1000))
            }
            assertEquals(0, mine.nextBits(0))
        }
    }

    @Test
    fun delegatesToPlatformRandom() {
        val mine = object : AbstractRandom() {
            val r = java.util.Random(42)
            override fun getRandom() = r
        }
        val java = java.util.Random(42)
        assertEquals(java.nextInt(), mine.nextInt())
        // nextBits(8) must equal the top 8 bits of the next platform int, that is the int shifted
        // right unsigned by 24.
        assertEquals(java.nextInt() ushr 24, mine.nextBits(8))
        assertArrayEquals(ByteArray(7).also { java.nextBytes(it) }, mine.nextBytes(ByteArray(7)))
        assertEquals(0, mine.nextBits(0))

        // One platform random per thread.
        val local = ThreadLocalRandom()
        var other: java.util.Random? = null
        // The other thread's instance is captured there; join makes the write visible before the
        // comparison.
        thread { other = local.getRandom() }.join()
        assertSame(local.getRandom(), local.getRandom())
        assertNotSame(local.getRandom(), other)
    }
}
