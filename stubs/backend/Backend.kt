// Stand-in for the app's back end (the real server can't be had): an HTTP server on 127.0.0.1, started in process, with in-memory data.
package backend

import com.bz.zh.net.signing.SignUtil
import com.google.gson.GsonBuilder
import com.google.gson.ToNumberPolicy
import com.google.gson.reflect.TypeToken
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.UUID

/** One stored record, keyed as the app's VO fields; keys starting with "_" stay on the server, but for the app's own (see [public]). */
typealias Row = MutableMap<String, Any?>

/** An answer other than success, with the status, message and data the app reads. */
class ApiError(val status: Int, message: String, val data: Any? = null) : Exception(message)

/** One request as an endpoint sees it: its form fields, the user its auth_token names and, for a GET, the address it came from. */
class Call(val params: Map<String, String>, val user: Row?, val remoteAddress: String = "") {
    fun param(name: String): String = params[name].orEmpty()
}

class Backend {
    private val gson = GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create()
    private val tables = HashMap<String, MutableList<Row>>()
    private val routes = HashMap<String, Route>()
    private val sockets = HashMap<String, (String) -> Any?>()
    private var server: HttpServer? = null
    private var front: SocketFront? = null

    /** The address start() serves on, also set as the api.base.url property the app reads. */
    var baseUrl = ""
        private set

    private class Route(val method: String, val needsLogin: Boolean, val handler: (Call) -> Any?)

    init {
        // Each group of endpoints lives in its own file and seeds its own data.
        homeEndpoints()
        redPacketEndpoints()
        userEndpoints()
        orderEndpoints()
        mainScreenEndpoints()
    }

    fun table(name: String): MutableList<Row> = tables.getOrPut(name) { mutableListOf() }

    /** Adds rows given as JSON, `{"table": [{...}, ...]}`. */
    @Synchronized
    fun seed(json: String) {
        val type = object : TypeToken<Map<String, List<LinkedHashMap<String, Any?>>>>() {}.type
        gson.fromJson<Map<String, List<Row>>>(json, type).forEach { (name, rows) -> table(name).addAll(rows) }
    }

    /** A form POST endpoint; its result is sent as the data of {"status":1,"message":"","data":...}. */
    fun post(path: String, needsLogin: Boolean = false, handler: (Call) -> Any?) {
        routes[path] = Route("POST", needsLogin, handler)
    }

    /** A GET endpoint; its result is sent bare: text as it is, anything else as JSON. */
    fun get(path: String, handler: (Call) -> Any?) {
        routes[path] = Route("GET", false, handler)
    }

    /** A WebSocket endpoint; each text message is answered with the handler's result as JSON (none for null). */
    fun socket(path: String, handler: (String) -> Any?) {
        sockets[path] = handler
    }

    fun start(): Backend {
        val httpServer = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        httpServer.createContext("/", ::handle)
        httpServer.start()
        server = httpServer
        val socketFront = SocketFront(httpServer.address.port, ::socketAnswer) { it in sockets }.start()
        front = socketFront
        baseUrl = "http://127.0.0.1:${socketFront.port}"
        System.setProperty("api.base.url", baseUrl)
        return this
    }

    fun stop() {
        front?.stop()
        server?.stop(0)
        server = null
    }

    @Synchronized
    private fun socketAnswer(path: String, message: String): String? = sockets[path]?.invoke(message)?.let { gson.toJson(it) }

    private fun handle(exchange: HttpExchange) {
        try {
            val route = routes[exchange.requestURI.path]?.takeIf { it.method == exchange.requestMethod }
            val body = route?.let { answer(it, exchange) }?.toByteArray() ?: ByteArray(0)
            exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
            exchange.sendResponseHeaders(if (route == null) 404 else 200, if (body.isEmpty()) -1 else body.size.toLong())
            exchange.responseBody.write(body)
        } catch (e: Exception) {
            e.printStackTrace()
            exchange.sendResponseHeaders(500, -1)
        } finally {
            exchange.close()
        }
    }

    @Synchronized
    private fun answer(route: Route, exchange: HttpExchange): String {
        if (route.method == "GET") {
            // Text goes out as it is, anything else as JSON.
            val result = route.handler(Call(decodeForm(exchange.requestURI.rawQuery), null, exchange.remoteAddress.address.hostAddress))
            return result as? String ?: gson.toJson(result)
        }
        val params = decodeForm(exchange.requestBody.readBytes().toString(Charsets.UTF_8))
        val answer = try {
            // The app signs every field it sends but the signature itself and android_dfid.
            if (params["signature"] != SignUtil.getSign(HashMap(params - "signature" - "android_dfid"))) {
                throw ApiError(0, "签名错误")
            }
            val token = params["auth_token"].orEmpty()
            val user = table("users").find { token.isNotEmpty() && it["_token"] == token }
            if (route.needsLogin && user == null) throw ApiError(-1, "登录已失效，请重新登录")
            mapOf("status" to 1, "message" to "", "data" to route.handler(Call(params, user)))
        } catch (e: ApiError) {
            mapOf("status" to e.status, "message" to e.message, "data" to e.data)
        }
        return gson.toJson(answer)
    }

    private fun decodeForm(form: String?): Map<String, String> =
        form.orEmpty().split('&').filter { it.isNotEmpty() }.associate {
            val pair = it.split('=', limit = 2)
            URLDecoder.decode(pair[0], "UTF-8") to URLDecoder.decode(pair.getOrElse(1) { "" }, "UTF-8")
        }
}

/** The app's own fields whose names start with "_", which a row sends like any other. */
private val appUnderscoreFields = setOf("_HIFO_TRK_", "_f_bd_hc2_")

/** The row as the app sees it, without the server's own "_" keys. */
fun Row.public(): Map<String, Any?> = filterKeys { !it.startsWith("_") || it in appUnderscoreFields }

/** Page [page] (from 1) of [pageSize] items. */
fun <T> List<T>.page(page: Int, pageSize: Int): List<T> = drop((page - 1).coerceAtLeast(0) * pageSize).take(pageSize)

/** A stored value read as a number; text that is no number reads as 0. */
fun number(value: Any?): Double = (value as? Number)?.toDouble() ?: value?.toString()?.toDoubleOrNull() ?: 0.0

/** The id after the highest number among the ids of table [name] ([from] for an empty table). */
fun Backend.nextId(name: String, from: Long = 0): String = "${(table(name).maxOfOrNull { number(it["id"]).toLong() } ?: from) + 1}"

/** A payment of [money] by [user] to the payment provider, unpaid until its notice comes; the trade number and pay info the app hands on. */
fun Backend.newTrade(user: Row, money: Double): Map<String, Any?> {
    val tradeNo = "R" + UUID.randomUUID().toString().replace("-", "").take(16)
    table("trades").add(mutableMapOf("trade_no" to tradeNo, "money" to money, "_uid" to user["id"], "_paid" to false))
    return mapOf("trade_no" to tradeNo, "pay_info" to tradeNo)
}

/** Writes [money] as [user]'s balance, in both fields the app reads. */
fun setBalance(user: Row, money: Double) {
    val text = "%.2f".format(Locale.US, money)
    user["jkx_usermoney"] = text
    user["ss_jkx_usermoney"] = text
}

/** The format of the times the app shows and sends, "2024-05-01 12:00:00". */
fun dateFormat() = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
