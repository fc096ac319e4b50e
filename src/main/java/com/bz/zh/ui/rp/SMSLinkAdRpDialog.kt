/*
 * Shows a dialog with the new red-packet balance and a list of packets, both read from an
 * SmsLinkRPVO. newInstance stores that object in the fragment arguments under "data", and
 * setupViews reads it back, so the dialog has to be created through newInstance. A missing
 * argument still shows the dialog: the balance reads "¥" alone and the list is empty. The close
 * text dismisses it.
 */
package com.bz.zh.ui.rp

import android.os.Bundle
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.bz.zh.R
import com.bz.zh.adapter.SMSLinkAdRpAdapter
import com.bz.zh.base.BaseDialogFragment
import com.bz.zh.vo.SmsLinkRPVO

/**
 * The red packets newly sent by an SMS link: their total and each packet, shown once on entry
 * from the deep link.
 */
class SMSLinkAdRpDialog : BaseDialogFragment<ViewBinding>({ inflater, parent, attach ->
    val root = inflater.inflate(R.layout.dialog_sms_link_rp, parent, attach)
    /**
     * ViewBinding has a single method, getRoot, so this lambda is the binding and returns the
     * inflated root; views are then found by id.
     */
    ViewBinding { root }
}) {

    companion object {
        fun newInstance(data: SmsLinkRPVO): SMSLinkAdRpDialog {
            return SMSLinkAdRpDialog().apply {
                // The arguments are kept when the fragment is recreated, so the data outlives the
                // instance built here.
                arguments = Bundle().apply { putSerializable("data", data) }
            }
        }
    }

    override fun setupViews() {
        @Suppress("DEPRECATION")
        val data = arguments?.getSerializable("data") as SmsLinkRPVO?
        binding.root.findViewById<TextView>(R.id.tv_hb_balance)!!.text = "¥${data?.newHbBalance.orEmpty()}"
        val recyclerView = binding.root.findViewById<RecyclerView>(R.id.rv_sms_link_rp)!!
        recyclerView.layoutManager = LinearLayoutManager(hostContext)
        // A null list falls back to an empty one, so the adapter never receives null.
        recyclerView.adapter = SMSLinkAdRpAdapter(data?.popHbList ?: ArrayList())
        binding.root.findViewById<TextView>(R.id.tv_close)!!.setOnClickListener { dismissDialog() }
    }
}
