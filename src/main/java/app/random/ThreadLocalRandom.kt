package app.random

import java.util.Random

/**
 * A random implementation which delegates to an underlying thread local java [Random].
 */
class ThreadLocalRandom: AbstractRandom() {

    @JvmField
    val implStorage = ImplStorage()

    override fun getRandom(): Random {
        return implStorage.get()
    }
}
