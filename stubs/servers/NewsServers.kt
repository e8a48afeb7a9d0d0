// Stand-in for the app's two HTTP services: the feed API (ApiHelper) and the push API (PushApiHelper).
// Test source root only (stubs/servers), never shipped with the app. In memory, loopback only.
package stubs

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import kotlinx.serialization.json.*
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder

private const val PAGE_SIZE = 5

class NewsServers(port: Int = 0) {
    private class Reply(val code: Int, val text: String? = null, val type: String = "application/json")

    private val server = HttpServer.create(InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0)
    val url = "http://127.0.0.1:${server.address.port}/"
    private val now = System.currentTimeMillis() / 1000
    private val users = mutableMapOf<String, JsonObject>()
    private val profiles = mutableMapOf<String, MutableMap<String, JsonObject>>()
    private var nextProfileId = 1

    private val originators = listOf(
        Triple("100", "Energie Österreich AG", "Energieversorger"),
        Triple("200", "Stadt Wien", "Gemeinde"),
        Triple("300", "Konsumentenverein", "Verbraucherschutz"),
    ).map { (id, name, description) ->
        mapOf("title" to name, "originatorId" to id, "originatorName" to name, "originatorDescription" to description)
    }

    // Newest first, one hour apart; "channel" is internal and left out of the replies.
    private val releases = listOf(
        Triple("wirtschaft", "100", "Strompreise sinken im Frühjahr"),
        Triple("politik", "200", "Gemeinderat beschließt Budget für Schulen"),
        Triple("termine", "300", "Pressekonferenz: Handytarife im Vergleich"),
        Triple("chronik", "200", "Neue Radwege im Bezirk eröffnet"),
        Triple("wirtschaft", "300", "Test: Strompreise der Anbieter im Vergleich"),
        Triple("termine", "100", "Hauptversammlung der Energie Österreich AG"),
        Triple("politik", "200", "Stadt Wien stellt Klimaplan vor"),
        Triple("wirtschaft", "100", "Energie Österreich AG baut Windpark"),
        Triple("chronik", "300", "Warnung vor gefälschten Paketmails"),
        Triple("termine", "200", "Bürgerversammlung zum Klimaplan"),
        Triple("wirtschaft", "300", "Kreditzinsen: Konsumentenverein klagt Bank"),
        Triple("politik", "200", "Budget 2025 im Gemeinderat"),
    ).mapIndexed { index, (channel, originatorId, title) ->
        val i = index + 1
        val otsKey = "OTS_%04d".format(i)
        originators.first { it["originatorId"] == originatorId } + mapOf(
            "channel" to channel, "title" to title, "releaseTimestamp" to now - 3600L * i, "otsKey" to otsKey,
            "releaseLink" to "${url}ots/$otsKey", "shareLink" to "${url}ots/$otsKey", "previewImage" to "",
            "eventTimestamp" to if (channel == "termine") now + 86400L * i else 0L,
        )
    }

    private fun channel(name: String, key: String, type: String) = mapOf("name" to name, "key" to key, "type" to type)

    private val channelData = mapOf(
        "overviewchannels" to mapOf("name" to "Übersicht", "channels" to listOf(
            channel("Alle Meldungen", "index", "all"), channel("Aussender", "aussender", "originator"),
            channel("Termine", "termine", "event"))),
        "channels" to mapOf("name" to "Ressorts", "channels" to listOf(
            channel("Wirtschaft", "wirtschaft", "single"), channel("Politik", "politik", "single"),
            channel("Chronik", "chronik", "single"))),
        "topthemen" to listOf(mapOf("id" to 1, "name" to "Klimaplan", "description" to "Alles zum Klimaplan der Stadt",
            "searchKey" to "index", "searchTerm" to "Klimaplan", "searchParam" to "?since=${now - 86400}",
            "showIn" to listOf("index", "politik"))),
        "message" to mapOf("android" to mapOf("description" to "Willkommen beim Stand-in"),
            "ios" to mapOf("description" to "Willkommen")),
    )

