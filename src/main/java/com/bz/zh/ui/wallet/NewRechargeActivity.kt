/*
 * Validates the typed amount and starts a recharge through WalletVM. The page finishes only when
 * the returned LiveData reports true; a failure keeps it open for another try.
 */
package com.bz.zh.ui.wallet

import androidx.activity.viewModels
import com.bz.zh.base.BaseAppCompatActivity
import com.bz.zh.databinding.ActivityNewRechargeBinding
import com.bz.zh.extension.setOnTriggerClickListener
import com.bz.zh.extension.showToastIfNotEmpty

/**
 * Recharges the typed amount; the page closes once the payment went through.
 */
class NewRechargeActivity : BaseAppCompatActivity<ActivityNewRechargeBinding>(ActivityNewRechargeBinding::inflate) {

    private val vm by viewModels<WalletVM>()

    override fun isFullScreen(): Boolean = false

    override fun isLoginRequired(): Boolean = true

    override fun initView() {
        binding.titleBar.setTitle("充值")
    }

    override fun initEvent() {
        binding.rechargeButton.setOnTriggerClickListener {
            val money = binding.moneyInput.text.toString().trim()
            // Example: "", "abc", "0" and "-5" all count as 0.0 or less and are rejected; "0.01"
            // passes. The trimmed text, not the parsed number, is what gets sent.
            if ((money.toDoubleOrNull() ?: 0.0) <= 0.0) {
                showToastIfNotEmpty("请输入充值金额")
                return@setOnTriggerClickListener
            }
            // Each click observes a new LiveData, so each attempt reports its own result.
            vm.recharge(money).observe(this) { paid -> if (paid) finish() }
        }
    }
}
