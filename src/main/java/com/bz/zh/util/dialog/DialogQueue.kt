/*
 * Queues dialogs so that only one shows at a time, through the single instance from getInstance.
 * pending and showing are touched only on the main thread: enqueue reposts itself there from other
 * threads, and lifecycle callbacks arrive there. showNext loops until a dialog is showing or
 * nothing is pending. Each shown dialog gets an observer whose ON_DESTROY calls onDialogGone,
 * which frees the slot and shows the next request.
 */
package com.bz.zh.util.dialog

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Shows queued dialogs one at a time: the lowest priority first, and in enqueue order among equal
 * priorities. The next one is shown when the current dialog is destroyed. Requests whose activity
 * is finishing or cannot show a dialog any more are dropped.
 */
class DialogQueue private constructor() {
    private val pending = ArrayList<DialogRequest>()
    private var showing: DialogRequest? = null
    private val mainHandler = Handler(Looper.getMainLooper())

    fun enqueue(request: DialogRequest) {
        // Calls from another thread return at once; the request is added later, when the main
        // thread runs the posted call.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post { enqueue(request) }
            return
        }
        pending.add(request)
        showNext()
    }

    private fun showNext() {
        while (showing == null) {
            // minByOrNull keeps the first of equal minima. Example: pending priorities 2, 1, 1 in
            // that order pick the first 1, which gives enqueue order among equals.
            val next = pending.minByOrNull { it.priority } ?: return
            pending.remove(next)
            // A request whose activity is finishing or destroyed is removed and never shown; the
            // loop goes on to the next.
            if (next.activity.isFinishing || next.activity.isDestroyed) continue
            showing = next
            // The observer is attached before show, so the destroy event that frees the slot
            // cannot be missed.
            next.dialog.lifecycle.addObserver(object : LifecycleEventObserver {
                override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                    if (event == Lifecycle.Event.ON_DESTROY) {
                        source.lifecycle.removeObserver(this)
                        onDialogGone(next)
                    }
                }
            })
            try {
                // The dialog's class name is used as the fragment tag.
                next.dialog.show(next.activity.supportFragmentManager, next.dialog.javaClass.name)
            } catch (e: IllegalStateException) {
                // The activity has saved its state, so the dialog cannot be added any more.
                showing = null
            }
        }
    }

    private fun onDialogGone(request: DialogRequest) {
        // The identity check makes a destroy event from a request that is no longer showing do
        // nothing.
        if (showing === request) {
            showing = null
            showNext()
        }
    }

    companion object {
        /**
         * Created on first use.
         */
        private val queue by lazy { DialogQueue() }

        @JvmStatic
        fun getInstance(): DialogQueue = queue
    }
}
