package app.http

/**
 * Like LenientJsonConfig, but also sets flag d.
 */
class CoercingJsonConfig : Function1<e8.d_2, Unit> {

    override fun invoke(builder: e8.d_2) {
        builder.c = true
        builder.d = true
    }

    companion object {
        val instance = CoercingJsonConfig()
    }
}