    fun start(): NewsServers {
        server.createContext("/") { handle(it) }
        server.start()
        return this
    }

    fun stop() = server.stop(0)

    private fun decode(text: String) = URLDecoder.decode(text, "UTF-8")

    // No executor is set, so requests run one at a time on the server thread and the maps need no locks.
    private fun handle(ex: HttpExchange) {
        val path = ex.requestURI.rawPath.trim('/').split('/').map(::decode)
        val query = ex.requestURI.rawQuery.orEmpty().split('&').filter { '=' in it }
            .associate { decode(it.substringBefore('=')) to decode(it.substringAfter('=')) }
        val body = ex.requestBody.readBytes().toString(Charsets.UTF_8)
        val method = ex.requestMethod
        val reply = when {
            path.size >= 2 && path[0] == "apps" && path[1] == "v2.1" -> feed(method, path.drop(2), query, body, ex)
            path.size >= 2 && path[0] == "pushapi2" && path[1] == "users" -> push(method, path.drop(2), body, ex)
            path.size == 2 && path[0] == "ots" && method == "GET" -> releases.find { it["otsKey"] == path[1] }?.let {
                Reply(200, "<!DOCTYPE html><html><head><title>${it["title"]}</title></head>" +
                    "<body><h1>${it["title"]}</h1></body></html>", "text/html")
            }
            else -> null
        } ?: Reply(404)
        val bytes = reply.text?.toByteArray(Charsets.UTF_8)
        if (bytes != null) ex.responseHeaders.set("Content-Type", "${reply.type}; charset=utf-8")
        ex.sendResponseHeaders(reply.code, bytes?.size?.toLong() ?: -1)
        bytes?.let { ex.responseBody.write(it) }
        ex.close()
    }

    private fun ok(value: Any?) = Reply(200, toJson(value).toString())

    private fun feed(method: String, p: List<String>, q: Map<String, String>, body: String, ex: HttpExchange): Reply? {
        val isChannel = p.size >= 2 && p[0] == "channel"
        return when {
            p == listOf("channels") -> ok(channelData)
            isChannel && p.size == 2 && method == "POST" -> {
                val ids = originatorIds(ex.requestHeaders.getFirst("Content-Type").orEmpty(), body)
                ok(page(originators.filter { it["originatorId"] in ids }, 1, null))
            }
            isChannel && p.size == 2 -> ok(mapOf("lastUpdateTimestamp" to (items(p[1]).maxOfOrNull(::released) ?: 0L)))
            isChannel && p.size == 4 && p[2] == "page" ->
                p[3].toIntOrNull()?.let { ok(page(items(p[1]), it, q["until"]?.toLongOrNull())) }
            isChannel && p.size == 6 && p[2] == "search" && p[4] == "page" -> p[5].toIntOrNull()?.let {
                ok(page(search(p[1], p[3], q["since"]?.toLongOrNull()), it, q["until"]?.toLongOrNull()))
            }
            p == listOf("suchprofil", "count") -> {
                val since = q["since"]?.toLongOrNull() ?: 0L
                val found = search(q["channel"].orEmpty(), q["query"].orEmpty(), since)
                ok(mapOf("query" to q["query"], "channel" to q["channel"], "since" to since, "count" to found.size))
            }
            else -> null
        }
    }

    // The value line of every part named originatorId[] (Ktor quotes the name).
    private fun originatorIds(contentType: String, body: String): List<String> {
        val boundary = contentType.substringAfter("boundary=", "").substringBefore(';').trim('"')
        if (boundary.isEmpty()) return emptyList()
        return body.split("--$boundary").map { it.split(Regex("\r?\n\r?\n"), 2) }
            .filter { it.size == 2 && "name=originatorId[]" in it[0].replace("\"", "") }
            .map { it[1].lines().first() }
    }

    private fun released(item: Map<String, Any>) = item["releaseTimestamp"] as? Long ?: 0L

    private fun items(channel: String) = when (channel) {
        "index" -> releases
        "aussender" -> originators
        else -> releases.filter { it["channel"] == channel }
    }

