/*
 * The wallet screen, which requires a login. onResume calls loadBalance each time the page shows,
 * including on return from NewRechargeActivity, so a recharge shows up there. The balance observer
 * fills the amount and the withdrawable line. The recharge button only opens NewRechargeActivity.
 */
package com.bz.zh.ui.wallet

import android.content.Intent
import androidx.activity.viewModels
import com.bz.zh.base.BaseAppCompatActivity
import com.bz.zh.databinding.ActivityMyWalletBinding
import com.bz.zh.extension.setOnTriggerClickListener

/**
 * The wallet: the balance from the server, read again each time the page shows, and the way to
 * recharge.
 */
class MyWalletActivity : BaseAppCompatActivity<ActivityMyWalletBinding>(ActivityMyWalletBinding::inflate) {

    private val vm by viewModels<WalletVM>()

    override fun isFullScreen(): Boolean = false

    override fun isLoginRequired(): Boolean = true

    override fun initView() {
        binding.titleBar.setTitle("我的钱包")
    }

    override fun initEvent() {
        binding.rechargeButton.setOnTriggerClickListener {
            startActivity(Intent(this, NewRechargeActivity::class.java))
        }
        vm.balance.observe(this) {
            binding.amountText.text = it.money
            // A null withdraw_money prints an empty amount between the words.
            binding.withdrawalNumText.text = "可提现 ${it.withdraw_money.orEmpty()} 元"
        }
    }

    /**
     * Loading here rather than in initView refreshes the balance on every return to the page.
     */
    override fun onResume() {
        super.onResume()
        vm.loadBalance()
    }
}
