package app.http

import kotlinx.serialization.json.JsonBuilder

/**
 * Sets ignoreUnknownKeys on the builder; one shared stateless instance.
 */
class LenientJsonConfig : Function1<JsonBuilder, Unit> {

    override fun invoke(builder: JsonBuilder) {
        builder.ignoreUnknownKeys = true
    }

    companion object {
        val instance = LenientJsonConfig()
    }
}
