// Stand-in for Meituan's Walle channel reader (not served): reads the channel that Walle's packer writes into the APK signing block.
package com.meituan.android.walle

import android.content.Context
import org.json.JSONObject
import java.io.File
import java.io.RandomAccessFile
import java.nio.ByteBuffer
import java.nio.ByteOrder

object WalleChannelReader {
    private const val CHANNEL_BLOCK_ID = 0x71777777

    /** The channel written into the installed APK, or defaultChannel when it carries none. */
    @JvmStatic
    fun getChannel(context: Context, defaultChannel: String): String =
        runCatching { readChannel(File(context.applicationInfo.sourceDir)) }.getOrNull() ?: defaultChannel

    private fun readChannel(apk: File): String? {
        RandomAccessFile(apk, "r").use { file ->
            // End of central directory record, searched backwards over a comment of up to 64 KiB.
            val tail = ByteBuffer.allocate(minOf(file.length(), 22L + 0xFFFF).toInt()).order(ByteOrder.LITTLE_ENDIAN)
            file.seek(file.length() - tail.capacity())
            file.readFully(tail.array())
            var eocd = tail.capacity() - 22
            while (eocd >= 0 && tail.getInt(eocd) != 0x06054b50) eocd--
            if (eocd < 0) return null
            val centralDirectory = tail.getInt(eocd + 16).toLong() and 0xFFFFFFFFL
            // The signing block ends right before the central directory: size (8 bytes), then magic (16 bytes).
            val footer = ByteBuffer.allocate(24).order(ByteOrder.LITTLE_ENDIAN)
            file.seek(centralDirectory - 24)
            file.readFully(footer.array())
            if (String(footer.array(), 8, 16, Charsets.US_ASCII) != "APK Sig Block 42") return null
            val blockSize = footer.getLong(0)
            val pairs = ByteBuffer.allocate((blockSize - 24).toInt()).order(ByteOrder.LITTLE_ENDIAN)
            file.seek(centralDirectory - blockSize)
            file.readFully(pairs.array())
            while (pairs.remaining() >= 12) {
                val length = pairs.long.toInt()
                val id = pairs.int
                if (id == CHANNEL_BLOCK_ID) {
                    val value = ByteArray(length - 4).also { pairs.get(it) }
                    return JSONObject(String(value, Charsets.UTF_8)).optString("channel").ifEmpty { null }
                }
                pairs.position(pairs.position() + length - 4)
            }
            return null
        }
    }
}
