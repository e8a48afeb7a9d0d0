/*
 * Ktor client logging setup like AllLogConfig but at HEADERS level, so request and response lines
 * and headers are logged without bodies.
 */
package app.http

import io.ktor.client.features.logging.LogLevel
import io.ktor.client.features.logging.Logger
import io.ktor.client.features.logging.Logging
import io.ktor.client.features.logging.SIMPLE

class HeadersLogConfig : Function1<Logging.Config, Unit> {

    override fun invoke(config: Logging.Config) {
        config.logger = Logger.SIMPLE
        config.level = LogLevel.HEADERS
    }

    companion object {
        val instance = HeadersLogConfig()
    }
}
