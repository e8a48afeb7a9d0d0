package app.random

import java.util.Random

/**
 * A random implementation that derives its values from an underlying platform [Random].
 */
abstract class AbstractRandom: kotlin.random.Random() {

    /** The platform random to delegate to */
    abstract fun getRandom(): Random

    /** Delegate to the underlying platform random. */
    override fun nextBytes(array: ByteArray): ByteArray {
        getRandom().nextBytes(array)
        return array
    }

    /** Delegate to the underlying platform random. */
    override fun nextInt(): Int {
        return getRandom().nextInt()
    }

    /** Takes the upper [bitCount] bits of the platform random's next int; 0 when [bitCount] is 0. */
    override fun nextBits(bitCount: Int): Int {
        // -bitCount shr 31 is all ones for 1..32 and zero for 0; Kotlin's ushr 32 shifts by 0, so
        // the mask is what yields 0.
        return (-bitCount shr 31) and (getRandom().nextInt() ushr (32 - bitCount))
    }
}
