/*
 * Ktor client logging setup passed as a function value: each call selects the simple logger and
 * logs everything, including bodies.
 */
package app.http

import io.ktor.client.features.logging.LogLevel
import io.ktor.client.features.logging.Logger
import io.ktor.client.features.logging.Logging
import io.ktor.client.features.logging.SIMPLE

class AllLogConfig : Function1<Logging.Config, Unit> {

    override fun invoke(config: Logging.Config) {
        config.logger = Logger.SIMPLE
        config.level = LogLevel.ALL
    }

    companion object {
        val instance = AllLogConfig()
    }
}
