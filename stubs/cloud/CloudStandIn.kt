// Stand-in for the cloud that the library fetches locations from and reports its use to: a small
// HTTP server on the JDK's own com.sun.net.httpserver, serving from a data folder:
//   locations/*.json            one location each, in the fields of cloud/Location
//   credentials.json            the accepted "appId:appToken" pairs
//   positioning_parameters.json the answer to a batch of usage events
// Start: mvn -q compile exec:java -Dexec.args="<port> <data folder>"
package cloud

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.util.Base64
import java.util.Collections

class CloudStandIn(port: Int, private val dataDir: File) {

    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)

    /**
     * Every usage event received, in the order it came.
     */
    val receivedEvents: MutableList<JsonObject> = Collections.synchronizedList(mutableListOf())

    val port: Int get() = server.address.port

    init {
        server.createContext("/v1/indoor/locations/") { exchange -> serve(exchange, ::locations) }
        server.createContext("/v1/indoor/positioning_parameters/") { exchange -> serve(exchange, ::positioningParameters) }
    }

    fun start() = apply { server.start() }

    fun stop() = server.stop(0)

    private fun serve(exchange: HttpExchange, handler: (HttpExchange) -> Pair<Int, String>) {
        val (status, body) = if (authorised(exchange)) handler(exchange) else 401 to """{"error":"unauthorised"}"""
        val bytes = body.toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    private fun authorised(exchange: HttpExchange): Boolean {
        val header = exchange.requestHeaders.getFirst("Authorization") ?: return false
        if (!header.startsWith("Basic ")) return false
        val pair = try {
            String(Base64.getDecoder().decode(header.removePrefix("Basic ").trim()))
        } catch (e: IllegalArgumentException) {
            return false
        }
        return read("credentials.json").asJsonArray.any { it.asString == pair }
    }

    private fun locations(exchange: HttpExchange): Pair<Int, String> {
        if (exchange.requestMethod != "GET") return 405 to "{}"
        val id = exchange.requestURI.path.removePrefix("/v1/indoor/locations/").trim('/')
        val all = File(dataDir, "locations").listFiles { file -> file.extension == "json" }.orEmpty()
                .sortedBy { it.name }
                .map { JsonParser().parse(it.readText()).asJsonObject }
        if (id.isEmpty()) return 200 to JsonArray().apply { all.forEach { add(it) } }.toString()
        val location = all.find { it.get("identifier")?.asString == id } ?: return 404 to """{"error":"no location $id"}"""
        return 200 to location.toString()
    }

    private fun positioningParameters(exchange: HttpExchange): Pair<Int, String> {
        if (exchange.requestMethod != "POST") return 405 to "{}"
        val header = JsonParser().parse(exchange.requestBody.reader().readText()).asJsonObject
        header.getAsJsonArray("events").forEach { event ->
            receivedEvents.add(event.asJsonObject)
            println("usage event: $event")
        }
        return 200 to read("positioning_parameters.json").toString()
    }

    private fun read(name: String) = JsonParser().parse(File(dataDir, name).readText())
}

fun main(args: Array<String>) {
    val port = args.getOrNull(0)?.toInt() ?: 8080
    val dataDir = File(args.getOrNull(1) ?: "stubs/cloud/data")
    val standIn = CloudStandIn(port, dataDir).start()
    println("Cloud stand-in on http://127.0.0.1:${standIn.port}/ serving $dataDir")
}
