/*
 * Passes the list query straight to Api.service.getRedPacketList; RedPacketFragment.loadData
 * supplies the status, the page and a page size of 10.
 */
package com.bz.zh.ui.rp

import androidx.lifecycle.LiveData
import com.bz.zh.base.BaseViewModel
import com.bz.zh.net.Api
import com.bz.zh.net.ApiResponse
import com.bz.zh.vo.RedPacketVO

class RedPacketFragmentVM : BaseViewModel() {

    fun queryRedPackets(
        token: String,
        status: String,
        page: Int,
        pageSize: Int
    ): LiveData<ApiResponse<List<RedPacketVO>>> {
        return Api.service.getRedPacketList(token, status, page, pageSize)
    }
}
