/*
 * Hosts the account-favorites and history pages in a ViewPager2 under a CommonNavigator tab strip,
 * and shapes both to the login state. onLazyLoad positions the strip, builds the pages, and wires
 * ParentTabAdapter. It registers one lazily created page callback, which mirrors pager motion into
 * the strip and tells child pages when they stop or start being shown. Logged out, swiping is off,
 * the bottom login prompt shows and the pager rests on the last page. A "login_state" event flips
 * all three. Subclasses restyle through the open adjustTopMargin, getIndicator and getTitleView.
 */
package com.bz.zh.ui.favorite

import android.content.Context
import android.graphics.Typeface
import android.view.View
import android.widget.FrameLayout

import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.viewpager2.widget.ViewPager2

import cn.thinkingdata.android.aop.ThinkingDataAutoTrackHelper

import com.bz.zh.R
import com.bz.zh.adapter.ViewPager2FragmentAdapter
import com.bz.zh.base.BaseLazyFragment
import com.bz.zh.databinding.FragmentTabFavoriteBinding
import com.bz.zh.extension.ViewUtils
import com.bz.zh.extension.setOnTriggerClickListener
import com.bz.zh.widget.indicator.CommonPagerIndicator
import com.bz.zh.widget.indicator.GradientLineIndicator
import com.bz.zh.widget.indicator.ScaleClipTitleView
import com.jeremyliao.liveeventbus.LiveEventBus

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView

open class FavoriteTabParentFragment : BaseLazyFragment<FragmentTabFavoriteBinding>(FragmentTabFavoriteBinding::inflate) {
    private val viewModel: CollectBrowseVM by viewModels()
    //ViewPager2当前是否处于滑动状态
    private var pageScrolling: Boolean = false
    // The page the pager last came to rest on. A move in code or by a title tap has already changed
    // currentItem when its scroll starts, so the hidden notice goes to this page instead.
    private var restingPage = 0

    /**
     * The observer is bound to viewLifecycleOwner, so it stops with the view. True enables
     * swiping, hides the prompt and moves to page 0. False disables swiping, shows the prompt and
     * moves to page 1. Either move runs a scroll cycle, so the page callback also sends the
     * visibility notices.
     */
    override fun initEvent() {
        //监听登录状态的变化
        LiveEventBus.get("login_state", Boolean::class.java)
                .observe(viewLifecycleOwner) { loginState ->
                    run {
                        // 未登录时 viewPager 禁止滑动
                        binding.viewPagerCollection.isUserInputEnabled = loginState
                        if (loginState) {
                            //隐藏底部提示View
                            binding.layoutBottomUnlogin.visibility = View.GONE
                            //默认选中第一项
                            binding.viewPagerCollection.currentItem=0
                        }else{
                            binding.layoutBottomUnlogin.visibility = View.VISIBLE
                            // With two pages, page 1 is the history page, the same one onLazyLoad
                            // opens when logged out.
                            binding.viewPagerCollection.currentItem=1
                        }
                    }
                }
        //底部未登录提示的点击监听
        binding.layoutBottomUnlogin.setOnTriggerClickListener {
            //弹出登录界面
            goLogin()
        }
    }

    /**
     * adjustTopMargin runs first so the strip is placed before it fills. Titles and fragments are
     * added pairwise, so titles[i] labels page i. The callback is registered before the starting
     * page is chosen, so that first move reaches the indicator.
     */
    override fun onLazyLoad() {
        adjustTopMargin()
        //构造Adapter
        val titles = mutableListOf<String>()
        val fragments = mutableListOf<Fragment>()
        //App帐号收藏Fragment
        val accountCollectionFragment = AccountCollectionFragment()
        titles.add("账号收藏")
        fragments.add(accountCollectionFragment)
        //足迹
        val collectionBrowseFragment = BrowseCollectionFragment()
        titles.add("足迹")
        fragments.add(collectionBrowseFragment)

        //Tab指示器
        val commonNavigator = CommonNavigator(mContext)
        commonNavigator.scrollPivotX = 0.35f
        commonNavigator.adapter = ParentTabAdapter(fragments, this, titles)
        binding.indicatorCollection.setNavigator(commonNavigator)

        //ViewPager2
        binding.viewPagerCollection.adapter = ViewPager2FragmentAdapter(this, fragments)
        //添加页面改变回调
        binding.viewPagerCollection.registerOnPageChangeCallback(vp2OnPageChangeCallback)
        // 未登录时 viewPager 禁止滑动
        binding.viewPagerCollection.isUserInputEnabled = isLoggedIn()
        //选中的默认子项
        if (isLoggedIn()) {
            binding.viewPagerCollection.currentItem=0
        }else {
            // With the two pages built here, size-1 is 1, the history page.
            binding.viewPagerCollection.currentItem=fragments.size-1
        }

    }

    /**
     * 修改标题栏距离顶部的高度
     */
    open fun adjustTopMargin() {
        // The top margin is the status bar height plus 10dp. The cast needs the indicator's parent
        // to be a FrameLayout, or it throws ClassCastException. The params are set back so the
        // view lays out again.
        val params = binding.indicatorCollection.layoutParams as FrameLayout.LayoutParams
        params.topMargin = ViewUtils.getStatusBarHeight()+ViewUtils.dpToPx(mContext,10f)
        binding.indicatorCollection.layoutParams = params
    }

    override fun onDestroyView() {
        // The callback belongs to the fragment, not the view, so it is removed from this pager
        // before the view goes away.
        binding.viewPagerCollection.unregisterOnPageChangeCallback(vp2OnPageChangeCallback)
        super.onDestroyView()
    }

