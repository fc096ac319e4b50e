/*
 * A view model for a game's listing page: it pages through account search results, loads the
 * filter images and the saved filter preferences for a game, and sends analytics events for listed
 * items and chosen filters. FetchAccountListTask reads and advances this view model's page counter
 * and posts each result, with a load state, into indexGameLiveData. FetchAccountListCallback only
 * clears the loading flag, and only when it was built with showLoading set. Results are sent with
 * postValue, so the work may finish off the main thread.
 */
package com.bz.zh.ui.main

import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.bz.zh.base.BaseViewModel
import com.bz.zh.db.AppDataBase
import com.bz.zh.db.SearchHistoryDao
import com.bz.zh.db.SearchHistoryDaoVO
import com.bz.zh.extension.AnalyticsTracker
import com.bz.zh.extension.showToastIfNotEmpty
import com.bz.zh.extension.intOrDefault
import com.bz.zh.net.Api
import com.bz.zh.net.ApiResponse
import com.bz.zh.net.DataLoadState
import com.bz.zh.net.SingleDataWrapperV2
import com.app.util.StringUtils
import com.bz.zh.util.exposure.ExposureItem
import com.bz.zh.vo.IndexGameFilterVO
import com.bz.zh.vo.IndexGameListVO
import com.bz.zh.vo.IndexGameVO
import com.bz.zh.vo.TopImageFilterChildVo
import com.bz.zh.vo.UserPreferencesVO
import com.bz.zh.vo.strByZt
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject

class IndexGameVM : BaseViewModel() {

    /**
     * Lazy, so the database instance is only fetched on the first history insert.
     */
    private val historyDao: SearchHistoryDao by lazy { AppDataBase.getInstance().searchHistoryDao() }

    fun addSearchHistory(item: SearchHistoryDaoVO) {
        // The insert is not suspending and runs on whatever thread calls this method.
        historyDao.insert(item)
    }

    val userPreferenceLiveData = MutableLiveData<ArrayList<UserPreferencesVO>>()
    /**
     * Shared with FetchAccountListTask, which resets it on refresh and moves it forward after each
     * page that is not the last.
     */
    private var page = 1

    private val indexGameLiveData: MutableLiveData<SingleDataWrapperV2<IndexGameVO?>> = MutableLiveData()

    /**
     * This path bypasses the page counter and indexGameLiveData; the caller observes the returned
     * LiveData directly.
     */
    fun fetchAccountList(params: HashMap<String, Any?>): LiveData<ApiResponse<IndexGameVO>> = Api.service.searchGamesLiveData(params)
    fun trackGameClick(gid: String, gameName: String) {
    }

    /**
     * Example: A (selected), B (not selected), an empty name (selected) and C (selected) give
     * "A,C"; the trailing comma is removed at the end.
     */
    fun buildSelectedFilterNames(list: List<IndexGameFilterVO>?): String {
        if (list.isNullOrEmpty()) return ""
        val builder = StringBuilder()
        for (filter in list) {
            if (!TextUtils.isEmpty(filter.item_name) && filter.item_select) {
                builder.append(filter.item_name).append(",")
            }
        }
        if (builder.isNotEmpty()) builder.deleteCharAt(builder.length - 1)
        return builder.toString()
    }

    /**
     * Runs one search request; the load-more flag decides whether paging restarts at page 1.
     */
    class FetchAccountListTask(
        private val showLoading: Boolean,
        private val vm: IndexGameVM,
        private val loadMore: Boolean,
        private val params: HashMap<String, Any?>
    ) {
        suspend fun execute() {
            if (showLoading) {
                vm.setLoading(true)
            }
            if (!loadMore) {
                // A refresh starts again from the first page; a load-more asks for the page the
                // counter has reached.
                vm.page = 1
            }
            params["page"] = vm.page
            val response = vm.safeCall { Api.service.searchGames(params) }
            val data = response.data
            // A failed call or a null body both fall through to the FAIL branch.
            if (response.isSuccess && data != null) {
                val items = data.list ?: emptyList()
                // The first page always counts as SUCCESS and moves the counter forward, even when
                // it holds fewer items than a full page.
                if (vm.page == 1) {
                    vm.indexGameLiveData.postValue(
                        SingleDataWrapperV2(data, vm.page == 1, DataLoadState.SUCCESS)
                    )
                    vm.page++
                } else if (items.size < data.pageSize.intOrDefault() || (items.isEmpty() && data.pageSize == 0)) {
                    vm.indexGameLiveData.postValue(
                        SingleDataWrapperV2(data, vm.page == 1, DataLoadState.NO_MORE)
                    )
                } else {
                    vm.indexGameLiveData.postValue(
                        SingleDataWrapperV2(data, vm.page == 1, DataLoadState.SUCCESS)
                    )
                    vm.page++
                }
            } else {
                // Only a refresh shows the error toast; a failed load-more is reported through the
                // FAIL state alone.
                if (!loadMore) {
                    showToastIfNotEmpty(response.message)
                }
                // data may be null here, and the first-page flag comes from the counter's current
                // value.
                vm.indexGameLiveData.postValue(
                    SingleDataWrapperV2(data, vm.page == 1, DataLoadState.FAIL)
                )
            }
        }
    }

