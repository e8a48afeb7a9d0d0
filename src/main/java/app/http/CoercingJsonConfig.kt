/*
 * A Json builder action that accepts unknown keys and relaxed JSON syntax; instance is one shared
 * object that holds no state.
 */
package app.http

import kotlinx.serialization.json.JsonBuilder

/**
 * Like LenientJsonConfig, but also sets isLenient.
 */
class CoercingJsonConfig : Function1<JsonBuilder, Unit> {

    override fun invoke(builder: JsonBuilder) {
        builder.ignoreUnknownKeys = true
        builder.isLenient = true
    }

    companion object {
        val instance = CoercingJsonConfig()
    }
}
