/*
 * Runs one heartbeat WebSocket at a time. The setters configure the tag, action, interval, payload
 * and listener; start() then closes any earlier socket and opens a new one on a shared OkHttp
 * client. When the socket opens, a Timer sends the payload at once and then every interval,
 * incoming text goes to the listener, and a failure cancels the timer. stop() cancels the timer
 * and closes the socket; setInterval must come before start(), because the interval is read when
 * the socket opens.
 */
package com.bz.zh.net.ws

import com.bz.zh.extension.getGson
import com.bz.zh.net.Api
import com.bz.zh.net.ServiceCreator
import com.orhanobut.logger.Logger
import java.util.Timer
import java.util.TimerTask
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener

/**
 * Keeps a WebSocket to [Api.heartbeatUrl] open, sends the send VO as JSON every interval while
 * connected, and hands each text message to the message listener.
 */
class WSOwner {
    private var logTag = "WSOwner"
    private var action = ""
    /**
     * 10 s by default; read once, when the socket opens.
     */
    private var intervalMillis = 10 * 1000L
    /**
     * Read on every tick, so replacing it changes the next message sent.
     */
    private var sendVO: WSHelperSendVO? = null
    private var onMessage: ((String) -> Unit)? = null
    private var webSocket: WebSocket? = null
    private var timer: Timer? = null

    fun setTag(tag: String) {
        logTag = tag
    }

    fun setAction(action: String) {
        this.action = action
    }

    fun setInterval(millis: Long) {
        intervalMillis = millis
    }

    fun setSendVO(vo: WSHelperSendVO) {
        sendVO = vo
    }

    fun setOnMessageListener(listener: (String) -> Unit) {
        onMessage = listener
    }

    fun start() {
        // Dropping the previous socket first keeps this owner at one socket and one timer.
        stop()
        val request = Request.Builder().url(Api.heartbeatUrl).build()
        webSocket = client.newWebSocket(request, object : WebSocketListener() {
            override fun onOpen(webSocket: WebSocket, response: Response) {
                Logger.d("$logTag open, action $action")
                // A socket that stop() has already dropped sends nothing.
                if (this@WSOwner.webSocket !== webSocket) return
                // A Timer runs on its own thread, so the sends happen off the socket's callback
                // thread; the delay of 0 sends the first heartbeat at once.
                val sendTimer = Timer()
                sendTimer.schedule(object : TimerTask() {
                    override fun run() {
                        webSocket.send(getGson().toJson(sendVO))
                    }
                }, 0, intervalMillis)
                timer = sendTimer
            }

            override fun onMessage(webSocket: WebSocket, text: String) {
                // Called on OkHttp's socket thread, so a listener that touches views must switch
                // to the main thread itself.
                onMessage?.invoke(text)
            }

            override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
                Logger.e(t, "$logTag failed, action $action")
                timer?.cancel()
            }
        })
    }

    fun stop() {
        timer?.cancel()
        timer = null
        // 1000 is the WebSocket normal-closure status.
        webSocket?.close(1000, null)
        webSocket = null
    }

    companion object {
        /**
         * Shared by every WSOwner and built on first use; it carries the base URL interceptor, so
         * sockets follow the api.base.url override too.
         */
        private val client by lazy {
            OkHttpClient.Builder().addInterceptor(ServiceCreator.baseUrlInterceptor).build()
        }
    }
}
