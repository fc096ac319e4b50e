/*
 * Reports rows of a RecyclerView that are at least half visible. The adapter calls exposeData when
 * a row attaches and exposePosition when it detaches. Nothing is checked until startExposure,
 * which adds the scroll listener and posts the first check. Candidates added before that are kept
 * and checked then. Checks run when scrolling turns idle, or through one posted runnable, with
 * checkPosted letting at most one be queued. pause stops checks, resume clears what was reported,
 * and destroy drops all state and the callback.
 */
package com.bz.zh.util.exposure

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Reports rows of a RecyclerView that are at least half visible once scrolling stops. A row is
 * reported once while it stays attached; after it is detached, or after pause and resume, it can
 * be reported again. Rows become candidates through exposeData and stop being ones through
 * exposePosition.
 */
class RVItemExposureUtil<T>(private val recyclerView: RecyclerView) {
    private class Candidate<T>(val data: T, val view: View)

    /**
     * Keyed by adapter position; insertion order sets the order of each reported batch. Re-adding
     * a position keeps its slot and replaces its data and view.
     */
    private val candidates = LinkedHashMap<Int, Candidate<T>>()
    /**
     * Positions already reported, so a row is not reported twice while attached.
     */
    private val reported = HashSet<Int>()
    private var callback: ((List<ExposureItem<T>>) -> Unit)? = null
    private var started = false
    private var paused = false
    /**
     * Stops a burst of exposeData calls in one frame from queuing more than one check.
     */
    private var checkPosted = false

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                check()
            }
        }
    }

    private val checkRunnable = Runnable {
        checkPosted = false
        check()
    }

    fun setOnExposeCallback(callback: (List<ExposureItem<T>>) -> Unit) {
        this.callback = callback
    }

    fun exposeData(data: T, position: Int, view: View) {
        candidates[position] = Candidate(data, view)
        postCheck()
    }

    fun exposePosition(position: Int, view: View) {
        candidates.remove(position)
        // Clearing the reported flag lets the row be reported again when it comes back.
        reported.remove(position)
    }

    fun startExposure() {
        // A second call does nothing, so the scroll listener is added only once.
        if (started) return
        started = true
        recyclerView.addOnScrollListener(scrollListener)
        postCheck()
    }

    fun pause() {
        paused = true
    }

    fun resume() {
        paused = false
        // Clearing reported makes every visible row report again after a resume.
        reported.clear()
        postCheck()
    }

    fun destroy() {
        started = false
        recyclerView.removeOnScrollListener(scrollListener)
        // Removing the pending runnable stops a check after destroy. checkPosted is left
        // unchanged, but started is false, so postCheck does nothing anyway.
        recyclerView.removeCallbacks(checkRunnable)
        candidates.clear()
        reported.clear()
        callback = null
    }

    private fun postCheck() {
        if (started && !checkPosted) {
            checkPosted = true
            recyclerView.post(checkRunnable)
        }
    }

    private fun check() {
        // Checks during a scroll are skipped; the idle event that follows runs the check again.
        if (!started || paused || recyclerView.scrollState != RecyclerView.SCROLL_STATE_IDLE) return
        val exposed = ArrayList<ExposureItem<T>>()
        val rect = Rect()
        for ((position, candidate) in candidates) {
            if (position in reported) continue
            val view = candidate.view
            // getLocalVisibleRect returns false when the row is fully clipped. Example: a 200px
            // row with 100px visible gives 200 >= 200 and is reported; with 99px visible, 198 <
            // 200, it waits.
            if (view.isShown && view.height > 0 && view.getLocalVisibleRect(rect) &&
                rect.height() * 2 >= view.height
            ) {
                // The row is marked before the callback runs, so it counts as reported even when
                // no callback is set.
                reported.add(position)
                exposed.add(ExposureItem(candidate.data))
            }
        }
        if (exposed.isNotEmpty()) {
            callback?.invoke(exposed)
        }
    }
}
