/*
 * Loads images with Glide in two places. ImageLoader puts a URL into an ImageView, optionally
 * cropped and rounded. GlideImageLoader is the image browser's engine and shows a progress view
 * around each load. Both start Glide from the context they are given, so each request follows that
 * context's lifecycle.
 */
package com.bz.zh.extension

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.maning.imagebrowserlibrary.ImageEngine

object ImageLoader {
    /**
     * Loads url into imageView with Glide. A positive cornerRadius (dp) center-crops the image and
     * rounds its corners.
     */
    fun loadImage(imageView: ImageView, context: Context, url: String?, cornerRadius: Int = 0) {
        val request = Glide.with(context).load(url)
        if (cornerRadius > 0) {
            // CenterCrop runs before RoundedCorners, so the corners are cut from the already
            // filled bounds; for example, cornerRadius 8 at density 3 gives a radius of 24 px
            // through dpToPx.
            request.transform(CenterCrop(), RoundedCorners(ViewUtils.dpToPx(context, cornerRadius.toFloat())))
                .into(imageView)
        } else {
            request.into(imageView)
        }
    }
}

/**
 * Image engine of the image browser: loads each page with Glide and hides the page's progress view
 * once the image has loaded or failed.
 */
class GlideImageLoader : ImageEngine {
    override fun loadImage(context: Context, url: String, imageView: ImageView, progressView: View) {
        // Shown at the start of every load; both listener callbacks hide it again whatever the
        // outcome.
        progressView.visibility = View.VISIBLE
        Glide.with(context).load(url).listener(object : RequestListener<Drawable> {
            override fun onLoadFailed(
                e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean
            ): Boolean {
                progressView.visibility = View.GONE
                // Returning false in both callbacks lets Glide go on and set the loaded or error
                // image on the target itself.
                return false
            }

            override fun onResourceReady(
                resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?,
                isFirstResource: Boolean
            ): Boolean {
                progressView.visibility = View.GONE
                return false
            }
        }).into(imageView)
    }
}
