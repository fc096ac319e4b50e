/*
 * Converts a fetched profile into keyed values in userCache, then reports the same user to the
 * debug log and to analytics. The steps run in a fixed order: cache writes, then a log line that
 * reads user_id back from userCache and a switch from appCache, then the analytics user id and
 * event. Nullable nested objects are reached through safe calls, so a missing antiIndulge or
 * numCount still yields a value.
 */
package com.bz.zh.vo

import android.text.TextUtils
import com.bz.zh.extension.AnalyticsTracker
import com.bz.zh.extension.appCache
import com.bz.zh.extension.doubleOrDefault
import com.bz.zh.extension.intOrDefault
import com.bz.zh.extension.stringOrDefault
import com.bz.zh.extension.userCache
import com.orhanobut.logger.Logger

/**
 * Writes this profile into userCache, logs a summary, then sets the analytics user id and sends a
 * "user_set" event. Most nullable fields pass through stringOrDefault or intOrDefault
 * before storage.
 */
fun PersonInfoVO.savePersonInfo() {
    // Every write below goes through this one reference, while the log line reads userCache again
    // for user_id.
    val cache = userCache
    cache.put("user_photo_img", jkx_ll.stringOrDefault())
    cache.put("user_alias", jkx_username.stringOrDefault())
    cache.put("user_sex", sex.stringOrDefault())
    cache.put("user_birthday", birthday.stringOrDefault())
    cache.put("user_phone", jkx_userphone.stringOrDefault())
    cache.put("user_real_name", jkx_rname.stringOrDefault())
    cache.put("user_card_id", jkx_usercard.stringOrDefault())
    // This is true when the defaulted card id has any characters; it does not look at the real
    // name or antiIndulge.
    cache.put("user_verify", jkx_usercard.stringOrDefault().isNotEmpty())
    cache.put("user_money", jkx_usermoney.stringOrDefault())

    cache.put("user_money_ss", ss_jkx_usermoney.stringOrDefault())
    // Only a flag is stored, never the password itself; both null and "" give false.
    cache.put("user_has_pay_password", !jkx_userjymm.isNullOrEmpty())
    // The value is inverted: 0 gives true, and any other value, such as 2, gives false.
    cache.put("user_has_quick_pay", rent_verify == 0)
    // pay_line is stored as a raw Double?, without a default, unlike the fields around it.
    cache.put("user_quick_pay_red_line", pay_line)
    // Only exactly 1 counts as closed; null, 0 and 2 all give false.
    cache.put("user_closed", close == 1)
    // A null antiIndulge makes the safe call yield null, which intOrDefault then turns into its
    // default.
    cache.put("user_verify_status", antiIndulge?.status.intOrDefault())
    cache.put("anti_indulge_young_show", antiIndulgeYoungShow)
    cache.put("user_alipay_account", alipayNum.stringOrDefault())
    cache.put("user_rp_num", numCount?.hbNum.intOrDefault())
    cache.put("need_rname_face", need_rname_face.intOrDefault())
    cache.put("need_face_verify", need_face_verify.stringOrDefault())
    cache.put("user_center_face_token", user_center_face_token.stringOrDefault())
    cache.put("abnormal_zt", antiIndulge?.abnormal_zt.intOrDefault())
    cache.put("user_state", jkx_userstatus.intOrDefault())
    cache.put("user_order_state", user_order_status.intOrDefault())
    // Using -1 as the default means null never compares equal to 1, so only an explicit 1 gives
    // true.
    cache.put("user_bind_phone_tips", bindPhoneTip.intOrDefault(-1) == 1)
    cache.put("user_bind_phone_give_rp", bindPhoneSendHb.intOrDefault(-1) == 1)
    cache.put("user_credit_score", creditScore.intOrDefault())
    // For null, toString() yields "null", so the password part agrees with the flag at 31. The
    // adult check uses > 17, so an age of 18 gives true and the default of 0 gives false.
    val logEntry =
        "支付密码:" + (jkx_userjymm.toString() != "null" && !TextUtils.isEmpty(jkx_userjymm.toString())) + "、快速支付:" + rent_verify + "、免密红线:" + pay_line.doubleOrDefault() + "、实名认证弹框提示状态:" + antiIndulge?.status.intOrDefault() +
            "、实名认证身份证号:" + jkx_usercard.stringOrDefault() + "、手机号：" + jkx_userphone + "、昵称：" + jkx_username + "、性别：" + sex + "、生日：" + birthday + "、头像:" + jkx_ll +
            "、防沉迷状态：" + antiIndulge?.status.intOrDefault() +
            "、防沉迷信息：" + antiIndulge?.message.stringOrDefault() +
            "、青少年模式状态：" + antiIndulgeYoungShow +
            "、年龄：" + user_id_age + "、是否成年：" + (user_id_age > 17) + "、一键登录开关:" +
            appCache.get(
                "user_one_click_switch", false
            ) +
            "、用户ID：" + userCache.get("user_id", "") + "、绑定支付宝账号：" + alipayNum.stringOrDefault() + "、用户绑定手机号提示：" + (bindPhoneTip.intOrDefault(-1) == 1) + "、用户绑定手机号送红包：" + (bindPhoneSendHb.intOrDefault(-1) == 1)
    Logger.d(logEntry)

    // This runs before trackEvent, so the id is already set when the event is sent.
    AnalyticsTracker.setUserId(id.stringOrDefault())
    // The ss_ copies and sex are passed as-is, even when null. is_shanghu is true for any non-zero
    // isFx, such as 2, and a null isFx goes through intOrDefault first.
    AnalyticsTracker.trackEvent(
        "user_set", mapOf(
            "user_identity" to "租客",
            "identity" to ss_jkx_usercard,
            "username" to ss_jkx_username,
            "cellnum" to ss_jkx_userphone,
            "QQ" to ss_jkx_userqq,
            "wx_openid" to wxOpenid.stringOrDefault(),
            "gender" to sex,
            "lastest_device_id" to AnalyticsTracker.deviceId(),
            "is_hao" to false,
            "is_shanghu" to (isFx.intOrDefault() != 0),
            "credit_score" to creditScore.intOrDefault()
        )
    )
}

