/*
 * Loads the Alipay marketing line for a pay source. reportMarket launches in viewModelScope, and
 * only a successful, non-empty remind_text reaches remindLiveData; a failure or empty text leaves
 * the last value in place. The mutable holder stays private behind the read-only LiveData.
 */
package com.bz.zh.ui.wallet

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.bz.zh.base.BaseViewModel
import com.bz.zh.net.Api
import kotlinx.coroutines.launch

/**
 * Alipay's marketing line for a pay source, shown under the Alipay pay way.
 */
class AlipayMarketTextVM : BaseViewModel() {

    private val remind = MutableLiveData<CharSequence>()
    val remindLiveData: LiveData<CharSequence> = remind

    fun reportMarket(paySource: String) {
        viewModelScope.launch {
            val response = safeCall { Api.service.getAlipayMarketing(paySource) }
            val text = response.data?.remind_text
            // viewModelScope runs on the main dispatcher, so setting value directly is allowed
            // here.
            if (response.isSuccess && !text.isNullOrEmpty()) remind.value = text
        }
    }
}
