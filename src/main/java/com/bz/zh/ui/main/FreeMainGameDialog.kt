/*
 * Inflates a fixed layout and watches dismissLiveData of its own FreeMainGameVM, closing on true.
 * newInstance puts the FreePlayMainVO in the arguments under free_play_main.
 */
package com.bz.zh.ui.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import com.bz.zh.R
import com.bz.zh.vo.FreePlayMainVO

/**
 * The new-user free play pop-up: it holds the ZeroPlayLimitFragment guide and closes when the
 * guide asks through FreeMainGameVM.
 */
class FreeMainGameDialog : DialogFragment() {

    /**
     * Scoped to this dialog's own ViewModel store.
     */
    private val freeMainGameVM by viewModels<FreeMainGameVM>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_free_main_game, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        freeMainGameVM.dismissLiveData.observe(viewLifecycleOwner) {
            // dismissAllowingStateLoss closes even after the state was saved; false is ignored.
            if (it) dismissAllowingStateLoss()
        }
    }

    companion object {
        fun newInstance(freePlayMainVO: FreePlayMainVO) = FreeMainGameDialog().apply {
            arguments = bundleOf("free_play_main" to freePlayMainVO)
        }
    }
}
