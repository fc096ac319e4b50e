/*
 * Gathers small top-level helpers used across the app: lazily built shared caches and a Gson
 * instance, click throttling, settings and install intents, null-default conversions, and lazy
 * readers for Activity extras and Fragment arguments. Click throttling keeps its state on each
 * View as two tags, the delay and the last click time. Both setOnTriggerClickListener and
 * isClickAllowed read and update these tags, so using both on one view makes them share one timer.
 * The settings helpers fall back from notification settings to the app details page, and
 * installApk builds its intent through createInstallIntent before checking that some activity can
 * handle it.
 */
package com.bz.zh.extension

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.util.Log
import android.view.View
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import cn.thinkingdata.android.aop.ThinkingDataAutoTrackHelper
import com.bz.zh.R
import com.bz.zh.cache.SpCache
import com.google.gson.Gson
import com.hjq.toast.ToastUtils
import com.orhanobut.logger.Logger
import java.io.File

/**
 * Each holder builds its value on the first get from any thread, under a lock, and the getters
 * below then return that same instance for the life of the process.
 */
private val userCacheLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { createUserCache() }

private val appCacheLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { createAppCache() }

private val deviceCacheLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { createDeviceCache() }

private val gsonLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
    createGson()
}

/**
 * Exact, case-sensitive comparisons; any other spelling or surrounding whitespace gives false.
 */
fun String.isZhwdd(): Boolean {
    return this == "zhwdd"
}

fun String.isZhwyy(): Boolean {
    return this == "zhwyy"
}

fun String.isZhwxx(): Boolean {
    return this == "zhwxx"
}

fun String.isZhw51(): Boolean {
    return this == "zhw51"
}

/**
 * The delay is stored per view, so calling setOnTriggerClickListener again replaces the earlier
 * delay for that view.
 */
private fun <T : View> T.setTriggerDelay(delay: Long) {
    setTag(R.id.triggerDelayKey, delay)
}

/**
 * With no stored delay, 600 ms applies, matching the setOnTriggerClickListener default.
 */
private fun <T : View> T.getTriggerDelay(): Long = getTag(R.id.triggerDelayKey) as Long? ?: 600L

private fun <T : View> T.setTriggerLastTime(triggerLastTime: Long) {
    setTag(R.id.triggerLastTimeKey, triggerLastTime)
}

private fun <T : View> T.getTriggerLastTime(): Long = getTag(R.id.triggerLastTimeKey) as Long? ?: 600L

/*忽略距上次点击不足 delay 毫秒的点击*/
fun <T : View> T.setOnTriggerClickListener(delay: Long = 600L, block: (T) -> Unit) {
    setTriggerDelay(delay)
    // With delay 600, take a click accepted at time T, then clicks at T+400 and T+900: the second
    // is dropped (400 < 600), and because the time is recorded even for dropped clicks, the third
    // is measured from T+400 and dropped too (500 < 600).
    setOnClickListener { view ->
        val currentTimeMillis = System.currentTimeMillis()
        val isPass = currentTimeMillis - getTriggerLastTime() >= getTriggerDelay()
        setTriggerLastTime(currentTimeMillis)
        if (isPass) {
            block.invoke(this)
        }
        // Tracking runs for every click, whether or not the block was run.
        ThinkingDataAutoTrackHelper.trackViewOnClick(view)
    }
}

fun getUserCache(): SpCache {
    return userCacheLazy.value
}

fun getAppCache(): SpCache {
    return appCacheLazy.value
}

fun getDeviceCache(): SpCache {
    return deviceCacheLazy.value
}

fun getGson(): Gson {
    return gsonLazy.value
}


fun Context.openNotificationSettings() {
    try {
        val intent = Intent()
        // From O the package goes in the platform extra; older versions read app_package and
        // app_uid. Any failure to start falls back to the app details page.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
            intent.putExtra("android.provider.extra.APP_PACKAGE", packageName)
        } else {
            intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
            intent.putExtra("app_package", packageName)
            intent.putExtra("app_uid", applicationInfo.uid)
        }
        startActivity(intent)
    } catch (e: Exception) {
        Logger.e(Log.getStackTraceString(e))
        openAppDetailsSettings()
    }
}

fun Context.openAppDetailsSettings() {
    try {
        val intent = Intent().apply {
            action = "android.settings.APPLICATION_DETAILS_SETTINGS"
            data = Uri.fromParts("package", packageName, null)
        }
        // When no activity resolves, nothing opens and no message is shown.
        if (packageManager?.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
            startActivity(intent)
        }
    } catch (e: Exception) {
        Logger.e(Log.getStackTraceString(e))
    }
}

