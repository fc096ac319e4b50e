/*
 * Adapts a list of image URLs to banner pages. Each holder is a bare ImageView built in code to
 * fill its page, and binding loads that page's URL into it with Glide.
 */
package com.bz.zh.widget.banner

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.youth.banner.adapter.BannerAdapter

/**
 * Banner pages that each show one picture from a list of image URLs, cropped to fill the page.
 */
class ImageTitleNumAdapter(private val context: Context, urls: List<String>) :
    BannerAdapter<String, ImageTitleNumAdapter.ImageHolder>(urls) {

    class ImageHolder(val imageView: ImageView) : RecyclerView.ViewHolder(imageView)

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): ImageHolder {
        val imageView = ImageView(parent.context)
        imageView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        return ImageHolder(imageView)
    }

    override fun onBindView(holder: ImageHolder, data: String, position: Int, size: Int) {
        // Glide ties the load to the given context's lifecycle. Loading into a recycled view
        // replaces that view's earlier request, so a reused holder shows the new page.
        Glide.with(context).load(data).into(holder.imageView)
    }
}
