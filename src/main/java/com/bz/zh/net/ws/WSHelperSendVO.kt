/*
 * Serialised by Gson on every send tick; @Keep stops shrinking from renaming the fields that
 * become the JSON keys.
 */
package com.bz.zh.net.ws

import androidx.annotation.Keep

/**
 * What [WSOwner] sends on each tick: the action asked for and the order's unlock code.
 */
@Keep
class WSHelperSendVO {
    var action: String? = null
    var uncode: String? = null
}