fun Context.installApk(downloadApkPath: String) {
    try {
        val intent = createInstallIntent(this, downloadApkPath)
        // A null intent, which means building it failed, or no matching activity leaves the call
        // as a silent no-op.
        if (intent != null && packageManager.queryIntentActivities(intent, 0).size > 0) {
            startActivity(intent)
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

fun String?.stringOrDefault(defaultValue: String = "") = this ?: defaultValue

fun CharSequence?.charSequenceOrDefault(defaultValue: CharSequence = "") =
    this ?: defaultValue

fun Int?.intOrDefault(defaultValue: Int = 0) = this ?: defaultValue

fun floatOrZero(value: Float?) = value ?: 0f

fun Double?.doubleOrDefault(defaultValue: Double = 0.0) = this ?: defaultValue

fun longOrZero(value: Long?) = value ?: 0L


/**
 * Uses the same tags as setOnTriggerClickListener, so a check here also moves that view's last click time.
 */
fun isClickAllowed(view: View): Boolean {
    return shouldPassClick(view)
}

fun toBooleanOrFalse(value: Boolean?) = value ?: false

fun showToastIfNotEmpty(message: String?) {
    if (message.isNullOrEmpty().not()) {
        ToastUtils.show(message)
    }
}

/**
 * Each of these lazy readers fetches its value once, on first access, and caches it, so the intent
 * or arguments must be in place by then and later changes are not seen; a missing key gives the
 * empty or zero default.
 */
fun Activity.lazyStringExtra(key: String): Lazy<String> {
    return lazy {
        intent.getStringExtra(key).orEmpty()
    }
}

fun Activity.lazyDoubleExtra(key: String): Lazy<Double> {
    return lazy {
        intent.getDoubleExtra(key, 0.0)
    }
}

fun Activity.lazyBooleanExtra(key: String): Lazy<Boolean> {
    return lazy {
        intent.getBooleanExtra(key, false)
    }
}

fun Activity.lazyIntExtra(key: String, defaultValue: Int = 0): Lazy<Int> {
    return lazy {
        intent.getIntExtra(key, defaultValue)
    }
}

fun Fragment.lazyStringArgument(key: String): Lazy<String> {
    return lazy {
        arguments?.getString(key, "") ?: ""
    }
}

fun Fragment.argDouble(key: String): Lazy<Double> {
    return lazy {
        arguments?.getDouble(key, 0.0) ?: 0.0
    }
}

fun Fragment.argBoolean(key: String): Lazy<Boolean> {
    return lazy {
        arguments?.getBoolean(key, false) ?: false
    }
}

fun Fragment.argInt(key: String): Lazy<Int> {
    return lazy {
        arguments?.getInt(key, 0) ?: 0
    }
}

/**
 * Same check as the click listener: the current time is stored even when the click is rejected, so
 * rapid repeated calls keep extending the quiet period.
 */
private fun shouldPassClick(currentView: View): Boolean {
    val currentTime = System.currentTimeMillis()
    val isPass = currentTime - currentView.getTriggerLastTime() >= currentView.getTriggerDelay()
    currentView.setTriggerLastTime(currentTime)
    return isPass
}

private fun createInstallIntent(context: Context, downloadApkPath: String): Intent? {
    return try {
        val intent = Intent(Intent.ACTION_VIEW)
        // NEW_TASK lets the intent start from a non-Activity context such as the application.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        val apkFile = File(downloadApkPath)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // From N a file URI can't be handed to another app, so the APK is shared through this
            // app's FileProvider, whose authority must be the package name plus .fileprovider,
            // with read permission granted to the receiving installer.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION)
            val contentUri =
                FileProvider.getUriForFile(
                    context,
                    context.packageName + ".fileprovider",
                    apkFile
                )
            intent.setDataAndType(
                contentUri,
                "application/vnd.android.package-archive"
            )
        } else {
            intent.setDataAndType(
                Uri.fromFile(apkFile),
                "application/vnd.android.package-archive"
            )
        }
        intent
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}

/**
 * The game id itself; a missing id gives 0.
 */
fun Int?.gameKind(): Int = this ?: 0

/**
 * A game id from a link query value; a missing or non-numeric value gives 0.
 */
fun String?.parseGameId(): Int = this?.trim()?.toIntOrNull() ?: 0
