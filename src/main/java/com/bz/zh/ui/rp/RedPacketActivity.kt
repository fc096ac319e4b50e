/*
 * Shows red packets in two pager tabs, each a RedPacketFragment with its own status code, under a
 * header that shows the available count and money from RedPacketMainVM. If the intent URI contains
 * the red-packet-manage address, the activity first makes sure the user is logged in. It listens
 * on the "login_state" bus and recreates itself once login succeeds. After that it queries
 * SMS-link packets and may show a dialog. A non-empty "sendno" extra makes initEvent claim push
 * packets. Backing out of a deep-link launch opens MainActivity on the Home tab before finishing.
 */
package com.bz.zh.ui.rp

import android.content.Context
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import cn.thinkingdata.android.aop.ThinkingDataAutoTrackHelper
import com.bz.zh.R
import com.bz.zh.adapter.ViewPager2FragmentAdapter
import com.bz.zh.base.BaseAppCompatActivity
import com.bz.zh.databinding.ActivityLeftMenuHbBinding
import com.bz.zh.extension.ViewUtils
import com.bz.zh.extension.getUserCache
import com.bz.zh.extension.intOrDefault
import com.bz.zh.extension.lazyStringExtra
import com.bz.zh.extension.showToastIfNotEmpty
import com.bz.zh.extension.stringOrDefault
import com.bz.zh.net.ApiResponse
import com.bz.zh.ui.main.HomePageTabType
import com.bz.zh.ui.main.MainActivity
import com.bz.zh.vo.RedPacketCountVO
import com.bz.zh.widget.indicator.CommonPagerIndicator
import com.bz.zh.widget.indicator.ScaleClipTitleView
import com.jeremyliao.liveeventbus.LiveEventBus
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.ViewPagerHelper

