/*
 * Gson target for socket messages; orderStatus is null when a message has no data or no status.
 */
package com.bz.zh.net.ws

import androidx.annotation.Keep

/**
 * A message pushed by the socket server about an order.
 */
@Keep
data class WSHmCloudVO(val data: Data?) {
    @Keep
    data class Data(val orderStatus: Int?)
}
