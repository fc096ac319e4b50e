/*
 * Holds the fixed list of home-screen games, each pairing a game id and title with unselected and
 * selected drawables, plus a separate list of the same ten ids.
 */
package com.bz.zh.ui.main

import com.bz.zh.R

object HomeGameConfig {
    val games = listOf(
        HomeTopTitleVo("443", "王者荣耀", R.mipmap.home_game_wangzhe_unselect, R.mipmap.home_game_wangzhe_select),
        HomeTopTitleVo("683", "和平精英", R.mipmap.home_game_heping_unselect, R.mipmap.home_game_heping_select),
        HomeTopTitleVo("560", "火影忍者", R.mipmap.home_game_huoying_unselect, R.mipmap.home_game_huoying_select),
        HomeTopTitleVo("446", "枪战王者", R.mipmap.home_game_qiangzhan_unselect, R.mipmap.home_game_qiangzhan_select),
        HomeTopTitleVo("1028", "原神", R.mipmap.home_game_yuanshen_unselect, R.mipmap.home_game_yuanshen_select),
        HomeTopTitleVo("699", "三国杀", R.mipmap.home_game_sanguosha_unselect, R.mipmap.home_game_sanguosha_select),
        HomeTopTitleVo("709", "火线精英", R.mipmap.home_game_cf_unselect, R.mipmap.home_game_cf_select),
        HomeTopTitleVo("698", "最强NBA", R.mipmap.home_game_nba_unselect, R.mipmap.home_game_nba_select),
        HomeTopTitleVo("636", "QQ飞车", R.mipmap.home_game_feiche_unselect, R.mipmap.home_game_feiche_select),
        HomeTopTitleVo("926", "使命召唤", R.mipmap.home_game_shiming_unselect, R.mipmap.home_game_shiming_select),
    )

    /**
     * Same ten ids as games but in a different order (560 first, 1028 eighth); it is written out
     * by hand rather than derived from games, so editing one list leaves the other unchanged.
     */
    val gameIds = listOf("560","443","683","446","699","709","698","1028","636","926")
}
