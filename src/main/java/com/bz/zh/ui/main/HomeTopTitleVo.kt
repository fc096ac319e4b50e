/*
 * Describes one home game tab: id, title, and its two drawables.
 */
package com.bz.zh.ui.main

import androidx.annotation.DrawableRes

data class HomeTopTitleVo(
    val gameId: String,
    val gameTitle: String,
    @DrawableRes val gameUnSelectResId: Int,
    @DrawableRes val gameSelectResId: Int,
)