    private fun search(channel: String, query: String, since: Long?): List<Map<String, Any>> {
        val words = query.lowercase().split(' ').filter { it.isNotEmpty() }
        return items(channel).filter { item ->
            val matches = if (query.startsWith("emittentid=")) item["originatorId"] == query.substringAfter('=')
            else words.all { it in "${item["title"]}".lowercase() || it in "${item["originatorName"]}".lowercase() }
            matches && (since == null || released(item) > since)
        }
    }

    // With until the page holds the items released before it; else page n starts at (n - 1) * PAGE_SIZE.
    private fun page(items: List<Map<String, Any>>, n: Int, until: Long?): Map<String, Any> {
        val rest = if (until != null) items.filter { released(it) < until }
        else items.drop(((n - 1) * PAGE_SIZE).coerceAtLeast(0))
        val content = rest.take(PAGE_SIZE)
        val next = if (rest.size > PAGE_SIZE) "?until=${released(content.last())}" else ""
        return mapOf(
            "page" to mapOf("hasNext" to next.isNotEmpty(), "number" to n, "size" to PAGE_SIZE,
                "totalElements" to items.size, "nextPageParam" to next),
            "content" to content.map { it - "channel" },
        )
    }

    // Defaults, then the body's fields, then the fixed ones: the app leaves out fields at their defaults.
    private fun stored(body: String, default: Pair<String, Any>, vararg fixed: Pair<String, Any>) =
        JsonObject(mapOf(default.first to toJson(default.second)) + Json.parseToJsonElement(body).jsonObject +
            fixed.associate { it.first to toJson(it.second) })

    private fun push(method: String, p: List<String>, body: String, ex: HttpExchange): Reply? {
        if (p.isEmpty()) return if (method != "PUT") null else {
            val user = stored(body, "themePushActive" to false)
            users[(user["uid"] as? JsonPrimitive)?.contentOrNull.orEmpty()] = user
            Reply(201)
        }
        val uid = p[0]
        val user = users[uid] ?: return null
        val own = profiles.getOrPut(uid) { linkedMapOf() }
        val onProfiles = p.size >= 2 && p[1] == "profiles"
        return when {
            p.size == 1 && method == "GET" -> ok(user)
            p.size == 1 && method == "POST" -> Reply(204).also { users[uid] = stored(body, "themePushActive" to false) }
            p.size == 2 && p[1] == "ping" -> Reply(204)
            onProfiles && p.size == 2 && method == "GET" -> ok(mapOf("Profile" to own.values.toList()))
            onProfiles && p.size == 2 && method == "PUT" -> {
                val id = (nextProfileId++).toString()
                own[id] = stored(body, "pushActive" to false, "id" to id)
                ex.responseHeaders.set("Location", "${url}pushapi2/users/$uid/profiles/$id")
                Reply(201)
            }
            onProfiles && p.size == 3 -> when {
                p[2] !in own -> null
                method == "GET" -> ok(own[p[2]])
                method == "POST" -> Reply(204).also { own[p[2]] = stored(body, "pushActive" to false, "id" to p[2]) }
                method == "DELETE" -> Reply(204).also { own.remove(p[2]) }
                else -> Reply(405)
            }
            else -> null
        }
    }

    private fun toJson(value: Any?): JsonElement = when (value) {
        null -> JsonNull
        is JsonElement -> value
        is Boolean -> JsonPrimitive(value)
        is Number -> JsonPrimitive(value)
        is String -> JsonPrimitive(value)
        is Map<*, *> -> JsonObject(value.entries.associate { it.key.toString() to toJson(it.value) })
        is List<*> -> JsonArray(value.map(::toJson))
        else -> error("Kein JSON-Wert: $value")
    }
}

// Serves until the process is stopped: the server thread is not a daemon thread.
fun main(args: Array<String>) {
    val servers = NewsServers(args.getOrNull(0)?.toInt() ?: 8080).start()
    println(servers.url)
}
