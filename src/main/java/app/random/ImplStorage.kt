package app.random

import java.util.Random

class ImplStorage : ThreadLocal<Random>() {
    override fun initialValue(): Random = Random()
}
