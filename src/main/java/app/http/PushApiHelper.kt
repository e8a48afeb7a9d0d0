/*
 * Wraps a remote push API for users and their search profiles, with one shared Ktor client for
 * every call. Each request goes through configureRequest, which sets the cache and accept headers,
 * picks the base URL and sets the path after its placeholders are filled. Write calls run through
 * HttpStatement.execute and reduce the response to a success flag, a status code or a header. Read
 * calls turn the JSON body into model objects with client.get. PlatformClient must be initialised
 * before a PushApiHelper is built and before any request, or checkNotNull throws
 * IllegalStateException.
 */
package app.http

import app.model.AllSearchProfiles
import app.model.Profile
import app.model.User
import platform.PlatformClient
import app.util.fillPlaceholders
import io.ktor.client.HttpClient
import io.ktor.client.HttpClientConfig
import io.ktor.client.features.json.JsonFeature
import io.ktor.client.features.logging.Logging
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.get
import io.ktor.client.request.header
import io.ktor.client.request.url
import io.ktor.client.statement.HttpStatement
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpMethod
import io.ktor.http.isSuccess
import io.ktor.http.takeFrom

class PushApiHelper {
    suspend fun addSearchProfile(userId: String, profile: Profile): String =
            HttpStatement(HttpRequestBuilder().apply {
                configureRequest(fillPlaceholders("pushapi2/users/{USERID}/profiles/",
                        "{USERID}" to userId))
                method = HttpMethod.Put
                body = profile
                setJsonContentType()
            }, client).execute { it.headers["location"].toString() }

    suspend fun addUser(user: User): Boolean {
        return HttpStatement(HttpRequestBuilder().apply {
            configureRequest("pushapi2/users/")
            method = HttpMethod.Put
            body = user
            setJsonContentType()
        }, client).execute { it.status.isSuccess() }
    }

    // Common headers and the base URL, which depends on whether the dev server is used.
    fun HttpRequestBuilder.configureRequest(path: String) {
        header(HttpHeaders.CacheControl, "no-cache")
        header("Accept", "application/json")
        url {
            // The Elvis binds looser than the if, so a set newswire.url system property wins
            // outright, and useDevServer is only read (and null-checked) when that property is
            // absent.
            takeFrom(System.getProperty("newswire.url") ?: if (checkNotNull(PlatformClient.useDevServer) { "Call initPlatformClient before" })
                "https://staging.newswire.example/" else "https://www.newswire.example/")
            // Assigning encodedPath replaces whatever path the base URL carried, and the value is
            // not escaped, so filled-in IDs go into the URL as they are.
            encodedPath = path
        }
    }

    suspend fun deleteOneSearchProfile(userId: String, profile: Profile): Boolean {
        return HttpStatement(HttpRequestBuilder().apply {
            configureRequest(fillPlaceholders("pushapi2/users/{USERID}/profiles/{PROFILEID}",
                    "{USERID}" to userId,
                    "{PROFILEID}" to profile.id))
            method = HttpMethod.Delete
            setJsonContentType()
        }, client).execute { it.status.isSuccess() }
    }

    suspend fun doKeepAliveRequest(userId: String): Int {
        return HttpStatement(HttpRequestBuilder().apply {
            configureRequest(fillPlaceholders("pushapi2/users/{USERID}/ping/",
                    "{USERID}" to userId))
            method = HttpMethod.Post
            setJsonContentType()
        }, client).execute {
            // Returns the raw status code instead of a boolean, leaving its meaning to the caller.
            it.status.value
        }
    }

    suspend fun getAllSearchProfiles(userId: String): List<Profile> {
        // JsonFeature decodes the body into AllSearchProfiles, and only its profiles list is
        // handed back.
        return client.get<AllSearchProfiles> {
            configureRequest(fillPlaceholders("pushapi2/users/{USERID}/profiles/",
                    "{USERID}" to userId))
        }.profiles
    }

    suspend fun getOneSearchProfile(userId: String, profileId: String): Profile {
        return client.get<Profile> {
            configureRequest(fillPlaceholders("pushapi2/users/{USERID}/profiles/{PROFILEID}",
                    "{USERID}" to userId,
                    "{PROFILEID}" to profileId))
        }
    }

    suspend fun getUser(userId: String): User {
        return client.get<User> {
            configureRequest(fillPlaceholders("pushapi2/users/{USERID}/",
                    "{USERID}" to userId))
        }
    }

    fun HttpRequestBuilder.setJsonContentType() {
        header("Content-Type", "application/json")
    }

    suspend fun updateOneSearchProfile(userId: String, profile: Profile): Boolean {
        return HttpStatement(HttpRequestBuilder().apply {
            configureRequest(fillPlaceholders("pushapi2/users/{USERID}/profiles/{PROFILEID}",
                    "{USERID}" to userId,
                    "{PROFILEID}" to profile.id))
            // Updates use POST, while creation in addSearchProfile and addUser uses PUT on the
            // same path family.
            method = HttpMethod.Post
            body = profile
            setJsonContentType()
        }, client).execute { it.status.isSuccess() }
    }

    suspend fun updateUser(user: User): Boolean {
        return HttpStatement(HttpRequestBuilder().apply {
            // The user ID comes from the body object's uid, so the path and payload always name
            // the same user.
            configureRequest(fillPlaceholders("pushapi2/users/{USERID}/",
                    "{USERID}" to user.uid))
            method = HttpMethod.Post
            body = user
            setJsonContentType()
        }, client).execute { it.status.isSuccess() }
    }

    /**
     * Built while the helper is constructed, which runs ClientConfigurer at that point and reads
     * PlatformClient.loggingEnabled then.
     */
    private val client = HttpClient(ClientConfigurer.instance)

    /**
     * A plain function object with a private constructor, reached only through the shared instance
     * below.
     */
    class ClientConfigurer private constructor() : (HttpClientConfig<*>) -> Unit {
        override fun invoke(config: HttpClientConfig<*>) {
            // JSON support is installed for every client, since request bodies and typed get
            // results rely on it.
            config.install(JsonFeature, CoercingJsonInstaller.instance)
            // Logging is added only when the flag is true, and a flag that was never set throws
            // here.
            if (checkNotNull(PlatformClient.loggingEnabled) { "Call initPlatformClient before" }) {
                config.install(Logging, AllLogConfig.instance)
            }
        }

        companion object {
            val instance = ClientConfigurer()
        }
    }
}
