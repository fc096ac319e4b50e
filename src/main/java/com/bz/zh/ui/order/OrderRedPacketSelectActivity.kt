/*
 * Builds its screen in code: a title bar, a list that takes the remaining height and a confirm
 * bar. It then asks the server for the packets usable at the passed rent fee. The reply marks the
 * packet whose id matches the passed redPacketId, so an earlier pick shows as checked. Tapping a
 * row hands the choice to the adapter, and confirm reads whichever row is checked. Loading and
 * picking share only the adapter's list.
 */
package com.bz.zh.ui.order

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bz.zh.R
import com.bz.zh.adapter.OrderUseableRedPacketAdapter
import com.bz.zh.extension.ViewUtils
import com.bz.zh.extension.lazyDoubleExtra
import com.bz.zh.extension.getUserCache
import com.bz.zh.extension.lazyBooleanExtra
import com.bz.zh.extension.lazyIntExtra
import com.bz.zh.extension.lazyStringExtra
import com.bz.zh.extension.showToastIfNotEmpty
import com.bz.zh.net.Api
import com.bz.zh.vo.RenterHongBaoVO
import com.bz.zh.widget.titilebar.TitleBar

/**
 * Picks the red packet for an order among those usable for the account and the rent. The pick
 * returns with result 1002 as a RenterHongBaoVO under "data", with the set meal it was given; no
 * pick returns one without packet.
 */
class OrderRedPacketSelectActivity : AppCompatActivity() {

    /**
     * The id of the packet already applied to the order; it is used only to pre-check the matching
     * row.
     */
    private val redPacketId by lazyStringExtra("redPacketId")
    private val renterHaoId by lazyStringExtra("renterHaoId")
    private val defaultMoney by lazyDoubleExtra("defaultMoney")
    private val isEnv by lazyBooleanExtra("isEnv")
    private val fromDoubleZone by lazyIntExtra("from_double_zone")
    /**
     * Put into the result as it came, so the caller gets back the same set meal it sent.
     */
    private val envInfo by lazy { intent.getSerializableExtra("envInfo") as? RenterHongBaoVO.EnvInfo }
    private val adapter = OrderUseableRedPacketAdapter(ArrayList())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val content = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        content.addView(TitleBar(this).apply { setTitle("选择红包") }, LinearLayout.LayoutParams(MATCH_PARENT, ViewUtils.dpToPx(this, 56f)))
        val list = RecyclerView(this).apply {
            layoutManager = LinearLayoutManager(this@OrderRedPacketSelectActivity)
            adapter = this@OrderRedPacketSelectActivity.adapter
        }
        // Height 0 with weight 1 lets the list fill whatever the 56dp title bar and the 48dp
        // button leave.
        content.addView(list, LinearLayout.LayoutParams(MATCH_PARENT, 0, 1f))
        val confirm = TextView(this).apply {
            text = "确定"
            gravity = Gravity.CENTER
            setTextColor(Color.WHITE)
            setBackgroundResource(R.color.color_df_theme_primary)
            setOnClickListener { onConfirm() }
        }
        content.addView(confirm, LinearLayout.LayoutParams(MATCH_PARENT, ViewUtils.dpToPx(this, 48f)))
        setContentView(content)

        // selectRedPacket gets the rent fee along with the tapped row and its item; confirm later
        // only reads which row ended up checked.
        adapter.setOnItemChildClickListener { _, _, position ->
            adapter.selectRedPacket(defaultMoney, position, adapter.getItem(position))
        }
        // The fee goes as Double.toString, so 14 yuan is sent as "14.0", and is_env goes as "1" or
        // "0".
        val params = mapOf(
            "token" to getUserCache().getString("user_token", ""),
            "hid" to renterHaoId,
            "rent_fee" to defaultMoney.toString(),
            "is_env" to if (isEnv) "1" else "0",
            "from_double_zone" to fromDoubleZone.toString()
        )
        Api.service.getNewUsableRedPackets(params).observe(this) { response ->
            if (response.isSuccess) {
                val packets = response.data?.list.orEmpty()
                // Every row is set here, so only rows whose id equals redPacketId come out checked
                // and any earlier check state is dropped.
                packets.forEach { it.isChecked = it.id == redPacketId }
                adapter.setList(packets)
            } else {
                // A failed reply leaves the list as it was and only shows the server's message.
                showToastIfNotEmpty(response.message)
            }
        }
    }

    private fun onConfirm() {
        // The first checked row wins; with none checked, the result carries a null packet, which
        // means no pick.
        val picked = adapter.data.find { it.isChecked }
        // count is the number of rows shown, checked or not; for example, 5 rows with one picked
        // gives count 5.
        val result = RenterHongBaoVO(count = adapter.data.size, redPacket = picked, envInfo = envInfo)
        setResult(1002, Intent().putExtra("data", result))
        finish()
    }
}
