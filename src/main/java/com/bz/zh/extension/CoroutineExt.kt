/*
 * Starts a fire-and-forget coroutine whose exceptions are handed to onError instead of
 * propagating, with onFinally run last whether the block succeeds, fails or is cancelled; failures
 * inside either callback are logged and swallowed.
 */
package com.bz.zh.extension

import android.util.Log
import com.orhanobut.logger.Logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/*对结果不关心的安全的异步事务*/
fun CoroutineScope.safetyLaunch(
    context: CoroutineContext = EmptyCoroutineContext,
    onError: ((e: Throwable?) -> Unit)? = null,
    onFinally: (() -> Unit)? = null,
    block: suspend CoroutineScope.() -> Unit,
) {
    launch(context) {
        try {
            // coroutineScope waits for coroutines the block launches, so their failures are caught
            // here as well. Cancellation arrives as an Exception too, so onError also sees it.
            coroutineScope(block)
        } catch (ex: Exception) {
            try {
                onError?.invoke(ex)
            } catch (onErrorException: Exception) {
                Logger.e(
                    "CoroutineExt %s",
                    "occurs exception in ${Log.getStackTraceString(onErrorException)}"
                )
            }
        } finally {
            try {
                onFinally?.invoke()
            } catch (onFinalException: Exception) {
                Logger.e(
                    "CoroutineExt %s",
                    "occurs exception in ${Log.getStackTraceString(onFinalException)}"
                )
            }
        }
    }
}
