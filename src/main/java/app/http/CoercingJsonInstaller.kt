package app.http

import io.ktor.client.features.json.JsonFeature
import io.ktor.client.features.json.serializer.KotlinxSerializer

class CoercingJsonInstaller : Function1<JsonFeature.Config, Unit> {

    /**
     * Same as LenientJsonInstaller, except the serializer is built from
     * CoercingJsonConfig.instance.
     */
    override fun invoke(config: JsonFeature.Config) {
        config.serializer = KotlinxSerializer(s.d_2.b(
            CoercingJsonConfig.instance))
    }

    companion object {
        val instance = CoercingJsonInstaller()
    }
}
