/*
 * Subclasses pass their binding's inflate function and fill setupViews, and setupWindow if the
 * window needs sizing. Android calls onAttach, onCreate, onCreateView, onViewCreated and onStart
 * in that order. So the style is set before the dialog is built, and the window exists when
 * setupWindow runs.
 */
package com.bz.zh.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StyleRes
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.viewbinding.ViewBinding

/**
 * Base of the app's dialogs: a title-less dialog in getThemeResId's theme whose content is the
 * binding. setupViews runs once the view exists, setupWindow each time the dialog shows.
 */
abstract class BaseDialogFragment<VB : ViewBinding>(
    private val inflate: (LayoutInflater, ViewGroup?, Boolean) -> VB
) : DialogFragment() {

    lateinit var binding: VB

    /**
     * The host from onAttach, usable from then on.
     */
    lateinit var hostContext: Context

    override fun onAttach(context: Context) {
        super.onAttach(context)
        hostContext = context
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run before the dialog is created, which is why it sits in onCreate.
        setStyle(STYLE_NO_TITLE, getThemeResId())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Not attached here; the dialog puts the root in its own window.
        binding = inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    override fun onStart() {
        super.onStart()
        setupWindow()
    }

    /** 0 keeps the default dialog theme. */
    @StyleRes
    open fun getThemeResId(): Int = 0

    abstract fun setupViews()

    open fun setupWindow() {}

    fun showDialog(manager: FragmentManager) {
        // Every instance of a subclass uses that subclass's simple name as its tag.
        show(manager, javaClass.simpleName)
    }

    fun dismissDialog() {
        // Does not throw when the host's state is already saved, for example after it has stopped.
        dismissAllowingStateLoss()
    }
}
