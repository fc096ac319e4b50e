/*
 * Reads a String list extra from the Activity intent on each invocation, returning a new empty
 * list when it is missing.
 */
package com.bz.zh.extension

import android.app.Activity

internal class StringArrayListExtraLambda(
    private val activity: Activity,
    private val key: String,
) : () -> ArrayList<String> {

    override fun invoke(): ArrayList<String> {
        return activity.intent.getStringArrayListExtra(key) ?: ArrayList()
    }
}
