/*
 * Holds the home tab's state as LiveData fields that the screen observes, and fills them from
 * network calls run on viewModelScope through safeCall. Some results are turned into dialogs,
 * which are handed to the shared DialogQueue for the current FragmentActivity, not shown directly.
 * Search suggestions mix local words, stored history and server words, so updateSearchHistory must
 * run before buildSearchWords for history to be included. mergePriorityApiRequest starts four
 * independent startup jobs at once. Search association words are fetched and cached in the local
 * database.
 */
package com.bz.zh.ui.main

import android.content.Context
import android.content.SharedPreferences
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.bz.zh.App
import com.bz.zh.base.BaseViewModel
import com.bz.zh.context.ContextProvider
import com.bz.zh.db.AppDataBase
import com.bz.zh.db.SearchHistoryDao
import com.bz.zh.db.SearchHistoryDaoVO
import com.bz.zh.extension.AnalyticsTracker
import com.bz.zh.extension.getAppCache
import com.bz.zh.extension.safetyLaunch
import com.bz.zh.extension.showToastIfNotEmpty
import com.bz.zh.extension.toBooleanOrFalse
import com.bz.zh.net.Api
import com.bz.zh.net.ApiResponse
import com.app.util.DateUtils
import com.app.util.NotificationUtils
import com.bz.zh.util.dialog.DialogQueue
import com.bz.zh.util.dialog.DialogRequest
import com.bz.zh.vo.AppGameVO
import com.bz.zh.vo.AppVersionVO
import com.bz.zh.vo.LimitTimeHbReceiveVO
import com.bz.zh.vo.OrderStateVO
import com.bz.zh.vo.RPTimeLimitVO
import com.bz.zh.vo.RedPackageVO
import com.orhanobut.logger.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.withContext
import kotlin.system.measureTimeMillis

class HomeTabVM : BaseViewModel() {
    val appVersion = MutableLiveData<AppVersionVO>()

    /**
     * 限时红包
     */
    val redPackage = MutableLiveData<RedPackageVO>()

    val historyDao: SearchHistoryDao by lazy { AppDataBase.getInstance().searchHistoryDao() }
    /**
     * Written only by updateSearchHistory and read only by buildSearchWords. A null or empty list
     * adds no words.
     */
    private var searchHistory: List<SearchHistoryDaoVO>? = null
    val searchWords = MutableLiveData<ArrayList<String>>()
    val recommendGames = MutableLiveData<ApiResponse<ArrayList<AppGameVO>>>()
    val loadingState = MutableLiveData<Boolean>()
    val freePlayVisible = MutableLiveData<Boolean>()

    /**
     * 新的限时福利
     */
    val limitTimeHb = MutableLiveData<LimitTimeHbReceiveVO?>()

    /**
     * 新用户
     */
    val newPerson = MutableLiveData<Boolean>()

    /**
     * Set only from the first history entry inside buildSearchWords. It is never cleared, so it
     * keeps its last value when later history is empty.
     */
    private var firstKeyword: String? = null

    fun getFirstKeyword(): String? {
        return firstKeyword
    }

    var showHistory = false

    fun updateSearchHistory(history: List<SearchHistoryDaoVO>?) {
        this.searchHistory = history
    }

    /**
     * Returns the index of the first game marked isDefault. For example, with defaults at indices
     * 2 and 4 it returns 2. It returns 0 both when no game is marked and when the list is empty.
     */
    fun indexOfDefaultGame(list: ArrayList<AppGameVO>): Int {
        for (i in list.indices) {
            val appGameVO = list[i]
            if (appGameVO.isDefault) {
                return i
            }
        }
        return 0
    }

    fun onGameClick(vo: AppGameVO) {
    }

    /**
     * Words are gathered in a fixed order: local, then history, then network, and only the first
     * five are kept. For example, 2 local, 3 history and 4 network words give 9, so the posted
     * list is the 2 local and 3 history words. When no words are found, nothing is posted and
     * observers keep the previous list.
     */
    fun buildSearchWords(localWords: ArrayList<String>?, netWords: ArrayList<String>?) {
        val keywords = arrayListOf<String>()
        localWords?.apply {
            if (isNotEmpty()) keywords.addAll(this)
        }
        searchHistory?.apply {
            if (isNotEmpty()) {
                for ((index, searchHistoryDaoVO) in this.withIndex()) {
                    if (index == 0) firstKeyword = searchHistoryDaoVO.keyword
                    keywords.add(searchHistoryDaoVO.keyword)
                }
            }
        }
        netWords?.apply {
            if (isNotEmpty()) keywords.addAll(this)
        }
        if (keywords.size > 5) {
            // 取前5个
            val firstFive = arrayListOf<String>()
            // subList is only a view of keywords, so it is copied into a separate list before
            // posting.
            keywords.subList(0, 5).let { firstFive.addAll(it) }
            searchWords.postValue(firstFive)
        } else if (keywords.size > 0) {
            searchWords.postValue(keywords)
        }
    }

