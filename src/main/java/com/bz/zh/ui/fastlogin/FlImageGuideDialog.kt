/*
 * Pages through image URLs: they arrive in the fragment arguments under "imgs", and setupViews
 * builds an inline adapter with one full-size ImageView per URL, loaded through ImageLoader. Each
 * arrow moves the current page by one, and skip or close dismisses the dialog. The URLs are kept
 * in arguments, which a fragment keeps when it is recreated, so the pages come back after a
 * configuration change.
 */
package com.bz.zh.ui.fastlogin

import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import com.bz.zh.base.BaseDialogFragment
import com.bz.zh.databinding.DialogFlImgGuideBinding
import com.bz.zh.extension.ImageLoader

/**
 * The login tutorial as pictures, paged with the arrows; skip or close ends it.
 */
class FlImageGuideDialog : BaseDialogFragment<DialogFlImgGuideBinding>(DialogFlImgGuideBinding::inflate) {

    companion object {
        fun newInstance(imgs: ArrayList<String>) = FlImageGuideDialog().apply {
            arguments = bundleOf("imgs" to imgs)
        }
    }

    override fun setupViews() {
        // Missing arguments give an empty list, so the pager shows no pages.
        val imgs = arguments?.getStringArrayList("imgs").orEmpty()
        binding.viewPager.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                object : RecyclerView.ViewHolder(ImageView(parent.context).apply {
                    layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                    // FIT_CENTER shows the whole picture without cropping, letterboxed if the
                    // aspect ratios differ.
                    scaleType = ImageView.ScaleType.FIT_CENTER
                }) {}

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                // No corner radius is passed, so the image is loaded without cropping or rounding.
                ImageLoader.loadImage(holder.itemView as ImageView, hostContext, imgs[position])
            }

            override fun getItemCount() = imgs.size
        }
        binding.leftArrow.setOnClickListener { binding.viewPager.currentItem = binding.viewPager.currentItem - 1 }
        binding.rightArrow.setOnClickListener { binding.viewPager.currentItem = binding.viewPager.currentItem + 1 }
        // Skip and close do the same thing; nothing records which one was used.
        binding.skipText.setOnClickListener { dismissDialog() }
        binding.closeDialogImage.setOnClickListener { dismissDialog() }
    }
}
