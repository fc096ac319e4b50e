/*
 * Shows the sign-up screen's recommended games in a grid and turns a tap on a game into a guide
 * request. initView lays out the content and wires the adapter, then initEvent attaches observers
 * before requesting the games. A separate observer on guideLiveData opens a tip dialog whenever
 * guide words arrive, offering an image or video tutorial.
 */
package com.bz.zh.ui.singup

import android.text.Html
import android.widget.FrameLayout
import androidx.fragment.app.viewModels
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bz.zh.R
import com.bz.zh.base.BaseLazyFragment
import com.bz.zh.databinding.FragmentSingUpCourseBinding
import com.bz.zh.extension.ViewUtils
import com.bz.zh.extension.intOrDefault
import com.bz.zh.extension.stringOrDefault
import com.bz.zh.ui.fastlogin.FlImageGuideDialog
import com.bz.zh.ui.fastlogin.FlVideoGuideDialog
import com.bz.zh.ui.main.CommonTipBtn2Dialog
import com.bz.zh.ui.main.HomeTabVM
import com.bz.zh.ui.order.OrderDetailVM
import com.bz.zh.widget.recyclerview.GridItemDecoration
import com.chad.library.adapter.base.listener.OnItemClickListener

/**
 * 报名 课程
 * <p>
 */
class SingUpCourseFragment : BaseLazyFragment<FragmentSingUpCourseBinding>(
    FragmentSingUpCourseBinding::inflate
) {

    /**
     * viewModels() scopes both models to this fragment, so they are not shared with the host
     * activity.
     */
    private val orderDetailVm: OrderDetailVM by viewModels()
    private val homeTabVm: HomeTabVM by viewModels()
    //region 推荐游戏
    val itemAdapter by lazy { HomeSingUpGameItemAdapter() }
    //endregion

    override fun initView() {
        super.initView()
        // The cast requires the content's parent to be a FrameLayout; the margin is the status bar
        // height plus 10dp, and reassigning the params applies it.
        val mlp = (binding.layoutChildContent.layoutParams as FrameLayout.LayoutParams)
        mlp.topMargin = ViewUtils.getStatusBarHeight() + ViewUtils.dpToPx(mContext, 10f)
        binding.layoutChildContent.layoutParams = mlp
        //region 推荐游戏
        binding.recyclerSingUp.adapter = itemAdapter
        val decorationBuilder = GridItemDecoration.Builder(context)
        decorationBuilder.setColor(R.color.color_transparent)
        decorationBuilder.setHorizontalSpace(R.dimen.dp24)
        decorationBuilder.setVerticalSpace(R.dimen.dp24)
        decorationBuilder.setIncludeEdge(false)
        binding.recyclerSingUp.addItemDecoration(decorationBuilder.build())
        //endregion
    }

    override fun initEvent() {
        //region 推荐游戏
        homeTabVm.recommendGames.observe(viewLifecycleOwner) {
            val list = it.data
            // A failed, null or empty result leaves the current list as it is.
            if (it.isSuccess && null != list && list.isNotEmpty()) {
                itemAdapter.setList(list)
            }
        }
        homeTabVm.requestRecommendGame()
        //endregion
        orderDetailVm.guideLiveData.observe(viewLifecycleOwner) {
            val info = it?.guideWords.stringOrDefault()
            if (info.isNotEmpty()) {
                val tipDialog = CommonTipBtn2Dialog.newInstance()
                tipDialog.setTitleText("上号引导")
                tipDialog.setContentText(Html.fromHtml(info))
                // The right button is hidden when imgs is null or empty: null skips let and falls
                // back to true, and an empty list gives size 0 <= 0.
                tipDialog.setButtonsHidden(hideRight = it?.imgs?.size?.let { size -> size <= 0 } ?: true)
                tipDialog.setLeftButton("取消") { dialog -> dialog.dismissDialog() }
                tipDialog.setRightButton("上号教程") { dialog ->
                    dialog.dismissDialog()
                    // With no imgs the dialog just closes.
                    val imgs = it?.imgs ?: return@setRightButton
                    // Type 1 preloads every image into Glide's disk cache as original data before
                    // opening the image guide; type 3 opens the video guide with the same list;
                    // any other type only closes the dialog.
                    if (it?.type.intOrDefault() == 1) {
                        for (url in imgs) {
                            Glide.with(this).load(url)
                                .diskCacheStrategy(DiskCacheStrategy.DATA).preload()
                        }
                        FlImageGuideDialog.newInstance(imgs)
                            .showDialog(childFragmentManager)
                    }
                    if (it?.type.intOrDefault() == 3) {
                        FlVideoGuideDialog.newInstance(imgs)
                            .showDialog(childFragmentManager)
                    }
                }
                tipDialog.showDialog(childFragmentManager)
            }
        }
        // itemOnClickListener is a property initialized at construction, so it is already set
        // here.
        itemAdapter.setOnItemClickListener(itemOnClickListener)
    }

    //region 推荐游戏
    private val itemOnClickListener = OnItemClickListener { adapter, view, position ->
        val item = itemAdapter.getItem(position)
        orderDetailVm.requestShHelpImages(item.id.stringOrDefault(), "", true)

    }
    //endregion
}
