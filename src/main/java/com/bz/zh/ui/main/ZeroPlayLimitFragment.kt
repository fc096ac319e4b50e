/*
 * Two buttons each record a click label through the parent fragment's FreeMainGameVM, open a web
 * page built from a string resource, and post true to its dismissLiveData.
 */
package com.bz.zh.ui.main

import androidx.fragment.app.viewModels
import com.bz.zh.R
import com.bz.zh.base.BaseFragment
import com.bz.zh.databinding.DialogFreeZeroPlayLimitBinding
import com.bz.zh.extension.ViewUtils
import com.bz.zh.net.signing.RequestSigner
import com.bz.zh.ui.web.WebActivity

class ZeroPlayLimitFragment :
    BaseFragment<DialogFreeZeroPlayLimitBinding>(DialogFreeZeroPlayLimitBinding::inflate) {

    /**
     * The owner is the parent fragment, so this fragment shares that fragment's FreeMainGameVM
     * instance and its dismissLiveData; it must be hosted inside another fragment.
     */
    private val freeMainGameVM by viewModels<FreeMainGameVM>({
        requireParentFragment()
    })

    override fun initEvent() {
        binding.btnFreePlayZone.setOnClickListener {
            freeMainGameVM.trackClick(requireContext(),"新人0元弹窗-弹窗引导-点击免费玩专区")
            WebActivity.start(requireContext(),
                ViewUtils.getUrl(
                    requireContext(),
                    R.string.platform_free_play_release
                )
            )
            freeMainGameVM.dismissLiveData.postValue(true)
        }
        binding.btnNewUserZone.setOnClickListener {
            freeMainGameVM.trackClick(requireContext(),"新人0元弹窗-弹窗引导-点击新人专区")
            WebActivity.start(requireContext(),
                ViewUtils.getUrl(
                    requireContext(), R.string.platform_new_user_zone,
                    paramString = RequestSigner.buildQueryString()
                )
            )
            freeMainGameVM.dismissLiveData.postValue(true)
        }
    }
}
