/*
 * Shows one paged list of red packets for the status code passed to newInstance. The first load
 * runs on lazy load with a loading indicator, pull-to-refresh reloads page 1, and load-more asks
 * for the next page. The page number comes from how many items hbList already holds. Results from
 * RedPacketFragmentVM go into the adapter, which was built over hbList. onResume picks between a
 * notification tips banner and the hint text. Closing the banner stores the current time in the
 * app cache, which keeps the banner hidden for the rest of that day.
 */
package com.bz.zh.ui.rp

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import cn.thinkingdata.android.aop.ThinkingDataAutoTrackHelper
import com.bz.zh.R
import com.bz.zh.adapter.MainRedPacketListAdapter
import com.bz.zh.base.BaseLazyFragment
import com.bz.zh.databinding.FragmentRedPacketBinding
import com.bz.zh.extension.AnalyticsTracker
import com.bz.zh.extension.ViewUtils
import com.bz.zh.extension.getAppCache
import com.bz.zh.extension.intOrDefault
import com.bz.zh.extension.openNotificationSettings
import com.bz.zh.ui.main.HomePageTabType
import com.bz.zh.ui.main.MainActivity
import com.bz.zh.ui.order.RecallRecommendActivity
import com.app.util.DateUtils
import com.app.util.NotificationUtils
import com.bz.zh.vo.RedPacketVO
import com.bz.zh.vo.ScreenAutoTrackerVO
import com.bz.zh.widget.EmptyWidget
import com.bz.zh.widget.recyclerview.VerticalLineDecoration

