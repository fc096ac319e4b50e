/*
 * View model for a favorites list and a browse-history list, both paged, plus deletion from each.
 * syncAccountCollection and syncServerBrowseCollection read and write the same page counter but
 * keep separate has-more flags, so a refresh of either list resets paging for both. Each load
 * builds a parameter map, calls Api.service inside safeCall and publishes a PaginationDataWrapper
 * to its list's LiveData. Failures also go to errorMessage and a toast. Deletions post the deleted
 * ids so observers can remove rows.
 */
package com.bz.zh.ui.favorite

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.bz.zh.base.BaseViewModel
import com.bz.zh.extension.AnalyticsTracker
import com.bz.zh.extension.showToastIfNotEmpty
import com.bz.zh.net.Api
import com.bz.zh.net.DataLoadState
import com.bz.zh.net.PaginationDataWrapper
import com.bz.zh.vo.IndexGameListVO
import kotlinx.coroutines.launch

/**
 * 功能: 收藏与浏览记录功能视图模型
 */
class CollectBrowseVM : BaseViewModel() {

    /**
     * Set true before a refresh only when the skeleton is wanted, but set false after every
     * refresh, shown or not.
     */
    val loadingState = MutableLiveData<Boolean>()
    val accountPageData = MutableLiveData<PaginationDataWrapper<IndexGameListVO>>()
    val serverPageData = MutableLiveData<PaginationDataWrapper<IndexGameListVO>>()
    /** The message of each failed load. */
    val errorMessage = MutableLiveData<String?>()

    /**
     * Shared by both list loaders: a refresh of one list sets it to 1 for the other too.
     */
    private var page = 1
    /**
     * Cleared when a load-more returns an empty list, and set again by a refresh.
     */
    private var accountHasMore = true
    private var serverHasMore = true

    /**
     * Both deleteAccountCollection and deleteBrowseCollection post here, so an observer can't tell
     * which list the ids came from.
     */
    private val deletedGids = MutableLiveData<String?>()
    fun getDeletedGids(): LiveData<String?> = deletedGids

    /**
     * Returns at once without a token. A refresh resets page to 1. A load-more advances page
     * unless the last load-more came back empty, in which case NO_MORE is published at once with
     * setValue, so this must be called on the main thread.
     */
    fun syncAccountCollection(isShowSkeleton: Boolean, loadMore: Boolean) {
        if (getUserToken().isEmpty()) return
        if (loadMore) {
            if (!accountHasMore) {
                accountPageData.value = PaginationDataWrapper(null, false, DataLoadState.NO_MORE, page)
                return
            }
            page++
        } else { page = 1; accountHasMore = true }
        viewModelScope.launch {
            if (!loadMore && isShowSkeleton) loadingState.postValue(true)
            // filter_status comes from the collectFilter property, so set it before calling.
            val params = mapOf("status" to "", "filter_status" to collectFilter, "pageSize" to 10, "token" to getUserToken(), "page" to page, "is_premium" to 1)
            val response = safeCall { Api.service.getCollectList(params) }
            if (response.isSuccess) {
                if (loadMore) accountHasMore = response.data?.isNotEmpty() == true
                // Example: a load-more for page 3 returns an empty list, so NO_MORE is published
                // and accountHasMore becomes false. The next load-more then stops at the early
                // check without a request.
                if (page > 1 && response.data.isNullOrEmpty()) accountPageData.value = PaginationDataWrapper(null, false, DataLoadState.NO_MORE, page)
                else accountPageData.postValue(PaginationDataWrapper(response.data, !loadMore, DataLoadState.SUCCESS, page))
            } else { accountPageData.postValue(PaginationDataWrapper(null, !loadMore, DataLoadState.FAIL, page)); showToastIfNotEmpty(response.message) }
            // Example: page 2 was asked for and failed, so page goes back to 1, and the next
            // load-more asks for 2 again.
            if (!response.isSuccess) {
                // The failed page is asked for again by the next load-more.
                if (loadMore) page--
                errorMessage.postValue(response.message)
            }
            if (!loadMore) loadingState.postValue(false)
        }
    }

