package app.http

/**
 * Sets flag c on the builder; one shared stateless instance.
 */
class LenientJsonConfig : Function1<e8.d_2, Unit> {

    override fun invoke(builder: e8.d_2) {
        builder.c = true
    }

    companion object {
        val instance = LenientJsonConfig()
    }
}
