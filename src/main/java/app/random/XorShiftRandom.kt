/*
 * Produces pseudo-random ints from five shifting state words plus an additive counter; the
 * constructor seeds the state and then discards 64 outputs before returning.
 */
package app.random

import java.io.Serializable

/**
 * XorShift Random implementation.
 * Not cryptographically secure.
 */
class XorShiftRandom(seed0: Int, seed1: Int) : kotlin.random.Random(),
    Serializable {

    @JvmField
    var stateWord0 = seed0

    @JvmField
    var stateWord1 = seed1

    @JvmField
    var stateWord2 = 0

    @JvmField
    var stateWord3 = 0

    @JvmField
    var stateWord4 = seed0.inv()

    @JvmField
    var counter = (seed0 shl 10) xor (seed1 ushr 4)

    init {
        require(seed0 or seed1 or 0 or 0 or seed0.inv() != 0) { "Initial state must have at least one non-zero element." }
        // Discarding 64 outputs spreads both seeds through every state word first.
        repeat(64) { nextInt() }
    }

    /** Takes the upper [bitCount] bits of the next int; 0 when [bitCount] is 0. */
    override fun nextBits(bitCount: Int): Int {
        // When bitCount is 0, a shift by 32 acts as a shift by 0, so the mask (0 shr 31 = 0)
        // returns 0; otherwise the mask is all ones.
        return (-bitCount shr 31) and (nextInt() ushr (32 - bitCount))
    }

    override fun nextInt(): Int {
        val t0 = stateWord0
        val s = t0 xor (t0 ushr 2)
        stateWord0 = stateWord1
        stateWord1 = stateWord2
        stateWord2 = stateWord3
        val v0 = stateWord4
        stateWord3 = v0
        stateWord4 = (s xor (s shl 1) xor v0 xor (v0 shl 4))
        counter += 362437
        return stateWord4 + counter
    }
}