class RedPacketFragment :
    BaseLazyFragment<FragmentRedPacketBinding>(FragmentRedPacketBinding::inflate) {

    val vm by viewModels<RedPacketFragmentVM>()

    /**
     * Set from the arguments in initView; calling loadData before initView would throw because it
     * is still uninitialized.
     */
    lateinit var statusCode: String

    /**
     * loadData reads this list's size as the number of loaded items, for both the next page number
     * and the empty check.
     */
    private val hbList = ArrayList<RedPacketVO>()

    private val adapter = MainRedPacketListAdapter(hbList)

    /**
     * Inflated with the recycler's parent for layout params but not attached. It goes to the
     * adapter only after a successful load leaves the list empty.
     */
    lateinit var emptyWidget: EmptyWidget

    companion object Factory {

        /**
         * initView and updateHintVisibility read "status" and "hint" with !!, so every instance
         * must be created through this factory.
         */
        fun newInstance(showHint: Boolean, statusCode: String): RedPacketFragment {
            val bundle = Bundle()
            bundle.putString("status", statusCode)
            bundle.putBoolean("hint", showHint)
            val fragment = RedPacketFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun initView() {
        statusCode = arguments?.getString("status")!!
        emptyWidget = LayoutInflater.from(mContext)
            .inflate(R.layout.layout_data_null, binding.recyclerView.parent as ViewGroup, false)
                as EmptyWidget
        emptyWidget.setEmptyInfo(hint = "您还没有红包")
        binding.recyclerView.layoutManager = LinearLayoutManager(mContext)
        binding.recyclerView.addItemDecoration(
            VerticalLineDecoration(
                true,
                ViewUtils.getDimension(mContext, R.dimen.dp8).toInt()
            )
        )
        binding.recyclerView.adapter = adapter
    }

    override fun initEvent() {
        adapter.loadMoreModule.setOnLoadMoreListener {
            loadMore()
        }
        // A pull refresh reloads page 1 without the full loading indicator.
        binding.refreshLayout.setOnPullRefreshListener {
            loadData(false, true)
        }
        adapter.setOnItemChildClickListener { quickAdapter, view, position ->
            if (view.id == R.id.tv_use) {
                val item = quickAdapter.getItem(position)
                // A "use" tap opens RecallRecommendActivity when is_double_hb is 1; any other item
                // opens MainActivity on the Home tab.
                if (item is RedPacketVO && item.is_double_hb == 1) {
                    startActivity(
                        Intent(
                            requireContext(),
                            RecallRecommendActivity::class.java
                        )
                    )
                } else {
                    startActivity(
                        MainActivity.createIntent(
                            mContext, HomePageTabType.Home
                        )
                    )
                }
            }
        }
        binding.openPushButton.setOnClickListener {
            mContext.openNotificationSettings()
            AnalyticsTracker.trackEvent(
                "open_app_push",
                mapOf("#title" to "示例应用-红包管理")
            )
            ThinkingDataAutoTrackHelper.trackViewOnClick(it)
        }
        binding.tipsCloseButton.setOnClickListener {
            // onResume compares this time with now and keeps the banner hidden while both fall on
            // the same day.
            getAppCache().put("red_packet_notification_tips_recent_time", System.currentTimeMillis())
            binding.tipsLayout.visibility = View.GONE
            updateHintVisibility()
            ThinkingDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    override fun onLazyLoad() {
        super.onLazyLoad()
        // The lazy load can run when there is no view, and loadData needs viewLifecycleOwner and
        // binding.
        if (view != null) {
            loadData(true, true)
        }
    }

    override fun onResume() {
        super.onResume()
        val recentTime = getAppCache().getLong("red_packet_notification_tips_recent_time")
        // The banner shows only if notifications are off and it was not closed today; the banner
        // and the hint text are never visible together.
        if (!NotificationUtils.isNotificationEnabled(mContext)
            && !DateUtils.isSameDay(recentTime, System.currentTimeMillis())
        ) {
            binding.tipsLayout.visibility = View.VISIBLE
            binding.hintText.visibility = View.GONE
        } else {
            binding.tipsLayout.visibility = View.GONE
            updateHintVisibility()
        }
    }

    private fun updateHintVisibility() {
        if (arguments?.getBoolean("hint")!!) {
            binding.hintText.visibility = View.VISIBLE
        } else {
            binding.hintText.visibility = View.GONE
        }
    }

    private fun loadMore() {
        loadData(false, false)
    }

    fun loadData(showLoading: Boolean, isRefresh: Boolean) {
        if (showLoading) {
            loadingLiveData.postValue(true)
        }
        // Uses integer division by the page size. With 20 items loaded, 1 + 20 / 10 gives page 3;
        // with 25 items it also gives page 3.
        val page = if (isRefresh) 1 else 1 + hbList.size / 10
        // The page size 10 must match the divisor above and the end-of-list threshold below.
        vm.queryRedPackets(getUserToken(), statusCode, page, 10)
            .observe(viewLifecycleOwner) { response ->
                if (response.isSuccess) {
                    if (isRefresh) {
                        binding.refreshLayout.finishRefresh()
                        // A successful response is expected to carry a list; on refresh it
                        // replaces the contents, and on load-more it is appended.
                        adapter.setList(response.data!!)
                    } else {
                        adapter.addData(response.data!!)
                    }
                    // Fewer than 10 results ends paging. A full page of exactly 10 leaves
                    // load-more open, so the next request may come back empty and only then end.
                    if (response.data?.size.intOrDefault() < 10) {
                        adapter.loadMoreModule.loadMoreEnd()
                    } else {
                        adapter.loadMoreModule.loadMoreComplete()
                    }
                    // The empty widget is set only after a successful load leaves no items.
                    if (hbList.size == 0) {
                        adapter.setEmptyView(emptyWidget)
                    }
                } else if (isRefresh) {
                    binding.refreshLayout.finishRefresh()
                } else {
                    adapter.loadMoreModule.loadMoreFail()
                }
                // The indicator is turned off only when this call turned it on.
                if (showLoading) {
                    loadingLiveData.postValue(false)
                }
            }
    }

    /**
     * Both tabs report the same screen name and title.
     */
    override fun getScreenAutoTrackerVO(): ScreenAutoTrackerVO {
        return ScreenAutoTrackerVO("示例应用-红包管理", "示例应用-红包管理")
    }
}
