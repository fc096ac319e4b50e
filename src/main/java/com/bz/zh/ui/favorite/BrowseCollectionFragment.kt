/*
 * Feeds the list from CollectBrowseVM: the lazy first show, a login, a pull and a load-more all
 * call syncServerBrowseCollection, and serverPageData answers by replacing the rows for a first
 * page or appending them for later pages. Deletion runs the other way: onEditAction sends the
 * checked ids, and the ids the view model reports as deleted are filtered out of the adapter. The
 * adapter's editMode is the one state shared by the edit action and the rows.
 */
package com.bz.zh.ui.favorite

import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.app.util.FastClickUtil
import com.bz.zh.R
import com.bz.zh.base.BaseLazyFragment
import com.bz.zh.context.ContextProvider
import com.bz.zh.databinding.FragmentBrowseAccountCollectionBinding
import com.bz.zh.net.DataLoadState
import com.bz.zh.ui.order.AccountDetailDialog
import com.bz.zh.vo.BrowseMultiItemBean
import com.bz.zh.vo.ScreenAutoTrackerVO
import com.bz.zh.widget.EmptyWidget
import com.jeremyliao.liveeventbus.LiveEventBus

/**
 * The footprints page: the accounts the user looked at, newest first, under one header per day,
 * with pull-to-refresh and paging. A row opens the account's detail dialog.
 */
class BrowseCollectionFragment :
    BaseLazyFragment<FragmentBrowseAccountCollectionBinding>(FragmentBrowseAccountCollectionBinding::inflate) {

    private val browseViewModel by viewModels<CollectBrowseVM>()
    private val browseAdapter = BrowseCollectionAdapter()

    override fun onLazyLoad() {
        // Asks for every day's footprints; the first flag is true only while the adapter reports
        // no items.
        browseViewModel.syncServerBrowseCollection(browseAdapter.itemCount == 0, false, ALL_DAYS)
    }

    fun onVisibleChanged(isVisible: Boolean) {
    }

    /**
     * The screen's edit action: the first shows the row and day checkboxes, the next deletes the
     * checked footprints and leaves edit mode.
     */
    fun onEditAction() {
        // Rows without a rentListBean give no id; checked accounts 12 and 15 are sent as "12,15".
        val ids = browseAdapter.data.filter { it.selected }.mapNotNull { it.rentListBean?.id }
        // Deletes only when leaving edit mode with something checked; leaving with nothing checked
        // just hides the checkboxes.
        if (browseAdapter.editMode && ids.isNotEmpty()) browseViewModel.deleteBrowseCollection(ids.joinToString(","))
        browseAdapter.editMode = !browseAdapter.editMode
        // Every row changes its checkbox, so the whole list is rebound rather than single rows.
        browseAdapter.notifyDataSetChanged()
    }

    override fun initView() {
        binding.browseList.layoutManager = LinearLayoutManager(mContext)
        binding.browseList.adapter = browseAdapter
        browseAdapter.setEmptyView(EmptyWidget(mContext).apply {
            setEmptyInfo(R.drawable.img_data_null_small, "暂无浏览记录")
        })
    }

    override fun initEvent() {
        LiveEventBus.get("login_state", Boolean::class.java).observe(viewLifecycleOwner) {
            // A logout event (false) leaves the rows as they are.
            if (it) browseViewModel.syncServerBrowseCollection(browseAdapter.itemCount == 0, false, ALL_DAYS)
        }
        binding.refreshLayout.setOnPullRefreshListener {
            browseViewModel.syncServerBrowseCollection(false, false, ALL_DAYS)
        }
        browseAdapter.loadMoreModule.setOnLoadMoreListener {
            browseViewModel.syncServerBrowseCollection(false, true, ALL_DAYS)
        }
        browseAdapter.setOnItemChildClickListener { _, _, position ->
            if (FastClickUtil.isFastClick()) return@setOnItemChildClickListener
            // Rows without a rentListBean do nothing when tapped, and a quick second tap is
            // dropped so only one dialog opens.
            val item = browseAdapter.data[position].rentListBean ?: return@setOnItemChildClickListener
            val activity = ContextProvider.currentActivity()
            // The dialog goes on the current activity's fragment manager, and only if that
            // activity is a FragmentActivity.
            if (activity is FragmentActivity) {
                AccountDetailDialog.newInstance(item.id).showDialog(activity.supportFragmentManager)
            }
        }
        browseViewModel.getDeletedGids().observe(viewLifecycleOwner) { gids ->
            val ids = gids.orEmpty().split(',')
            // The ids arrive as one comma list, so "12,15" becomes ["12", "15"] and each row whose
            // id is in it is dropped; rows with no rentListBean stay.
            browseAdapter.setList(browseAdapter.data.filter { it.rentListBean?.id !in ids })
        }
        browseViewModel.serverPageData.observe(viewLifecycleOwner) {
            val rows = it.data.orEmpty().map { account -> BrowseMultiItemBean(account) }
            if (it.isFirstPage()) {
                // A first page ends the pull spinner whatever its outcome.
                binding.refreshLayout.finishRefresh()
                // A failed refresh keeps the rows already shown.
                if (it.loadState != DataLoadState.FAIL) browseAdapter.setList(rows)
            } else {
                // Tells the load-more footer to offer more, show a retry or show the end; the rows
                // are added whatever the state, as long as there are any.
                when (it.loadState) {
                    DataLoadState.SUCCESS -> browseAdapter.loadMoreModule.loadMoreComplete()
                    DataLoadState.FAIL -> browseAdapter.loadMoreModule.loadMoreFail()
                    DataLoadState.NO_MORE -> browseAdapter.loadMoreModule.loadMoreEnd()
                }
                if (rows.isNotEmpty()) browseAdapter.addData(rows)
            }
        }
    }

    override fun getScreenAutoTrackerVO(): ScreenAutoTrackerVO {
        // Names this screen for automatic page tracking.
        return ScreenAutoTrackerVO("租号玩-足迹", "租号玩-足迹")
    }

    private companion object {
        /** The day_type that asks for the footprints of every day. */
        const val ALL_DAYS = 0
    }
}
