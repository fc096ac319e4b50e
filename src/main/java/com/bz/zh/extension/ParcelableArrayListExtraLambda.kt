/*
 * Reads the Activity intent's Parcelable list extra under the given key each time it is invoked,
 * giving null when absent.
 */
package com.bz.zh.extension

import android.app.Activity
import android.os.Parcelable

class ParcelableArrayListExtraLambda(
    private val activity: Activity,
    private val key: String,
) : () -> ArrayList<Parcelable>? {

    override fun invoke(): ArrayList<Parcelable>? {
        return activity.intent.getParcelableArrayListExtra(key)
    }
}
