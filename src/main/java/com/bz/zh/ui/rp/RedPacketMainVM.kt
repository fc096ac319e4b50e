/*
 * Wraps the three Api.service queries that RedPacketActivity observes: claiming push packets by
 * sendno, the packet count, and the SMS-link list. Only the SMS-link query reads the token and the
 * cache here. The other two take the token from the caller.
 */
package com.bz.zh.ui.rp

import androidx.lifecycle.LiveData
import com.bz.zh.base.BaseViewModel
import com.bz.zh.extension.getUserCache
import com.bz.zh.net.Api
import com.bz.zh.net.ApiResponse
import com.bz.zh.vo.PushRedPacketVO
import com.bz.zh.vo.RedPacketCountVO
import com.bz.zh.vo.SmsLinkRPVO

class RedPacketMainVM : BaseViewModel() {
    /**
     * 获取推送红包
     */
    fun queryPushRedPackets(token: String, sendno: String): LiveData<ApiResponse<PushRedPacketVO>> {
        return Api.service.getPushRedPacket(token, sendno)
    }

    fun queryRedPacketCount(token: String): LiveData<ApiResponse<RedPacketCountVO>> {
        return Api.service.getRedPacketCount(token, 1)
    }

    fun querySmsLinkRedPacket(): LiveData<ApiResponse<SmsLinkRPVO>> {
        // max_hb_id is the id RedPacketActivity stored the last time it showed the SMS-link
        // dialog; the request is for page 1 of 10 with status 0.
        val params = mapOf(
            "token" to getUserToken(),
            "max_hb_id" to getUserCache().getString("user_sms_link_rp_id"),
            "status" to 0,
            "page" to 1,
            "pageSize" to 10,
        )
        return Api.service.getNewHongbaoList(params)
    }
}
