/*
 * Plays a guide video in a dialog whose only view is a VideoView created in the binding factory.
 * The address list is passed in the arguments under "imgs", as in the image guide, and only its
 * first entry is played.
 */
package com.bz.zh.ui.fastlogin

import android.net.Uri
import android.widget.VideoView
import androidx.core.os.bundleOf
import androidx.viewbinding.ViewBinding
import com.bz.zh.base.BaseDialogFragment

/**
 * The login tutorial as a video: plays the first address it is given; tapping it closes it.
 */
class FlVideoGuideDialog : BaseDialogFragment<ViewBinding>({ inflater, _, _ ->
    val video = VideoView(inflater.context)
    /**
     * A binding whose root is the VideoView, which setupViews reaches through binding.root.
     */
    ViewBinding { video }
}) {

    companion object {
        fun newInstance(imgs: ArrayList<String>) = FlVideoGuideDialog().apply {
            arguments = bundleOf("imgs" to imgs)
        }
    }

    override fun setupViews() {
        val video = binding.root as VideoView
        // With no list, or an empty one, nothing plays, but tapping still dismisses the dialog.
        arguments?.getStringArrayList("imgs")?.firstOrNull()?.let {
            video.setVideoURI(Uri.parse(it))
            video.start()
        }
        video.setOnClickListener { dismissDialog() }
    }
}