    fun trackPageClick(clickPart: String) {
        AnalyticsTracker.trackEvent("df_page_click", mapOf("#title" to "示例应用-首页", "click_part" to clickPart))
    }

    /**
     * Runs on the IO dispatcher and discards the result. Only the side effect on the server
     * matters.
     */
    fun upUserLog(token: String, aid: String, position: Int, type: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            safeCall { Api.service.upUserLog(token, aid, position, type) }
        }
    }

    /**
     * Returns the service's LiveData as it is, without a coroutine. The caller gets the result by
     * observing it.
     */
    fun getOrderState(type: Int = 1): LiveData<ApiResponse<OrderStateVO>> {
        return Api.service.getOrderPromote(getUserToken(), type)
    }

    fun getHomeNewPerson() {
        viewModelScope.launch {
            val res = safeCall { Api.service.getUserHongbaoByType(getUserToken()) }
            // Only whether data is non-null is checked; the success flag is not.
            newPerson.postValue(res.data != null)
        }
    }

    /**
     *  获取新用户限时福利配置
     */
    fun getNewUserLimitTimeHb() {
        viewModelScope.launch {
            val res = safeCall { Api.service.getNewcomerHbPopup(getUserToken()) }
            // apply makes the response data the receiver, so is_pop and the two beans below are
            // read from it.
            if (res.isSuccess) res.data?.apply {
                val currentActivity = ContextProvider.currentActivity()
                // The dialog is queued only when all these hold; in any other case the response is
                // dropped without notice.
                if (currentActivity != null
                    && currentActivity is FragmentActivity
                    && !currentActivity.isFinishing
                    && is_pop
                    && popWindowBean != null
                    && limitTimeHbBean != null
                ) {
                    val request = DialogRequest(
                        currentActivity, NewUserLimitTimeHbDialog.create(this),
                        3
                    )
                    DialogQueue.getInstance().enqueue(request)
                }
            }
        }
    }

    /**
     *  领取新用户限时福利
     */
    fun receiveNewUserLimitTimeHb() {
        viewModelScope.launch {
            val res = safeCall { Api.service.receiveNewcomerHb(getUserToken()) }
            // The server message is shown whether or not the call succeeded.
            showToastIfNotEmpty(res.message)
            if (res.isSuccess) {
                // On failure null is posted, so observers can tell a failed claim from a
                // successful one.
                limitTimeHb.postValue(res.data)
            } else {
                limitTimeHb.postValue(null)
            }
        }
    }

    /**
     *  限时红包
     */
    fun requestSendTimeLimitRP() {
        viewModelScope.launch(Dispatchers.IO) {
            val response = safeCall { Api.service.sendRandHb(getUserToken(), 2510) }
            // redPackage is posted only on success with non-null data. A failure leaves the last
            // value in place.
            if (response.isSuccess) {
                response.data?.apply {
                    redPackage.postValue(this)
                }
            }
        }
    }

    fun requestRecommendGame() {
        viewModelScope.launch {
            val response = safeCall { Api.service.suspendRecommendGame() }
            // The whole response is posted, failures included, so the observer must check success
            // itself.
            recommendGames.postValue(response)
        }
    }

    /**
     * supervisorScope keeps one failing child from cancelling its siblings. The four jobs run
     * concurrently on the IO dispatcher and finish in no fixed order.
     */
    fun mergePriorityApiRequest(context: Context) {
        viewModelScope.launch(Dispatchers.IO) {
            supervisorScope {
                launch { sophixHotfix(context) }
                launch { requestNotification(context) }
                // appVersion is updated only for a successful response with non-null data.
                launch { appUpdateResult(getUserToken()).takeIf { it.isSuccess }?.data?.let { appVersion.postValue(it) } }
                // The splash ad is kept for the next start, the Alipay banner for the pay sheet; none on the server clears it.
                launch { adsResult(getUserToken()).takeIf { it.isSuccess }?.let { getAppCache().put("app_ad_splash", it.data?.splash); getAppCache().put("app_ali_market_banner", it.data?.ali_market_banner) } }
            }
        }
    }

    /**
     * The fetch runs before deleteAll. If the fetch throws, the old table is left untouched, and
     * the empty error handler swallows the failure. The row count and the elapsed time are logged
     * after the table has been replaced.
     */
    fun cacheSearchAssociateWords() {
        val dao = AppDataBase.getInstance().searchAssociateDao()
        viewModelScope.safetyLaunch(Dispatchers.IO, {}, block = {
            var count = 0
            val time = measureTimeMillis {
                val result = safeCallData { Api.service.getAssociateWords() }
                dao.deleteAll()
                dao.insertAll(result)
                count = result.size
            }
            Logger.d("HomeTabVM 搜索联想词更新" + count + "条，耗时:" + time + "ms")
        })
    }

    /**
     * With isSingle, limitVO is shown at once through the fragment manager and bypasses the queue.
     * Otherwise, redPackageVO's style picks the dialog, which goes into DialogQueue.
     */
    fun handleLimitRedPackage(
        fragmentActivity: FragmentActivity,
        isSingle: Boolean = false,
        redPackageVO: RedPackageVO? = null,
        limitVO: RPTimeLimitVO? = null
    ) {
        if (isSingle) {
            limitVO?.let {
                if (toBooleanOrFalse(it.isFreePlay)) {
                    FreePlayCountDownDialog.create(isSingle, it) { reportFreePlay() }
                        .showDialog(fragmentActivity.supportFragmentManager)
                } else {
                    LimitRedPacketCountDownDialog.create(it)
                        .showDialog(fragmentActivity.supportFragmentManager)
                }
            }
        } else if (redPackageVO != null) {
            // Style 0, or any other value not listed, matches no branch, so no dialog is queued.
            when (getLimitRedPackageStyle(redPackageVO)) {
                1, 2 -> DialogQueue.getInstance().enqueue(
                    DialogRequest(fragmentActivity, LimitRedPacketDialog1.create(redPackageVO), 6)
                )
                3, 4 -> DialogQueue.getInstance().enqueue(
                    DialogRequest(fragmentActivity, LimitRedPacketDialog2.create(redPackageVO) { reportFreePlay() }, 6)
                )
                5 -> DialogQueue.getInstance().enqueue(
                    DialogRequest(
                        fragmentActivity,
                        FreePlayCountDownDialog.create(isSingle, redPackageVO = redPackageVO) { reportFreePlay() },
                        6
                    )
                )
            }
            // This is set whenever redPackageVO is non-null, even when no branch queued a dialog.
            App.instance.isShownTimeLimitRP = true
        }
    }

    /**
     * 1、2：普通限时红包；3、4：带免费畅玩的限时红包；5：仅免费畅玩
     */
    private fun getLimitRedPackageStyle(vo: RedPackageVO?): Int {
        // Examples: free play with a list of one gives 3, free play with a null list gives 5, and
        // free play with three entries stays 0. Without free play, two entries give 2 and a null
        // list gives 0.
        var style = 0
        if (vo != null) {
            if (vo.freePlayTimeVO != null) {
                vo.limitRedPackages?.run {
                    when (size) {
                        0 -> style = 5
                        1 -> style = 3
                        2 -> style = 4
                    }
                } ?: run { style = 5 }
            } else {
                vo.limitRedPackages?.let { style = it.size }
            }
        }
        return style
    }

    /**
     * Runs on IO and ignores the response. It is passed as the free-play click callback of several
     * dialogs.
     */
    private fun reportFreePlay() {
        viewModelScope.launch(Dispatchers.IO) {
            safeCall { Api.service.clickFreeplayButton(getUserToken()) }
        }
    }

    /**
     * The daily check and the three-prompt limit both depend on the two cache values, so both are
     * written before the dialog is queued. The counters advance even when the current activity is
     * not a FragmentActivity and no dialog is queued.
     */
    private suspend fun requestNotification(context: Context) {
        val recentTime = getAppCache().getLong("notification_recent_time")
        val recentNum = getAppCache().getInt("notification_recent_num")
        // 未开启通知、当天未提示过且累计提示少于3次时才提示
        if (!NotificationUtils.isNotificationEnabled(context)
            && !DateUtils.isSameDay(recentTime, System.currentTimeMillis())
            && recentNum < 3
        ) {
            withContext(Dispatchers.Main) {
                getAppCache().put("notification_recent_time", System.currentTimeMillis())
                getAppCache().put("notification_recent_num", recentNum + 1)
                val activity = ContextProvider.currentActivity()
                if (activity is FragmentActivity) {
                    DialogQueue.getInstance().enqueue(DialogRequest(activity, NotificationHintDialog.newInstance(), 2))
                }
            }
        }
    }

    // Kept in a field: SharedPreferences holds its listeners weakly.
    private val hotfixRelaunchListener = SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
        if (key == "sophix_hotfix_relaunch") {
            // The dialog is queued only for this key, and only if a FragmentActivity is current
            // when the preference changes.
            val activity = ContextProvider.currentActivity()
            if (activity != null && activity is FragmentActivity) {
                DialogQueue.getInstance().enqueue(DialogRequest(activity, HotFixDialog.create(), 0))
            }
        }
    }

    /**
     * The listener is registered on every call, before the network check, so relaunch changes are
     * caught even if the patch request fails. The method returns early on a failed request, on a
     * version other than the one checked, or on a patch id equal to the stored one.
     */
    private suspend fun sophixHotfix(context: Context) {
        val sharedPreferences = context.getSharedPreferences("sophix", Context.MODE_PRIVATE)
        sharedPreferences.registerOnSharedPreferenceChangeListener(hotfixRelaunchListener)
        val patchId = sharedPreferences.getString("sophix_hotfix_patch_id", "")
        val patchVO = safeCall { Api.service.checkHotUpdate(2510) }
        if (!patchVO.isSuccess) return
        // 只处理当前版本的补丁，且补丁未应用过
        if (patchVO.data?.version != "2510") return
        if (patchId == patchVO.data?.patchId) return
        withContext(Dispatchers.Main) {
        }
    }
}
