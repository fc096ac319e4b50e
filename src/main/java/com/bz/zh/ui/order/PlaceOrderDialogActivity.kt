/*
 * Hosts the order flow as a bottom sheet. It copies the intent extras into two activity-scoped
 * view models, adds the order fragment into a container built in code, and watches for the created
 * order to open the pay sheet. Both view models share one LocalControlVO instance, so the hours,
 * packet and deposit that the order side sets are what the pay side reads.
 */
package com.bz.zh.ui.order

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.widget.FrameLayout
import androidx.activity.viewModels
import androidx.viewbinding.ViewBinding
import com.bz.zh.R
import com.bz.zh.base.BaseAppCompatActivity
import com.bz.zh.extension.lazyIntExtra
import com.bz.zh.extension.lazyStringExtra
import com.bz.zh.vo.RenterDetailVO

/**
 * The order sheet over the detail page: PlaceOrderFragment picks hours and red packet and places
 * the order (a renewal of the order "orderId" names, when given); once the server has created it,
 * the pay sheet opens.
 */
class PlaceOrderDialogActivity : BaseAppCompatActivity<ViewBinding>({ inflater ->
    val container = FrameLayout(inflater.context).apply { id = R.id.place_order_container }
    /**
     * ViewBinding only needs a root, so the container itself is returned; its id is the fragment
     * slot used below.
     */
    ViewBinding { container }
}) {

    private val placeOrderNewVM: PlaceOrderNewVM by viewModels()
    private val placeOrderPayVM: PlaceOrderPayVM by viewModels()

    private val freePlayId by lazyStringExtra("freePlayId")
    private val freeTicketHour by lazyIntExtra("free_ticket_hour")
    private val diamondId by lazyIntExtra("diamondId")
    private val fromDoubleZone by lazyIntExtra("from_double_zone")
    private val hifoTrk by lazyStringExtra("_HIFO_TRK_")
    private val pageFrom by lazyStringExtra("pageFrom")
    private val orderId by lazyStringExtra("orderId")

    override fun initView() {
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.setGravity(Gravity.BOTTOM)
        // Without the detail object nothing can be ordered, so the page closes before either view
        // model is touched.
        val detail = intent.getSerializableExtra("renterDetailVO") as? RenterDetailVO
        if (detail == null) {
            finish()
            return
        }
        placeOrderNewVM.renterDetailVO = detail
        // The flags follow from the extras: a non-empty freePlayId means a free rent,
        // freeTicketHour above 0 a seckill, and a non-empty orderId a renewal.
        placeOrderNewVM.isFreeRent = freePlayId.isNotEmpty()
        placeOrderNewVM.isSeckill = freeTicketHour > 0
        placeOrderNewVM.freePlayId = freePlayId
        placeOrderNewVM.freeTicketHour = freeTicketHour
        placeOrderNewVM.diamondId = diamondId
        placeOrderNewVM.fromDoubleZone = fromDoubleZone
        placeOrderNewVM.hifoTrk = hifoTrk
        placeOrderNewVM.orderId = orderId
        placeOrderNewVM.isRenewal = orderId.isNotEmpty()
        placeOrderPayVM.renterDetail = detail
        // This is the same instance, not a copy, so later picks on the order side reach the pay
        // side.
        placeOrderPayVM.orderDetail = placeOrderNewVM.localControlVO
        placeOrderPayVM.trackInfo = pageFrom
        // After recreation the fragment manager restores the fragment itself; adding it again
        // would stack a second one.
        if (supportFragmentManager.findFragmentById(R.id.place_order_container) == null) {
            supportFragmentManager.beginTransaction().add(R.id.place_order_container, PlaceOrderFragment()).commit()
        }
    }

    override fun initEvent() {
        placeOrderPayVM.loadingLiveData.observe(this) { loadingLiveData.value = it }
        placeOrderNewVM.orderLiveData.observe(this) {
            // LiveData hands the last order to a new observer, so the tag check keeps a
            // redelivered value from opening a second pay sheet.
            if (it != null && supportFragmentManager.findFragmentByTag(PAY_TAG) == null) {
                PlaceOrderPayFragment.create().show(supportFragmentManager, PAY_TAG)
            }
        }
    }

    private companion object {
        const val PAY_TAG = "place_order_pay"
    }
}
