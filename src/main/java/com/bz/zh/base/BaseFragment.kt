/*
 * Subclasses pass their binding's inflate function and fill the init hooks. The view, its loading
 * observer and the hooks are set up each time the view is created, so a rebuilt view runs
 * initView, initEvent and initData again. Unlike the activity base, it tracks on every resume
 * without checking for an annotation.
 */
package com.bz.zh.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.viewbinding.ViewBinding
import com.bz.zh.vo.ScreenAutoTrackerVO

/**
 * Base of the app's fragments. It inflates the binding as the view, then runs initView, initEvent
 * and initData. It shows a loading dialog while loadingLiveData says so, tracks the page view
 * from getScreenAutoTrackerVO on resume, and offers the login state and the way to the login
 * screen.
 */
abstract class BaseFragment<VB : ViewBinding>(
    private val inflate: (LayoutInflater, ViewGroup?, Boolean) -> VB
) : Fragment() {

    lateinit var binding: VB

    /**
     * The host from onAttach, used for the dialog and the login intent.
     */
    lateinit var mContext: Context

    /** True shows the loading dialog, false hides it. */
    val loadingLiveData = MutableLiveData<Boolean>()

    private var loadingDialog: LoadingDialog? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The observer is tied to the view's lifecycle and goes with the view. LiveData replays
        // its last value, so a rebuilt view shows the dialog again if that value was true.
        loadingLiveData.observe(viewLifecycleOwner) { show ->
            val dialog = loadingDialog ?: LoadingDialog(mContext).also { loadingDialog = it }
            dialog.setShowing(show)
        }
        initView()
        initEvent()
        initData()
    }

    override fun onResume() {
        super.onResume()
        trackScreen(getScreenAutoTrackerVO())
    }

    override fun onDestroyView() {
        // Dropping the reference makes the next view build a fresh dialog.
        loadingDialog?.dismiss()
        loadingDialog = null
        super.onDestroyView()
    }

    open fun initView() {}

    abstract fun initEvent()

    open fun initData() {}

    /** The page view reported on resume; null reports none. */
    open fun getScreenAutoTrackerVO(): ScreenAutoTrackerVO? = null

    fun isLoggedIn(): Boolean = isUserLoggedIn()

    fun getUserToken(): String = userToken()

    /** Opens the login screen; [from] names the page that asked, for the login statistics. */
    fun goLogin(from: String = "") {
        // Uses mContext, so call it only after onAttach.
        startActivity(loginIntent(mContext, from))
    }
}