    /**
     * 每次页面回到前台时，如果未登录状态则展示底部的登录提示文字
     */
    override fun onResume() {
        super.onResume()
        // Runs on each return to the foreground, so the prompt matches any login change made
        // elsewhere.
        if (!isLoggedIn())
            binding.layoutBottomUnlogin.visibility = View.VISIBLE
        else
            binding.layoutBottomUnlogin.visibility = View.GONE
    }

    /**
     * 每次页面切换掉后台时，隐藏底部的登录提示文字
     */
    override fun onPause() {
        // Hidden before super.onPause, so the prompt is gone while the fragment is paused.
        binding.layoutBottomUnlogin.visibility = View.GONE
        super.onPause()
    }

    /**
     * ViewPager2页面滑动监听
     */
    private val vp2OnPageChangeCallback by lazy {
        // pageScrolling makes each scroll cycle send exactly one pair of notices. The first
        // non-idle state sends onVisibleChanged(false) to the page the pager last rested on.
        // The next idle state sends onVisibleChanged(true) to the page that is current after
        // settling. On a swipe or a title tap from 0 to 1, page 0 gets false and page 1 gets true.
        object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                binding.indicatorCollection.onPageScrolled(position, positionOffset, positionOffsetPixels)
            }

            override fun onPageSelected(position: Int) {
                binding.indicatorCollection.onPageSelected(position)
            }

            override fun onPageScrollStateChanged(state: Int) {
                // Forwarded first, so the indicator tracks every state whether or not a notice is
                // sent.
                binding.indicatorCollection.onPageScrollStateChanged(state)
                //页面完全静止时
                if (state == ViewPager2.SCROLL_STATE_IDLE) {
                    //之前处于滑动状态
                    if (pageScrolling) {
                        pageScrolling = false
                        // Looks in childFragmentManager, because the pager adapter is built on
                        // this fragment, by the tag "f" plus the position, the
                        // FragmentStateAdapter default. A missing page or another type is skipped.
                        childFragmentManager.findFragmentByTag("f" + binding.viewPagerCollection.currentItem)?.let {
                            when(it){
                                is AccountCollectionFragment ->{
                                    it.onVisibleChanged(true)
                                }
                                is BrowseCollectionFragment ->{
                                    it.onVisibleChanged(true)
                                }
                            }
                        }
                    }
                    // Updated on every idle, even one with no open cycle, so the next cycle hides
                    // the page that was really shown.
                    restingPage = binding.viewPagerCollection.currentItem
                } else {
                    if (!pageScrolling) {
                        pageScrolling = true
                        childFragmentManager.findFragmentByTag("f$restingPage")?.let {
                            when(it){
                                is AccountCollectionFragment ->{
                                    it.onVisibleChanged(false)
                                }
                                is BrowseCollectionFragment ->{
                                    it.onVisibleChanged(false)
                                }
                            }
                        }
                    }
                }
            }
        }
    }
    /**
     * Holds the fragment so tab views come from its open methods and resolve to subclass
     * overrides, such as a null indicator. Count follows the fragments list, and titles must be at
     * least that long.
     */
    class ParentTabAdapter:CommonNavigatorAdapter{
        private var fragments:List<Fragment>
        private var fragment:FavoriteTabParentFragment
        private var titles:List<String>
        constructor(fragments: List<Fragment>, fragment: FavoriteTabParentFragment, titles: List<String>) : super() {
            this.fragments = fragments
            this.fragment = fragment
            this.titles = titles
        }

        override fun getCount(): Int = fragments.size

        override fun getIndicator(context: Context): IPagerIndicator? =fragment.getIndicator()

        override fun getTitleView(context: Context, index: Int): IPagerTitleView = fragment.getTitleView(titles[index],index)
    }

    /**
     * Draws a gradient line between the two indicator colors, 20dp by 4dp with a 2dp corner
     * radius; each dimension is truncated to whole pixels by toInt.
     */
    open fun getIndicator(): IPagerIndicator? {
        //渐变颜色
        val indicator = GradientLineIndicator(
                mContext,
                ViewUtils.getColorCompat(mContext, R.color.color_df_indicator_start),
                ViewUtils.getColorCompat(mContext, R.color.color_df_indicator_end)
        )
        indicator.mode = CommonPagerIndicator.MODE_EXACTLY
        indicator.setLineWidth(ViewUtils.getDimension(mContext, R.dimen.dp20).toInt())
        indicator.setLineHeight(ViewUtils.getDimension(mContext, R.dimen.dp4).toInt())
        indicator.roundRadius = ViewUtils.getDimension(mContext, R.dimen.dp2).toInt()
        return indicator
    }

    /**
     * Builds a bold 16sp title with scale 1.38. When getUserToken() is empty, a tap on tab 0 or 1
     * is only tracked. Otherwise it sets currentItem, which starts a scroll cycle and its
     * visibility notices, then tracks the tap.
     */
    open fun getTitleView(title: String, index: Int): IPagerTitleView {
        val scaleClipTitleView = ScaleClipTitleView(mContext, 1.38f)
        scaleClipTitleView.text = title
        scaleClipTitleView.setTextSize(ViewUtils.spToPx(mContext, 16f))
        scaleClipTitleView.setTextColor(ViewUtils.getColorCompat(mContext, R.color.color_df_text))
        scaleClipTitleView.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        scaleClipTitleView.setOnClickListener {
            // 未登录时前两个Tab不响应切换
            if ((index == 0 || index == 1) && getUserToken().isEmpty()) {
                ThinkingDataAutoTrackHelper.trackViewOnClick(it)
                return@setOnClickListener
            }
            binding.viewPagerCollection.currentItem = index
            ThinkingDataAutoTrackHelper.trackViewOnClick(it)
        }
        return scaleClipTitleView
    }
}
