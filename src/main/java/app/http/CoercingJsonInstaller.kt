/*
 * Ktor JsonFeature setup that installs a kotlinx serializer built from CoercingJsonConfig; each
 * invoke creates a new Json instance.
 */
package app.http

import io.ktor.client.features.json.JsonFeature
import io.ktor.client.features.json.serializer.KotlinxSerializer
import kotlinx.serialization.json.Json

class CoercingJsonInstaller : Function1<JsonFeature.Config, Unit> {

    override fun invoke(config: JsonFeature.Config) {
        config.serializer = KotlinxSerializer(Json(builderAction =
            CoercingJsonConfig.instance))
    }

    companion object {
        val instance = CoercingJsonInstaller()
    }
}
