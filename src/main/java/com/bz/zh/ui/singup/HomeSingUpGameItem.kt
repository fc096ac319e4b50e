/*
 * Serializable value pairing a game id and title with a drawable resource for its icon.
 */
package com.bz.zh.ui.singup

import androidx.annotation.DrawableRes
import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class HomeSingUpGameItem(
    val gameId: String,
    val gameTitle: String,
    @DrawableRes val resIcon: Int
) : Serializable
