/*
 * Holds a fixed, ordered list of games, each pairing a game id and title with a bundled icon
 * drawable.
 */
package com.bz.zh.ui.singup

import com.bz.zh.R

object GameCatalog {

    /**
     * HomeSingUpGameItemAdapter reads this list by the position of an id in
     * HomeGameConfig.gameIds, so entries must keep the same order as that list and there must be
     * at least as many of them.
     */
    val games = listOf(
        HomeSingUpGameItem(
            "560","火影忍者", R.mipmap.home_game_icon_huoying
        ),
        HomeSingUpGameItem(
            "443","王者荣耀", R.mipmap.home_game_icon_wangzhe
        ),
        HomeSingUpGameItem(
            "683","和平精英", R.mipmap.home_game_icon_hepingjingying
        ),
        HomeSingUpGameItem(
            "446","枪战王者", R.mipmap.home_game_icon_qiangzhan
        ),
        HomeSingUpGameItem(
            "699","三国杀", R.mipmap.home_game_icon_sanguosha
        ),
        HomeSingUpGameItem(
            "709","火线精英", R.mipmap.home_game_icon_cf
        ),
        HomeSingUpGameItem(
            "698","最强NBA", R.mipmap.home_game_icon_nba
        ),
        HomeSingUpGameItem(
            "1028","原神", R.mipmap.home_game_icon_yuanshen
        ),
        HomeSingUpGameItem(
            "636","QQ飞车", R.mipmap.home_game_icon_qqfeiche
        ),
        HomeSingUpGameItem(
            "926","使命召唤", R.mipmap.home_game_icon_shiming
        )
    )

}
