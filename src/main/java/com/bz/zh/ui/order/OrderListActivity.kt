/*
 * Builds a title bar above the inflated FragmentOrderStatusTabBinding in code, binds that child in
 * initView and pages the orders into OrderListAdapter. loadOrders is the single loading path:
 * pull-to-refresh and onResume reload page 1, and load-more asks for the next page. page advances
 * only after a successful answer. Row clicks are told apart by the clicked child's view id.
 */
package com.bz.zh.ui.order

import android.content.Intent
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.LinearLayout
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import com.bz.zh.R
import com.bz.zh.adapter.OrderListAdapter
import com.bz.zh.base.BaseAppCompatActivity
import com.bz.zh.base.BaseViewModel
import com.bz.zh.databinding.FragmentOrderStatusTabBinding
import com.bz.zh.extension.ViewUtils
import com.bz.zh.extension.lazyStringExtra
import com.bz.zh.extension.showToastIfNotEmpty
import com.bz.zh.net.Api
import com.bz.zh.widget.titilebar.TitleBar
import kotlinx.coroutines.launch

/**
 * The user's rent orders, those of one status when "order_status" names it ("" all, "0" running,
 * "2" ended, "3" cancelled), a page at a time. A row opens the order; its button orders the
 * account again, and a cancelled order can be complained about.
 */
class OrderListActivity : BaseAppCompatActivity<ViewBinding>({ inflater ->
    val content = LinearLayout(inflater.context).apply { orientation = LinearLayout.VERTICAL }
    content.addView(TitleBar(inflater.context).apply { setTitle("租号订单") },
        LinearLayout.LayoutParams(MATCH_PARENT, ViewUtils.dpToPx(inflater.context, 56f)))
    val list = FragmentOrderStatusTabBinding.inflate(inflater, content, false)
    /**
     * Height 0 with weight 1 lets the list fill the space the title bar leaves.
     */
    content.addView(list.root, LinearLayout.LayoutParams(MATCH_PARENT, 0, 1f))
    ViewBinding { content }
}) {

    private val loader: BaseViewModel by viewModels()
    private val orderStatus by lazyStringExtra("order_status")
    // Bound in initView from child 1 of the root, before initEvent uses it.
    private lateinit var list: FragmentOrderStatusTabBinding
    private lateinit var adapter: OrderListAdapter
    // The last page loaded successfully; a successful refresh sets it back to 1.
    private var page = 1

    override fun isLoginRequired(): Boolean = true

    override fun initView() {
        list = FragmentOrderStatusTabBinding.bind((binding.root as LinearLayout).getChildAt(1))
        adapter = OrderListAdapter(this, ArrayList())
        list.recyclerViewOrder.adapter = adapter
    }

    override fun initEvent() {
        list.refreshLayout.setOnPullRefreshListener { loadOrders(true) }
        adapter.loadMoreModule.setOnLoadMoreListener { loadOrders(false) }
        adapter.setOnItemChildClickListener { _, view, position ->
            val order = adapter.getItem(position)
            when (view.id) {
                R.id.ll_item_root -> startActivity(Intent(this, OrderDetailActivity::class.java).putExtra("orderId", order.id))
                // Ordering again opens the detail sheet for the order's account id, marked as
                // coming from the order list.
                R.id.tv_order_pay -> AccountDetailDialog.newInstance(order.actId, source = "order_list", fromOrderList = true)
                    .showDialog(supportFragmentManager)
                // The whole order goes as a serializable extra for the complaint screen to show.
                R.id.tv_ts -> startActivity(Intent(this, OrderComplaintActivity::class.java).putExtra("order", order))
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Page 1 is reloaded on every return to the screen, so changes made on the order or
        // complaint screens show up.
        loadOrders(true)
    }

    private fun loadOrders(refresh: Boolean) {
        // For example, with page 3 loaded, load-more asks for page 4, while a refresh asks for
        // page 1 whatever page holds.
        val nextPage = if (refresh) 1 else page + 1
        lifecycleScope.launch {
            val response = loader.safeCall {
                Api.service.getRentOrderList(
                    hashMapOf("token" to loader.getUserToken(), "order_status" to orderStatus, "page" to nextPage, "pageSize" to PAGE_SIZE)
                )
            }
            list.refreshLayout.finishRefresh()
            // A failed answer leaves page and the list as they were, so a retry through
            // loadMoreFail asks for the same page number.
            if (!response.isSuccess) {
                adapter.loadMoreModule.loadMoreFail()
                showToastIfNotEmpty(response.message)
                return@launch
            }
            val orders = response.data.orEmpty()
            page = nextPage
            if (refresh) adapter.setList(orders) else adapter.addData(orders)
            // Fewer rows than PAGE_SIZE means the last page. For example, 7 rows end loading,
            // while exactly 10 allow another request, which may come back empty and then end it.
            if (orders.size < PAGE_SIZE) adapter.loadMoreModule.loadMoreEnd() else adapter.loadMoreModule.loadMoreComplete()
        }
    }

    private companion object {
        /**
         * Sent as pageSize and compared with the returned count to detect the last page.
         */
        const val PAGE_SIZE = 10
    }
}
