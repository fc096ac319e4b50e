/*
 * Models one item that can hold further items of the same type in dt_value, list and pifu, and
 * acts as a list row for BaseRecyclerViewAdapterHelper adapters. isHeader marks section headers,
 * and itemType picks the row view from isHeader and the game kind of game_id.
 */
package com.bz.zh.vo

import com.bz.zh.extension.gameKind
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.chad.library.adapter.base.entity.SectionEntity
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.ArrayList

class EquipmentVO : Serializable, MultiItemEntity, SectionEntity {
    var id: Int? = null
        private set
    var dt_id: Int? = null
        private set
    var game_id: Int? = null
    var dt_name: String? = null
        private set
    var choose: String? = null
    /**
     * Children are EquipmentVO again, so the data forms a tree of any depth.
     */
    var dt_value: ArrayList<EquipmentVO>? = null
        private set
    var data_id: Int? = null
        private set
    var data_name: String? = null
        private set
    var data_img: String? = null//装备/符文图片url(apple) 技能 queskey后缀
        private set
    var first_letter: String? = null
    var parent_id: String? = null
        private set
    var multi_choose //1:能多次选;其它:只能选一次
            : Int? = null
        private set
    var list //二级对象集合，没有则为null(不一定有)
            : ArrayList<EquipmentVO>? = null
        private set
    /**
     * class_name 为背景图skey
     */
    @SerializedName("class_name")
    var drawableBg: String? = null//符文分类背景
    var pifu: ArrayList<EquipmentVO>? = null
        private set
    var isEdit = false

    /**
     * 是否选择
     * 用于选择符文
     */
    var isSelect = false

    /**
     * 选择数量
     * 用于选择法术技能，默认1个
     */
    var num: String="1"

    /**
     * 是否是头部
     * 用于出装天赋
     */
    override var isHeader = false

    /**
     * 对应的排行简述bean,
     * 用于天赋对应的排行简述
     */
    var heroRankingBean: EquipmentVO? = null
        private set

    /**
     * 当前图标排行
     */
    var hero_rank: String? = null
        private set

    /**
     * 符文数量，用于统计
     */
    var gd_num: Int? = null
        private set

    /**
     * Recomputed on every read, so changing isHeader or game_id changes the row type the adapter
     * sees.
     */
    override val itemType: Int
        get() = equipmentItemType()

    /**
     * Header wins over game kind: a non-header whose game_id.gameKind() returns 446 yields 2, and
     * any unmatched kind yields 3.
     */
    private fun equipmentItemType(): Int {
        if (isHeader) {
            return -99
        } else {
            return when (this.game_id.gameKind()) {
                17 -> 1
                11,446 -> 2
                else -> 3
            }
        }
    }
}