    /**
     * Same paging flow as syncAccountCollection, but with no token check. Items come from
     * data.list, and dayType is passed through as day_type.
     */
    fun syncServerBrowseCollection(isShowSkeleton: Boolean, loadMore: Boolean, dayType: Int) {
        if (loadMore) {
            if (!serverHasMore) {
                serverPageData.value = PaginationDataWrapper(null, false, DataLoadState.NO_MORE, page)
                return
            }
            page++
        } else { page = 1; serverHasMore = true }
        viewModelScope.launch {
            if (!loadMore && isShowSkeleton) loadingState.postValue(true)
            val params = mapOf("pageSize" to 10, "token" to getUserToken(), "page" to page, "is_premium" to 1,"day_type" to dayType)
            val response = safeCall { Api.service.getWxFootPrints(params) }
            if (response.isSuccess) {
                if (loadMore) serverHasMore = response.data?.list?.isNotEmpty() == true
                val list = response.data?.list
                if (page > 1 && list.isNullOrEmpty()) serverPageData.value = PaginationDataWrapper(null, false, DataLoadState.NO_MORE, page)
                else serverPageData.postValue(PaginationDataWrapper(list, !loadMore, DataLoadState.SUCCESS, page))
            } else { serverPageData.postValue(PaginationDataWrapper(null, !loadMore, DataLoadState.FAIL, page)); showToastIfNotEmpty(response.message) }
            if (!response.isSuccess) {
                // The failed page is asked for again by the next load-more.
                if (loadMore) page--
                errorMessage.postValue(response.message)
            }
            if (!loadMore) loadingState.postValue(false)
        }
    }

    /**
     * Sends a df_page_click analytics event with the given title and click part.
     */
    fun reportPageClick(title: String, clickPart: String) = AnalyticsTracker.trackEvent("df_page_click", mapOf("#title" to title, "click_part" to clickPart))

    // --- 内部网络请求逻辑 ---
    fun deleteAccountCollection(gids: String) {
        viewModelScope.launch {
            setLoading(true)
            val params = mapOf("type" to "4", "gid" to gids, "val" to 0, "token" to getUserToken())
            val response = safeCall { Api.service.setCollect(params) }
            if (response.isSuccess) deletedGids.postValue(gids)
            showToastIfNotEmpty(response.message)
            setLoading(false)
        }
    }

    var collectFilter: Int = 0
    /**
     * Receives the id removed by deleteAccountCollection51 after a successful delCollect.
     */
    val actIdData = MutableLiveData<String?>()

    private fun deleteAccountCollection51(hid:String){
        viewModelScope.launch {
            setLoading(true)
            val params=mapOf("token" to getUserToken(),"actId" to hid)
            val response = safeCall { Api.service.delCollect(params) }
            if (response.isSuccess) actIdData.postValue(hid)
            showToastIfNotEmpty(response.message)
            setLoading(false)
        }
    }

    fun deleteBrowseCollection(gids: String) {
        viewModelScope.launch {
            setLoading(true)
            val params = mapOf("actids" to gids, "token" to getUserToken())
            val response = safeCall { Api.service.delVisit(params) }
            if (response.isSuccess) deletedGids.postValue(gids)
            showToastIfNotEmpty(response.message)
            setLoading(false)
        }
    }

    /**
     * Unlike syncAccountCollection, this loads whatever page currently holds, never changes page,
     * and takes the filter as a parameter that shadows the collectFilter property.
     */
    private fun syncAccountCollection51(loadMore: Boolean, isShowSkeleton: Boolean, collectFilter: Int) {
        viewModelScope.launch {
            if (!loadMore && isShowSkeleton) loadingState.postValue(true)
            val params = mapOf("status" to "", "filter_status" to collectFilter, "pageSize" to 10, "token" to getUserToken(), "page" to page, "is_premium" to 1)
            val response = safeCall { Api.service.getCollectList(params) }
            if (response.isSuccess) {
                if (loadMore) accountHasMore = response.data?.isNotEmpty() == true
                if (page > 1 && response.data.isNullOrEmpty()) accountPageData.value = PaginationDataWrapper(null, false, DataLoadState.NO_MORE, page)
                else accountPageData.postValue(PaginationDataWrapper(response.data, !loadMore, DataLoadState.SUCCESS, page))
            } else { accountPageData.postValue(PaginationDataWrapper(null, !loadMore, DataLoadState.FAIL, page)); showToastIfNotEmpty(response.message) }
            if (!loadMore) loadingState.postValue(false)
        }
    }

}
