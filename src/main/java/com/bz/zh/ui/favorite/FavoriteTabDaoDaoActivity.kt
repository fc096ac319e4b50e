/*
 * Shows a two-page screen, favorites then history, in a ViewPager2 with a CommonNavigator tab
 * strip. initView builds parallel title and fragment lists. It hands them to DaoTabAdapter for the
 * tabs and to ViewPager2FragmentAdapter for the pages. It forwards every pager callback to the
 * indicator, then opens the page named by the tab_index extra. DaoTabAdapter styles its tabs by
 * calling back into the activity's getIndicator and getTitleView.
 */
package com.bz.zh.ui.favorite

import android.content.Context
import android.os.Bundle
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator

import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2

import cn.thinkingdata.android.aop.ThinkingDataAutoTrackHelper

import com.bz.zh.R
import com.bz.zh.adapter.ViewPager2FragmentAdapter
import com.bz.zh.base.BaseAppCompatActivity
import com.bz.zh.databinding.ActivityFavoriteTabDaoDaoBinding
import com.bz.zh.extension.ViewUtils
import com.bz.zh.extension.lazyIntExtra
import com.bz.zh.widget.indicator.CommonPagerIndicator
import com.bz.zh.widget.indicator.ScaleClipTitleView

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView

class FavoriteTabDaoDaoActivity : BaseAppCompatActivity<ActivityFavoriteTabDaoDaoBinding>(
    ActivityFavoriteTabDaoDaoBinding::inflate
) {
    /**
     * 获取启动传参：Tab选中索引
     */
    private val tabIndex: Int by lazyIntExtra("tab_index")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun isFullScreen(): Boolean = false
    override fun initEvent() = Unit

    /**
     * The starting tabIndex is set last, after the callback is registered, so the indicator hears
     * about the starting page. ViewPager2 clamps the index to the page range, so tab_index 5 opens
     * page 1 and a negative value opens page 0.
     */
    override fun initView() {
        super.initView()
        //标题栏
        binding.titleBar.setOnBackClickListener {
            finish()
        }

        //构造Adapter
        val titles = mutableListOf<String>()
        // Both lists are filled in the same order, so titles[i] labels page i.
        val fragments = mutableListOf<Fragment>()
        //账号收藏Fragment
        val accountCollectionFragment = AccountCollectionFragment()
        titles.add("收藏")
        fragments.add(accountCollectionFragment)
        //足迹Fragment
        val collectionBrowseFragment = BrowseCollectionFragment()
        titles.add("足迹")
        fragments.add(collectionBrowseFragment)

        //编辑：勾选并删除当前页的收藏或足迹
        binding.titleBar.setOnRightClickListener {
            // Finds the current page in supportFragmentManager, because the pager adapter is built
            // on this activity, by the tag "f" plus its position, the form FragmentStateAdapter
            // uses by default. A page not yet created gives null, and then the tap does nothing.
            when (val page = supportFragmentManager.findFragmentByTag("f" + binding.viewPager.currentItem)) {
                is AccountCollectionFragment -> page.onEditAction()
                is BrowseCollectionFragment -> page.onEditAction()
            }
        }

        //Tab指示器
        val commonNavigator = CommonNavigator(this)
        commonNavigator.scrollPivotX = 0.35f
        commonNavigator.adapter = DaoTabAdapter(fragments, this, titles)
        binding.magicIndicator.setNavigator(commonNavigator)

        //ViewPager2
        binding.viewPager.adapter = ViewPager2FragmentAdapter(this, fragments)
        //添加页面改变回调
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                // The indicator is not bound to the pager; these forwards are what move it during
                // swipes and code moves.
                binding.magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels)
            }

            override fun onPageSelected(position: Int) {
                binding.magicIndicator.onPageSelected(position)
            }

            override fun onPageScrollStateChanged(state: Int) {
                binding.magicIndicator.onPageScrollStateChanged(state)
            }
        })
        //指定要选中索引页
        binding.viewPager.currentItem = tabIndex
    }

    /**
     * Holds the activity so tab views come from its styling methods; titles needs an entry for
     * every fragment, since getTitleView indexes it by tab position.
     */
    class DaoTabAdapter : CommonNavigatorAdapter {
        private var fragments: List<Fragment>
        private var activity: FavoriteTabDaoDaoActivity
        private var titles: List<String>

        constructor(
            fragments: List<Fragment>,
            activity: FavoriteTabDaoDaoActivity,
            titles: List<String>,
        ) : super() {
            this.fragments = fragments
            this.activity = activity
            this.titles = titles
        }

        override fun getCount(): Int = fragments.size

        override fun getIndicator(context: Context): IPagerIndicator = activity.getIndicator()

        override fun getTitleView(context: Context, index: Int): IPagerTitleView = activity.getTitleView(titles[index], index)
    }

    /**
     * Builds the tab highlight from the home_game_select image at exactly 19 by 5 dp, with
     * AccelerateInterpolator as startInterpolator and DecelerateInterpolator(1.6) as
     * endInterpolator.
     */
    fun getIndicator(): IPagerIndicator {
        val indicator = CommonPagerIndicator(this)
        indicator.drawableHeight = ViewUtils.dpToPx(this, 5f)
        indicator.drawableWidth = ViewUtils.dpToPx(this, 19f)
        indicator.indicatorDrawable = ViewUtils.getDrawableCompat(this, R.mipmap.home_game_select)
        indicator.mode = CommonPagerIndicator.MODE_EXACTLY
        indicator.startInterpolator = AccelerateInterpolator()
        indicator.endInterpolator = DecelerateInterpolator(1.6f)
        return indicator
    }

    /**
     * A tap on tab 0 or 1 while getUserToken() is empty is tracked but does not switch pages, and
     * with the two tabs built here that covers every tab. Otherwise the pager moves first and the
     * tap is tracked after.
     */
    fun getTitleView(title: String, index: Int): IPagerTitleView {
        val scaleClipTitleView = ScaleClipTitleView(this, 1.2f, true)
        scaleClipTitleView.text = title
        scaleClipTitleView.setTextSize(ViewUtils.spToPx(this, 15f))
        scaleClipTitleView.setTextColor(ViewUtils.getColorCompat(this, R.color.color_df_text))
        scaleClipTitleView.setOnClickListener {
            // 未登录时前两个Tab不响应切换
            if ((index == 0 || index == 1) && getUserToken().isEmpty()) {
                ThinkingDataAutoTrackHelper.trackViewOnClick(it)
                return@setOnClickListener
            }
            binding.viewPager.currentItem = index
            ThinkingDataAutoTrackHelper.trackViewOnClick(it)
        }
        return scaleClipTitleView
    }
}
