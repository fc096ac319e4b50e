/*
 * Reads the order id and refund flag from the intent, lists the order's complaints from
 * getRentComplaintList in OrderComplaintMoreAdapter, and reloads on pull-to-refresh. The customer
 * service text opens CustomerServiceActivity. A row's refund button opens
 * OrderRefundProcessActivity for the same order.
 */
package com.bz.zh.ui.order

import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import com.bz.zh.R
import com.bz.zh.adapter.OrderComplaintMoreAdapter
import com.bz.zh.base.BaseAppCompatActivity
import com.bz.zh.databinding.ActivityOrderComplaintMoreBinding
import com.bz.zh.extension.lazyBooleanExtra
import com.bz.zh.extension.lazyStringExtra
import com.bz.zh.extension.showToastIfNotEmpty
import com.bz.zh.net.Api
import com.bz.zh.ui.web.CustomerServiceActivity
import com.bz.zh.vo.OrderAppealTimeoutVO

/**
 * The complaints made about one order and how each was handled; a complaint with a refund leads
 * to the refund progress.
 */
class OrderComplaintMoreActivity :
    BaseAppCompatActivity<ActivityOrderComplaintMoreBinding>(ActivityOrderComplaintMoreBinding::inflate) {

    private val orderId by lazyStringExtra("orderId")
    private val hasRefundProcess by lazyBooleanExtra("hasRefundProcess")
    /**
     * Starts empty; each successful load replaces its whole list.
     */
    private val adapter = OrderComplaintMoreAdapter(ArrayList())

    override fun initView() {
        binding.titleBar.setTitle("投诉记录")
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter
    }

    override fun initEvent() {
        binding.refreshLayout.setOnPullRefreshListener { loadComplaints() }
        binding.tvKf.setOnClickListener { startActivity(Intent(this, CustomerServiceActivity::class.java)) }
        adapter.setOnItemChildClickListener { _, view, _ ->
            if (view.id == R.id.tv_refund_process) {
                startActivity(Intent(this, OrderRefundProcessActivity::class.java).putExtra("orderId", orderId))
            }
        }
        // The first load runs after the listeners are set, so its answer stops the refresh the
        // same way a pull does.
        loadComplaints()
    }

    private fun loadComplaints() {
        Api.service.getRentComplaintList(hashMapOf("token" to getUserToken(), "order_id" to orderId)).observe(this) { response ->
            binding.refreshLayout.finishRefresh()
            if (response.isSuccess) {
                adapter.setList(response.data.orEmpty())
                // Runs after every successful setList, reading the timeout extra again each time.
                // The extra is null when absent or not an OrderAppealTimeoutVO.
                adapter.markRefundProcess(intent.getSerializableExtra("appeal_timeout") as? OrderAppealTimeoutVO, hasRefundProcess)
            } else {
                // On failure the old list stays and only the message shows.
                showToastIfNotEmpty(response.message)
            }
        }
    }
}
