/*
 * Wraps one Ktor HTTP client that fetches channel lists, feed pages, feed timestamps, originator
 * feeds and search counts and results from a news feed server, decoding JSON responses into model
 * types. Each request first builds its path, filling placeholders through buildRequestUrl where
 * needed, then calls applyRequestDefaults to set the no-cache header, base URL and path.
 * PlatformClient must be initialised before an ApiHelper is constructed and before requests run,
 * or an IllegalStateException is thrown.
 */
package app.http

import io.ktor.client.HttpClient
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.features.json.JsonFeature
import io.ktor.client.features.logging.Logging
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.forms.MultiPartFormDataContent
import io.ktor.client.request.forms.formData
import io.ktor.client.request.get
import io.ktor.client.request.header
import io.ktor.client.request.post
import io.ktor.client.request.url
import io.ktor.http.HttpHeaders
import io.ktor.http.takeFrom
import app.model.ChannelWrapper
import app.model.Feed
import app.model.FeedTimestamp
import app.model.SearchProfileMetadata
import platform.PlatformClient
import app.util.fillPlaceholders as buildRequestUrl

class ApiHelper {

    private val client = HttpClient(OkHttp) {
        install(JsonFeature, LenientJsonInstaller.instance)
        // A null loggingEnabled throws during construction, so no ApiHelper can exist before
        // PlatformClient is initialised.
        if (PlatformClient.loggingEnabled
                    ?: throw IllegalStateException("Call initPlatformClient before")
        ) {
            install(Logging, HeadersLogConfig.instance)
        }
    }

    // Disables caching and points the request at the dev or live server.
    private fun HttpRequestBuilder.applyRequestDefaults(path: String) {
        header(HttpHeaders.CacheControl, "no-cache")
        url {
            // The newsfeed.url system property wins; useDevServer is only read, and its null check
            // only triggers, when that property is absent.
            takeFrom(
                System.getProperty("newsfeed.url") ?: (if (PlatformClient.useDevServer
                            ?: throw IllegalStateException("Call initPlatformClient before")
                ) {
                    "https://dev.newsfeed.example/"
                } else {
                    "https://www.newsfeed.example/"
                })
            )
            // The given path replaces the base URL's path and is set as already encoded, so
            // callers pass it ready to send.
            encodedPath = path
        }
    }

    suspend fun getChannelList(): ChannelWrapper {
        return client.get {
            applyRequestDefaults("apps/v2.1/channels/")
        }
    }

    suspend fun getFeed(
        channel: String,
        page: Int,
        nextPageParameters: String
    ): Feed {
        return client.get {
            // The next-page suffix is appended directly after the number, e.g. page 2 with "?x=1"
            // gives "2?x=1", and with "" gives "2".
            val pageNum = page.toString() + if (nextPageParameters.isNotEmpty()) nextPageParameters else ""

            val requestUrl = buildRequestUrl(
                "apps/v2.1/channel/{CHANNEL}/page/{PAGE}",
                "{CHANNEL}" to channel,
                "{PAGE}" to pageNum
            )
            applyRequestDefaults(requestUrl)
        }
    }

    suspend fun getFeedTimestamp(channel: String): Long {
        val feedTimestamp = client.get<FeedTimestamp> {
            val requestUrl = buildRequestUrl(
                "apps/v2.1/channel/{CHANNEL}?lastupdate=1",
                "{CHANNEL}" to channel
            )
            applyRequestDefaults(requestUrl)
        }
        // A response without a timestamp yields 0L rather than null.
        return feedTimestamp.lastUpdateTimestamp ?: 0L
    }

    suspend fun getOriginators(chosenOriginators: List<String>): Feed {
        return client.post {
            // Each id becomes its own part under the same originatorId[] name, duplicates
            // included; an empty list sends a form with no parts.
            body = MultiPartFormDataContent(formData {
                chosenOriginators.forEach {
                    append("originatorId[]", it)
                }
            })
            applyRequestDefaults("apps/v2.1/channel/aussender")
        }
    }

    /**
     * @param channel: channel to count in
     * @param query: search query
     * @param since: timestamp since when the result should be counted
     */
    suspend fun getSearchProfileMetadata(
        channel: String,
        query: String,
        since: Long
    ): SearchProfileMetadata {
        return client.get {
            // Query and channel are inserted as given; this method does no URL encoding of its
            // own.
            val requestURL = buildRequestUrl(
                "apps/v2.1/suchprofil/count?query={QUERY}&channel={CHANNEL}&since={SINCE}",
                "{QUERY}" to query,
                "{CHANNEL}" to channel,
                "{SINCE}" to since.toString()
            )
            applyRequestDefaults(requestURL)
        }
    }

    suspend fun getSearchResult(
        channel: String, query: String,
        parameters: String,
        page: Int,
        nextPageParameters: String
    ): Feed {
        return client.get {
            // When both strings are non-empty, the first "?" in nextPageParameters becomes "&" so
            // it continues the query begun by parameters, e.g. parameters "?a=1" and next "?p=2"
            // on page 3 give ".../page/3?a=1&p=2".
            val removedNextPageParams = if (parameters.isNotEmpty() && nextPageParameters.isNotEmpty()) {
                val index = nextPageParameters.indexOf("?")
                if (index >= 0) {
                    "${nextPageParameters.substring(0, index)}&${nextPageParameters.substring(index + 1)}"
                } else {
                    // Without a "?" the next-page string is appended unchanged.
                    nextPageParameters
                }
            } else nextPageParameters
            val requestURL = buildRequestUrl(
                "apps/v2.1/channel/{CHANNEL}/search/{QUERY}/page/{PAGE}{PARAMS}{NEXTPAGEPARAMS}",
                "{QUERY}" to query,
                "{PARAMS}" to parameters,
                "{NEXTPAGEPARAMS}" to removedNextPageParams,
                "{CHANNEL}" to channel,
                "{PAGE}" to page.toString()
            )
            applyRequestDefaults(requestURL)
        }
    }

}
