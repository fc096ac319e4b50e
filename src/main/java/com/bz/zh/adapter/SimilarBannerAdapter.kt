/*
 * Feeds image URLs to a youth banner, inflating one image view per page and loading each URL into
 * it.
 */
package com.bz.zh.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bz.zh.R
import com.bz.zh.context.ContextProvider
import com.bz.zh.extension.ImageLoader
import com.youth.banner.adapter.BannerAdapter

class SimilarBannerAdapter : BannerAdapter<String, SimilarBannerAdapter.BannerVH>(emptyList()) {

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): BannerVH {
        return BannerVH(
            LayoutInflater.from(parent.context).inflate(R.layout.home_rv_item_ads_banner, parent, false)
        )
    }

    override fun onBindView(holder: BannerVH, data: String, position: Int, size: Int) {
        // Loads with the app-wide ContextProvider context, not the holder's view context.
        ImageLoader.loadImage(holder.imageView, ContextProvider.context, data, 10)
    }

    inner class BannerVH(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The !! means the inflated layout must contain iv_icon, or building the holder throws.
         */
        val imageView: ImageView = itemView.findViewById(R.id.iv_icon)!!
    }
}
