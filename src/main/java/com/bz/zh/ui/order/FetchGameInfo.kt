/*
 * Suspends to fetch one game's info from the auto-login endpoint.
 */
package com.bz.zh.ui.order

import com.bz.zh.net.Api
import com.bz.zh.net.ApiResponse
import com.bz.zh.vo.GameInfoVO

suspend fun fetchGameInfo(gameId: String): ApiResponse<GameInfoVO> = Api.service.getAutoLoginGame(gameId)