/**
 * The user's profile, as cached by savePersonInfo. The ss_jkx_* copies go to analytics;
 * rent_verify 0 means quick pay is on.
 */
data class PersonInfoVO(
    var id: String? = null,
    var jkx_ll: String? = null,
    var jkx_username: String? = null,
    var sex: String? = null,
    var birthday: String? = null,
    var jkx_userphone: String? = null,
    var jkx_rname: String? = null,
    var jkx_usercard: String? = null,
    var jkx_usermoney: String? = null,
    var jkx_userjymm: String? = null,
    var jkx_userstatus: Int? = null,
    var ss_jkx_usermoney: String? = null,
    var ss_jkx_usercard: String? = null,
    var ss_jkx_username: String? = null,
    var ss_jkx_userphone: String? = null,
    var ss_jkx_userqq: String? = null,
    var wxOpenid: String? = null,
    var alipayNum: String? = null,
    var rent_verify: Int = 0,
    var pay_line: Double? = null,
    var close: Int? = null,
    var antiIndulge: AntiIndulgeVO? = null,
    var antiIndulgeYoungShow: Int? = null,
    var numCount: NumCount? = null,
    var need_rname_face: Int? = null,
    var need_face_verify: String? = null,
    var user_center_face_token: String? = null,
    var user_order_status: Int? = null,
    var bindPhoneTip: Int? = null,
    var bindPhoneSendHb: Int? = null,
    var creditScore: Int? = null,
    var user_id_age: Int = 0,
    var isFx: Int? = null
) {
    data class NumCount(
        var hbNum: Int? = null
    )
}
