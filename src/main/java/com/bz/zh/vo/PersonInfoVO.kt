package com.bz.zh.vo

import android.text.TextUtils
import com.bz.zh.extension.AnalyticsTracker
import com.bz.zh.extension.appCache
import com.bz.zh.extension.doubleOrDefault
import com.bz.zh.extension.intOrDefault
import com.bz.zh.extension.intOrElse
import com.bz.zh.extension.stringOrEmpty
import com.bz.zh.extension.userCache
import com.orhanobut.logger.Logger

/**
 * Writes this profile into userCache, logs a summary, then sets the analytics user id and sends a
 * "user_set" event. Most nullable fields pass through stringOrEmpty, intOrDefault or intOrElse
 * before storage.
 */
fun PersonInfoVO.savePersonInfo() {
    val cache = userCache
    cache.put("user_photo_img", stringOrEmpty(jkx_ll))
    cache.put("user_alias", stringOrEmpty(jkx_username))
    cache.put("user_sex", stringOrEmpty(sex))
    cache.put("user_birthday", stringOrEmpty(birthday))
    cache.put("user_phone", stringOrEmpty(jkx_userphone))
    cache.put("user_real_name", stringOrEmpty(jkx_rname))
    cache.put("user_card_id", stringOrEmpty(jkx_usercard))
    // Derived only from whether the card id is non-empty, not from any status field.
    cache.put("user_verify", stringOrEmpty(jkx_usercard).isNotEmpty())
    cache.put("user_money", stringOrEmpty(jkx_usermoney))

    cache.put("user_money_ss", stringOrEmpty(ss_jkx_usermoney))
    // Only a flag is stored for the pay password, never its value.
    cache.put("user_has_pay_password", !jkx_userjymm.isNullOrEmpty())
    // Only rent_verify 0 stores true; any other value stores false.
    cache.put("user_has_quick_pay", rent_verify == 0)
    cache.put("user_quick_pay_red_line", pay_line)
    cache.put("user_closed", close == 1)
    val status = antiIndulge?.status
    cache.put("user_verify_status", intOrDefault(status))
    cache.put("anti_indulge_young_show", antiIndulgeYoungShow)
    cache.put("user_alipay_account", stringOrEmpty(alipayNum))
    cache.put("user_rp_num", intOrDefault(numCount?.hbNum))
    cache.put("need_rname_face", intOrDefault(need_rname_face))
    cache.put("need_face_verify", stringOrEmpty(need_face_verify))
    cache.put("user_center_face_token", stringOrEmpty(user_center_face_token))
    cache.put("abnormal_zt", intOrDefault(antiIndulge?.abnormal_zt))
    cache.put("user_state", intOrDefault(jkx_userstatus))
    cache.put("user_order_state", intOrDefault(user_order_status))
    // A missing value falls back to -1 and stores false; only 1 gives true.
    cache.put("user_bind_phone_tips", intOrElse(bindPhoneTip, -1) == 1)
    cache.put("user_bind_phone_give_rp", intOrElse(bindPhoneSendHb, -1) == 1)
    cache.put("user_credit_score", intOrDefault(creditScore))
    // Adult means user_id_age above 17, so 18 counts. "user_id" is read back from userCache, which
    // this method never writes.
    val logEntry =
        "支付密码:" + (jkx_userjymm.toString() != "null" && !TextUtils.isEmpty(jkx_userjymm.toString())) + "、快速支付:" + rent_verify + "、免密红线:" + doubleOrDefault(
            pay_line
        ) + "、实名认证弹框提示状态:" + intOrDefault(
            antiIndulge?.status
        ) +
            "、实名认证身份证号:" + stringOrEmpty(jkx_usercard) + "、手机号：" + jkx_userphone + "、昵称：" + jkx_username + "、性别：" + sex + "、生日：" + birthday + "、头像:" + jkx_ll +
            "、防沉迷状态：" + intOrDefault(
            antiIndulge?.status
        ) +
            "、防沉迷信息：" + stringOrEmpty(antiIndulge?.message) +
            "、青少年模式状态：" + antiIndulgeYoungShow +
            "、年龄：" + user_id_age + "、是否成年：" + (user_id_age > 17) + "、一键登录开关:" +
            appCache.get(
                "user_one_click_switch", false
            ) +
            "、用户ID：" + userCache.get("user_id", "") + "、绑定支付宝账号：" + stringOrEmpty(
            alipayNum
        ) + "、用户绑定手机号提示：" + (intOrElse(
        bindPhoneTip,
        -1
    ) == 1) + "、用户绑定手机号送红包：" + (intOrElse(
        bindPhoneSendHb,
        -1
    ) == 1)
    Logger.d(logEntry)

    // The id is set before track runs; the event uses the ss_ fields, unlike the cache writes.
    AnalyticsTracker.setUserId(stringOrEmpty(id))
    AnalyticsTracker.track(
        "user_set", mapOf(
            "user_identity" to "租客",
            "identity" to ss_jkx_usercard,
            "username" to ss_jkx_username,
            "cellnum" to ss_jkx_userphone,
            "QQ" to ss_jkx_userqq,
            "wx_openid" to stringOrEmpty(wxOpenid),
            "gender" to sex,
            "lastest_device_id" to AnalyticsTracker.deviceId(),
            "is_hao" to false,
            "is_shanghu" to (intOrDefault(isFx) != 0),
            "credit_score" to intOrDefault(creditScore)
        )
    )
}
