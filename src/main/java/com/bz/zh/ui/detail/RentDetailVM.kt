/*
 * Holds the state for a rent detail screen: the renter detail, a tracking string and a position,
 * all set together through init. hifoTrk is lateinit, so init must run before it is read.
 * toggleCollect calls the add or remove collect endpoint inside viewModelScope and publishes the
 * new state through collectLiveData. Other helpers turn a detail into a share object or an
 * analytics event map.
 */
package com.bz.zh.ui.detail

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.bz.zh.base.BaseViewModel
import com.bz.zh.extension.AnalyticsTracker
import com.bz.zh.extension.showToastIfNotEmpty
import com.bz.zh.extension.stringOrDefault
import com.bz.zh.extension.intOrDefault
import com.bz.zh.net.Api
import com.bz.zh.net.ApiResponse
import com.app.util.StringUtils
import com.bz.zh.vo.AccountDescVO
import com.bz.zh.vo.RenterDetailVO
import com.bz.zh.vo.ShareVO
import kotlinx.coroutines.launch

class RentDetailVM : BaseViewModel() {
    private var renterDetail: RenterDetailVO? = null
    /**
     * Reading this before init throws UninitializedPropertyAccessException.
     */
    lateinit var hifoTrk: String
    private var position: Int = 0
    private var collectLiveData: MutableLiveData<Boolean> = MutableLiveData()
    private val accountLiveData: MutableLiveData<AccountDescVO> = MutableLiveData()

    //切换收藏状态
    fun toggleCollect(isCollected: Boolean, hid: String?, pmoney: String) {
        // A null or empty hid returns before the loading state is shown, so no request is made and
        // no LiveData changes.
        if (hid.isNullOrEmpty()) return
        viewModelScope.launch {
            setLoading(loading = true)
            // isCollected is the current state: false calls addCollect, which also sends pmoney,
            // and true calls delCollect without it.
            val response =
                if (!isCollected) { //未收藏转换为收藏
                    val map = mapOf("token" to getUserToken(), "actId" to hid, "pmoney" to pmoney)
                    safeCall { Api.service.addCollect(map) }
                } else {
                    val map = mapOf("token" to getUserToken(), "actId" to hid)
                    safeCall { Api.service.delCollect(map) }
                }
            // Only a successful response posts the flipped state. postValue lets observers receive
            // it on the main thread, while the message is passed to the toast helper whether the
            // call succeeded or not.
            if (response.isSuccess) {
                collectLiveData.postValue(!isCollected)
            }

            showToastIfNotEmpty(response.message)
            setLoading(loading = false)
        }
    }

    fun getAccountLiveData(): MutableLiveData<AccountDescVO> {
        return accountLiveData
    }

    fun getCollectLiveData(): MutableLiveData<Boolean> {
        return collectLiveData
    }

    fun getAccountDesc(
        token: String,
        rentId: String
    ): LiveData<ApiResponse<AccountDescVO>> {
        // This returns the service's LiveData directly and does not fill accountLiveData.
        return Api.service.getRentDetailData(token, rentId)
    }

    fun getRenterDetail(): RenterDetailVO? {
        return renterDetail
    }

    fun buildShareVO(
        accountDesc: AccountDescVO?,
        renterDetail: RenterDetailVO?
    ): ShareVO {
        return ShareVO(
            title = renterDetail?.pn,
            link = renterDetail?.shareUrl,
            imgUrl = renterDetail?.imgurl2,
            staticImgUrl = if (accountDesc?.accountPicList?.isNullOrEmpty() == false) {
                accountDesc?.accountPicList?.get(0)?.jkx_pic
            } else renterDetail?.app_game_banner,
            gameName = renterDetail?.gameName,
            gameZoneName = renterDetail?.gameZoneName,
            gameServerName = renterDetail?.gameServerName,
            gameMoney = renterDetail?.pmoney.toString(),
            defaultTitle = "示例应用-货架详情-分享页"
        )

    }

    /**
     * Each call overwrites all three fields together.
     */
    fun init(renterDetail: RenterDetailVO?, hifoTrk: String, position: Int) {
        this.renterDetail = renterDetail
        this.hifoTrk = hifoTrk
        this.position = position
    }

    fun getPosition() = position

    fun trackEvent(
        eventName: String,
        renterDetail: RenterDetailVO?,
        hifoTrk: String,
        isNew: Int,
        clickPart: String
    ) {
        // A null detail skips the event entirely.
        if (renterDetail == null) return
        val valueMap = hashMapOf(
            "hao_id" to renterDetail.id,
            "huser_id" to renterDetail.hzUserid,
            "game_type" to "手游",
            "game_id" to renterDetail.gid,
            "game_name" to renterDetail.gameName,
            "hao_status" to renterDetail.haoZtMap,
            "pool_id" to StringUtils.decodeHaoPool(hifoTrk),
            "is_recommend" to (isNew == 1),
            "hot_rank" to renterDetail.cRank.intOrDefault(),
            "pmoney" to renterDetail.pmoney,
            "pn" to renterDetail.pn,
            "tags" to renterDetail.accountTag.stringOrDefault().replace("|", ","),
            "#title" to "示例应用-货架详情",
            "click_part" to clickPart

        )

        // The event name and map are passed to the tracker unchanged.
        AnalyticsTracker.trackEvent(eventName, valueMap)
    }

}
