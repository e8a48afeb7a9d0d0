/*
 * Ktor JsonFeature setup whose kotlinx serializer only ignores unknown keys, through
 * LenientJsonConfig; each invoke creates a new Json instance.
 */
package app.http

import io.ktor.client.features.json.JsonFeature
import io.ktor.client.features.json.serializer.KotlinxSerializer
import kotlinx.serialization.json.Json

class LenientJsonInstaller : Function1<JsonFeature.Config, Unit> {

    override fun invoke(config: JsonFeature.Config) {
        config.serializer = KotlinxSerializer(Json(builderAction =
            LenientJsonConfig.instance))
    }

    companion object {
        val instance = LenientJsonInstaller()
    }
}