    /**
     * A function object that ends the loading shown by a matching FetchAccountListTask. It does
     * nothing when showLoading is false.
     */
    class FetchAccountListCallback(
        private val showLoading: Boolean,
        private val vm: IndexGameVM
    ) : () -> Unit {
        override fun invoke() {
            if (showLoading) {
                vm.setLoading(false)
            }
        }
    }


    val topImagesFilterLiveData = MutableLiveData<List<TopImageFilterChildVo?>>()


    fun getTopImagesFilter(gid: String) {
        viewModelScope.launch {
            val response = safeCall { Api.service.getGameFilterImages(gid) }

            val data = response.data
            // A missing body posts an empty list, so observers clear their filter images and do
            // not keep stale ones.
            if (data == null) {
                topImagesFilterLiveData.postValue(ArrayList())
                return@launch
            }
            topImagesFilterLiveData.postValue(data.filters)
        }
    }

    fun reqUserPreferences(gid: String) {
        viewModelScope.launch {
            val params = HashMap<String, Any?>()
            params["screen_type"] = "screen_bounced"
            params["game_id"] = gid

            val response = safeCall { Api.service.getSearchFilterPreferences(params) }
            // A failed or empty response posts nothing, so observers keep the preferences they
            // already have.
            if (response.isSuccess) {
                val data = response.data
                if (!data.isNullOrEmpty()) {
                    userPreferenceLiveData.postValue(data)
                }
            }
        }
    }


    /**
     * Builds one JSON object for each exposed item and sends them all in a single event.
     */
    fun reportExposure(list: List<ExposureItem<IndexGameListVO>>) {

        val haoList = JSONArray()
        for (item in list) {
            val json = JSONObject()
            json.put("hao_id", item.item.id)
            json.put("game_type", "手游")
            json.put("game_id", item.item.gid)
            json.put("game_name", item.item.game_name)
            json.put("hao_status", strByZt(item.item.zt))
            json.put("hot_rank", item.item.c_recent_rank.intOrDefault())
            // Sent as true only when the flag's value is exactly 1.
            json.put("is_recommend", item.item.isBigRecommend.intOrDefault() == 1)
            json.put("pn", item.item.pn)
            json.put("pmoney", item.item.pmoney)
            json.put("pool_id", StringUtils.decodeHaoPool(item.item.hifoTrk))
            json.put("tags", item.item.accountTagList)
            json.put("huser_id", item.item.hzUserid)
            haoList.put(json)
        }

        val eventParams = mapOf(
            "#title" to "示例平台-货架列表页",
            "hao_list" to haoList
        )
        AnalyticsTracker.trackEvent("df_exposure_hao_list", eventParams)

    }

    /**
     * Preferences with order 0 or 1 add one entry for each selected value. Order 2 adds a single
     * joined entry. Any other order is skipped.
     */
    fun reportFilterSelection(userPreference: ArrayList<UserPreferencesVO>) {
        val paramsMap = HashMap<String, Any?>()
        val filterList = JSONArray()

        for (item in userPreference) {
            when (item.order) {
                0 -> {
                    for (value in item.data) {
                        if (value.isSelected) {
                            val json = JSONObject().apply {
                                put("filter_type", "价格")
                                put("filter_detail", value.name)
                            }
                            filterList.put(json)
                        }
                    }
                }

                1 -> {
                    for (value in item.data) {
                        if (value.isSelected) {
                            val json = JSONObject().apply {
                                put("filter_type", "时长")
                                put("filter_detail", value.name)
                            }
                            filterList.put(json)
                        }
                    }
                }

                // This entry is added even when nothing is selected, and then its detail is an
                // empty string.
                2 -> {
                    val strFilter = StringBuilder()
                    for (value in item.data) {
                        if (value.isSelected) {
                            // Unlike buildSelectedFilterNames, this keeps the trailing comma after
                            // the last name.
                            strFilter.append(value.name + ",")
                        }
                    }
                    val json = JSONObject().apply {
                        put("filter_type", "偏好")
                        put("filter_detail", strFilter.toString())
                    }
                    filterList.put(json)
                }
            }
        }

        paramsMap["quick_filte"] = filterList
        AnalyticsTracker.trackEvent("set_filter", paramsMap)
    }
}
