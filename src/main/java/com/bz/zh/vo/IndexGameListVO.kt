/*
 * Holds one account listing item parsed from JSON with Gson, plus a helper that turns its status
 * code into text. Gson fills the data class. Some fields read one of two JSON keys, and others are
 * renamed from snake_case keys. The class also serves as a multi-type list entity: its itemType
 * chooses the row layout from the user-preference list. strByZt maps the same kind of status code
 * held in zt to a label for analytics.
 */
package com.bz.zh.vo

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Several parameters, such as jsm, c_rank and game_zone_name, have no default, so the class has no
 * no-arg constructor. Gson then builds instances without running the constructor, which means the
 * Kotlin defaults are not applied when a key is missing from the JSON. The id field accepts either
 * "id" or "hid", and is_quick_login accepts either "is_quick_login" or "quick_login_status". For
 * itemType, a null or empty userPreferences gives 0, and a list with one or more entries gives 1,
 * so any adapter keyed on the type must register both values.
 */
data class IndexGameListVO(
    var localFileName: String? = "",
    @SerializedName(value = "id", alternate = ["hid"])
    var id: String = "",
    var gid: String = "",
    var pid: String = "",
    var jsm: String?,
    var ft: String = "",
    var gsid: String = "",
    var zt: Int = 0,
    var rent_allow: String = "",
    var sale_allow: String = "",
    var sale_amount: Any? = null,
    var pn: String = "",
    var szq: String = "",
    var hzq: String = "",
    var c: String = "",
    var c_rank: Int?,
    var c_recent_rank: Int?,
    var em: String = "",
    var insure_id: String = "",
    var sc: String = "",
    var dwk: String = "",
    var yx: String = "",
    var pf: String = "",
    var pmoney: String = "",
    var bzmoney: String = "",
    var bespeak_allow: Int = 0,
    var yxqu: String = "",
    var login_mode: String = "",
    var ts_deal_type: String = "",
    var userid: String = "",
    var offline: String = "",
    var hao_top: String = "",
    var rent_baseline: String = "",
    var hzzx_status: String = "",
    var free_exp: String = "",
    var p168: String = "",
    var oms1: String = "",
    var oms2: String = "",
    var p5: String = "",
    var p8: String = "",
    @SerializedName(value = "is_quick_login", alternate = ["quick_login_status"])
    var is_quick_login: Int = 0,
    var game_name: String = "",
    var imgurl: String = "",
    var pic_list: List<GameListPicVO>? = null,
    var list_big_images: String = "",
    var game_img: String = "",
    var charge_mode: String = "",
    var ts_deal_seller: String = "",
    var game_server_name: String = "",
    var game_zone_name: String?,
    var jkx_userdj: Any? = null,
    var maintenance_status: Int = 0,
    var platformBespeakAllow: Int = 0,
    var attrInfo: ArrayList<IndexGameItemAttr>? = null,//商品属性
    var mainattrinfo: ArrayList<IndexGameItemAttr>? = null,
    val has_rent_give: Int = 0,
    var rent_give_remark: String? = null,//租转送说明
    var label: String?,// 标签
    @SerializedName("marking")
    var channelDiscount: IndexChannelDiscountVO? = null,
    var visit_day: String? = null,
    @SerializedName("_f_bd_hc2_")
    var fbdhc2: String? = null,
    @SerializedName("_HIFO_TRK_")
    var hifoTrk: String? = null,
    @SerializedName("speed_flag")
    var speedFlag: Int? = null,
    @SerializedName("quick_maintain_flag")
    var quickMainTainFlag: Int? = null,
    @SerializedName("quick_cloud_logo")
    var quickCloudLogo: String? = null,
    var isRecallRecommend: Boolean = false,
    @SerializedName("multi_dimensions_label")
    var multiDimensionsLabelVO: IndexListLabelVO?,
    var localBrowser: Boolean = false,
    //优惠券价格
    @SerializedName("coupon_price")
    val couponPrice: Double?,
    @SerializedName("card_id")
    var freePlayId: String?,
    @SerializedName("account_tag_list")
    val accountTagList: ArrayList<String>?,
    @SerializedName("ss_hz_userid")
    val hzUserid: String?,
    @SerializedName("is_big_recommend")
    val isBigRecommend: Int?,
    @SerializedName("account_tag")
    val accountTag: String?,
    @SerializedName("is_cpa")
    val isCpa: Int?,
    @SerializedName("often_hire")
    var userPreferences: ArrayList<UserPreferencesVO>?,
    @SerializedName("pics_num")
    val picNum: Int?,
    @SerializedName("shfs")
    var shfs: String? = null,
    @SerializedName("rentGiveListMap")
    var rentGiveListMap: List<String>? = null,//租转送信息

    ) : Serializable, MultiItemEntity {
    //有用户偏好时为1，否则为0
    override val itemType: Int
        get() = if ((userPreferences
                ?: emptyList()).isNotEmpty()
        ) 1 else 0
}

/**
 * Status text of an account for analytics, matching the list badges: -1 removed, 0 rentable, any
 * other value rented out.
 */
fun strByZt(zt: Int): String = when (zt) {
    -1 -> "已下架"
    // Only -1 and 0 have their own labels. Any other code, for example 2 or 5, falls through to
    // the else branch and reads as rented out.
    0 -> "可租"
    else -> "出租中"
}