class RedPacketActivity : BaseAppCompatActivity<ActivityLeftMenuHbBinding>(
    ActivityLeftMenuHbBinding::inflate
) {

    /**
     * Activity-scoped view model that serves the push, count and SMS-link queries; each result is
     * observed with this activity as owner.
     */
    val vm: RedPacketMainVM by viewModels()

    /**
     * Read from the "sendno" extra; initEvent claims push packets only when this is non-empty.
     */
    private val sendNo: String by lazyStringExtra("sendno")

    /**
     * A missing intent URI turns into the text "null", so it never matches and the launch counts
     * as not a deep link.
     */
    private val isDeepLink: Boolean by lazy {
        intent.data.toString().contains("exampleapp://app.example/redPacketManage")
    }

    /**
     * The activity opens without a session; only the deep-link branch in initView checks login
     * itself.
     */
    override fun isLoginRequired(): Boolean {
        return false
    }

    override fun initView() {
        if (isDeepLink) {
            if (!isLoggedIn()) {
                // The observer is registered before goLogin, so a successful login recreates the
                // activity and initView runs again, this time logged in.
                LiveEventBus.get("login_state", Boolean::class.java).observe(this) { isLogin ->
                    if (isLogin) {
                        this@RedPacketActivity.recreate()
                    }
                }
                goLogin()
                // Returning here skips building the tabs until the activity is recreated after
                // login.
                return
            }
            vm.querySmsLinkRedPacket().observe(this) { response ->
                val data = response.data
                // The dialog shows only on success with data present and with both newHbBalance
                // and popHbList non-empty.
                if (response.isSuccess && data != null && !data.newHbBalance.isNullOrEmpty() && !data.popHbList.isNullOrEmpty()) {
                    // Stores maxHbId so that the next RedPacketMainVM.querySmsLinkRedPacket call
                    // sends it as max_hb_id.
                    getUserCache().put("user_sms_link_rp_id", data.maxHbId.stringOrDefault())
                    SMSLinkAdRpDialog.newInstance(data).showDialog(supportFragmentManager)
                }
            }
        }

        // Titles and fragments are matched by index; getCount uses titles.size, so both lists must
        // stay the same length and order.
        val titles = arrayOf("平台红包", "无效红包")
        val fragments = mutableListOf<Fragment>()
        // The first tab shows the hint text and loads status "0"; the second hides the hint and
        // loads status "2".
        fragments.add(RedPacketFragment.newInstance(true, "0"))
        fragments.add(RedPacketFragment.newInstance(false, "2"))
        val commonNavigator = CommonNavigator(this)
        commonNavigator.isAdjustMode = true
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return titles.size
            }

            // Builds the tab indicator from a drawable 19 dp wide and 5 dp high, offset 10 dp on
            // the y axis. It accelerates when leaving a tab and decelerates when arriving.
            override fun getIndicator(context: Context): IPagerIndicator {
                return CommonPagerIndicator(context).also {
                    it.drawableHeight = ViewUtils.dpToPx(context, 5f)
                    it.drawableWidth = ViewUtils.dpToPx(context, 19f)
                    it.indicatorDrawable = ViewUtils.getDrawableCompat(context, R.mipmap.home_game_select)
                    it.mode = CommonPagerIndicator.MODE_EXACTLY
                    it.startInterpolator = AccelerateInterpolator()
                    it.endInterpolator = DecelerateInterpolator(1.6f)
                    it.yOffset = ViewUtils.dpToPx(context, 10f)
                }
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val scaleClipTitleView = ScaleClipTitleView(
                    this@RedPacketActivity,
                    1.2f
                )
                scaleClipTitleView.text = titles[index]
                scaleClipTitleView.textSize = ViewUtils.spToPx(this@RedPacketActivity, 15f)
                scaleClipTitleView.setTextColor(
                    ViewUtils.getColorCompat(
                        this@RedPacketActivity,
                        R.color.color_a1a0ab
                    )
                )
                scaleClipTitleView.clipColor =
                    ViewUtils.getColorCompat(this@RedPacketActivity, R.color.color33333)
                // A tap moves the pager directly; ViewPagerHelper.bind below keeps the indicator
                // in step when the user swipes.
                scaleClipTitleView.setOnClickListener {
                    binding.viewPager.currentItem = index
                    ThinkingDataAutoTrackHelper.trackViewOnClick(it)
                }
                return scaleClipTitleView
            }
        }
        binding.magicIndicator.navigator = commonNavigator
        val adapter = ViewPager2FragmentAdapter(this, fragments)
        binding.viewPager.adapter = adapter
        // Runs after both the navigator and the pager adapter are set, so the indicator and the
        // pages share the same count.
        ViewPagerHelper.bind(binding.magicIndicator, binding.viewPager)
        // With two fragments the limit is 2, so both tabs stay loaded and switching tabs does not
        // rebuild them.
        binding.viewPager.offscreenPageLimit = fragments.size
    }

    override fun initEvent() {
        // Goes through onBackPressed so the deep-link return to MainActivity applies to the title
        // bar too.
        binding.titleBar.setOnBackClickListener { onBackPressed() }
        if (sendNo.isNotEmpty()) {
            vm.queryPushRedPackets(getUserToken(), sendNo).observe(this) { response ->
                if (response.isSuccess && response.data?.hb_list?.size.intOrDefault() > 0) {
                    // The toast only tells the user to refresh; the lists in the fragments are not
                    // reloaded here.
                    showToastIfNotEmpty("成功获取红包，请刷新当前可用红包列表")
                }
            }
        }
        observeRedPacketCount()
    }

    private fun observeRedPacketCount() {
        // The count is requested once, from initEvent, so the header does not change later in this
        // activity's life.
        vm.queryRedPacketCount(getUserToken()).observe(this) { response ->
            updateCountText(response)
        }
    }

    private fun updateCountText(response: ApiResponse<RedPacketCountVO>) {
        // A response with no data leaves the header text as it was.
        if (response.data == null) {
            return
        }
        binding.textRedCount.text = "当前可用红包:${response.data?.hbCount}个"
        binding.textRedMoney.text = "${response.data?.money}"
    }

    override fun onBackPressed() {
        // On a deep-link launch, MainActivity's Home tab is started first, then finish always
        // closes this activity.
        if (isDeepLink) {
            startActivity(
                MainActivity.createIntent(
                    this,
                    HomePageTabType.Home,
                    true
                )
            )
        }
        finish()
    }

}
