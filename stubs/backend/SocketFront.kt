// Back-end stand-in, the front door of the server: plain HTTP goes on to the HttpServer behind it; a WebSocket upgrade to a socket path is answered here (text frames only).
package backend

import java.io.BufferedInputStream
import java.io.DataInputStream
import java.io.InputStream
import java.io.OutputStream
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import java.security.MessageDigest
import java.util.Base64
import kotlin.concurrent.thread

/** Listens on 127.0.0.1; [answer] gives the reply to a text message sent on socket [path], or null for none. */
internal class SocketFront(private val innerPort: Int, private val answer: (path: String, message: String) -> String?, private val isSocket: (String) -> Boolean) {
    private val server = ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"))
    val port: Int get() = server.localPort

    fun start(): SocketFront {
        thread(isDaemon = true, name = "backend-front") {
            while (!server.isClosed) {
                val client = runCatching { server.accept() }.getOrNull() ?: break
                thread(isDaemon = true) { runCatching { serve(client) }; client.close() }
            }
        }
        return this
    }

    fun stop() = server.close()

    private fun serve(client: Socket) {
        val input = BufferedInputStream(client.getInputStream())
        input.mark(HEAD_LIMIT)
        val read = StringBuilder()
        while (!read.endsWith("\r\n\r\n") && read.length < HEAD_LIMIT) read.append(input.read().takeIf { it >= 0 }?.toChar() ?: break)
        val head = read.toString()
        val path = head.substringAfter(' ').substringBefore(' ').substringBefore('?')
        val key = Regex("(?im)^Sec-WebSocket-Key:\\s*(\\S+)").find(head)?.groupValues?.get(1)
        if (key != null && isSocket(path)) return webSocket(input, client.getOutputStream(), key, path)
        input.reset()
        Socket("127.0.0.1", innerPort).use { inner ->
            thread(isDaemon = true) { runCatching { input.copyTo(inner.getOutputStream()) }; runCatching { inner.shutdownOutput() } }
            runCatching { inner.getInputStream().copyTo(client.getOutputStream()) }
        }
    }

    private fun webSocket(input: InputStream, out: OutputStream, key: String, path: String) {
        val accept = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-1").digest((key + WS_GUID).toByteArray()))
        out.write("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\nSec-WebSocket-Accept: $accept\r\n\r\n".toByteArray())
        val data = DataInputStream(input)
        while (true) {
            val first = input.read().takeIf { it >= 0 } ?: return
            val second = data.readUnsignedByte()
            val length = when (val short = second and 0x7f) {
                126 -> data.readUnsignedShort().toLong()
                127 -> data.readLong()
                else -> short.toLong()
            }
            val mask = ByteArray(if (second and 0x80 != 0) 4 else 0).also { data.readFully(it) }
            val payload = ByteArray(length.toInt()).also { data.readFully(it) }
            if (mask.isNotEmpty()) payload.indices.forEach { payload[it] = (payload[it].toInt() xor mask[it % 4].toInt()).toByte() }
            when (first and 0x0f) {
                0x1 -> answer(path, payload.toString(Charsets.UTF_8))?.let { send(out, 0x1, it.toByteArray()) }
                0x9 -> send(out, 0xA, payload)
                0x8 -> return send(out, 0x8, payload)
            }
        }
    }

    private fun send(out: OutputStream, opcode: Int, payload: ByteArray) {
        val size = payload.size
        val header = when {
            size < 126 -> byteArrayOf((0x80 or opcode).toByte(), size.toByte())
            size < 65536 -> byteArrayOf((0x80 or opcode).toByte(), 126, (size shr 8).toByte(), size.toByte())
            else -> byteArrayOf((0x80 or opcode).toByte(), 127) + ByteArray(8) { (size.toLong() shr (56 - 8 * it)).toByte() }
        }
        synchronized(out) { out.write(header + payload); out.flush() }
    }

    private companion object {
        const val HEAD_LIMIT = 16 * 1024
        const val WS_GUID = "258EAFA5-E914-47DA-95CA-C5AB0DC85B11"
    }
}
