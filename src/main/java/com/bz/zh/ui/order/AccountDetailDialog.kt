/*
 * Shows a transparent dialog holding only a ProgressBar while setupViews loads the account's
 * detail on lifecycleScope through the plain BaseViewModel's safeCall. The id, tracking value,
 * order id, recommendation flag and free ticket hours go from newInstance into the fragment
 * arguments. From there they become the Intent extras of RentDetailActivity. The dialog cannot be
 * cancelled while loading, and it dismisses itself once the answer has been handled, whether the
 * load succeeded or failed.
 */
package com.bz.zh.ui.order

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.widget.ProgressBar
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import com.bz.zh.base.BaseDialogFragment
import com.bz.zh.base.BaseViewModel
import com.bz.zh.extension.intOrDefault
import com.bz.zh.extension.lazyStringArgument
import com.bz.zh.extension.showToastIfNotEmpty
import com.bz.zh.net.Api
import com.bz.zh.ui.detail.RentDetailActivity
import kotlinx.coroutines.launch

/**
 * Opens an account's detail sheet: while it shows, the account's detail is loaded from the server
 * and handed to RentDetailActivity with the extras that page reads. A failed load is told and
 * opens nothing.
 */
class AccountDetailDialog : BaseDialogFragment<ViewBinding>({ inflater, _, _ ->
    val progress = ProgressBar(inflater.context)
    /**
     * The binding's root is the spinner alone; no layout file is involved.
     */
    ViewBinding { progress }
}) {

    // A plain BaseViewModel, used here only for safeCall and the user token.
    private val loader: BaseViewModel by viewModels()
    private val accountId by lazyStringArgument("id")
    private val hifoTrk by lazyStringArgument("_HIFO_TRK_")

    companion object {
        /**
         * [id] is the account; [orderId], when given, the renter's running order of it that a renewal
         * extends; [source] names the opening page, [showDesc] whether the row (rather than its rent
         * button) was tapped, [position] its place in the list.
         */
        fun newInstance(
            id: String,
            orderId: String = "",
            source: String = "",
            fbdhc2: String? = null,
            hifoTrk: String? = null,
            isBigRecommend: Int? = null,
            freeTicketHour: String = "0",
            isFromWebMatching: Boolean = false,
            showDesc: Boolean = false,
            position: Int = -1,
            isMarginTop: Boolean = false,
            fromOrderList: Boolean = false,
            fromOrderDetail: Boolean = false
        ) = AccountDetailDialog().apply {
            arguments = Bundle().apply {
                putString("id", id)
                putString("orderId", orderId)
                // A null tracking value is stored as an empty string.
                putString("_HIFO_TRK_", hifoTrk ?: "")
                // isBigRecommend goes through intOrDefault, so a null still stores an int.
                putInt("is_recommend", isBigRecommend.intOrDefault())
                // freeTicketHour arrives as text. For example, "3" stores 3, while "" or "1.5"
                // fail to parse and store 0.
                putInt("free_ticket_hour", freeTicketHour.toIntOrNull() ?: 0)
            }
        }
    }

    override fun setupViews() {
        // Not cancelable, so the spinner cannot be dismissed before the load ends and
        // dismissDialog runs.
        isCancelable = false
        lifecycleScope.launch {
            val response = loader.safeCall {
                // The request map carries the user token and this account's id.
                Api.service.getRentDetail(hashMapOf("token" to loader.getUserToken(), "id" to accountId))
            }
            val detail = response.data
            if (response.isSuccess && detail != null) {
                startActivity(
                    Intent(hostContext, RentDetailActivity::class.java)
                        .putExtra("renterDetailVO", detail)
                        .putExtra("_HIFO_TRK_", hifoTrk)
                        .putExtra("orderId", requireArguments().getString("orderId"))
                        .putExtra("is_recommend", requireArguments().getInt("is_recommend"))
                        .putExtra("free_ticket_hour", requireArguments().getInt("free_ticket_hour"))
                )
            } else {
                // A missing server message falls back to a fixed load-failed text.
                showToastIfNotEmpty(response.message ?: "账号详情加载失败")
            }
            // Runs on both branches; after a success, startActivity has already been called.
            dismissDialog()
        }
    }

    override fun setupWindow() {
        // A transparent window background leaves only the spinner visible.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }
}
