// Stand-in for the ThinkingData auto-track hooks (not served): clicks and shown fragments become events of every ThinkingAnalyticsSDK instance.
package cn.thinkingdata.android.aop

import android.os.Bundle
import android.view.View
import android.widget.TextView
import cn.thinkingdata.android.ThinkingAnalyticsSDK
import org.json.JSONObject

object ThinkingDataAutoTrackHelper {

    @JvmStatic
    @JvmOverloads
    fun trackViewOnClick(view: View?, content: String? = null) {
        if (view == null) return
        val properties = JSONObject().put("#element_type", view.javaClass.simpleName)
        val text = content?.takeIf { it.isNotEmpty() } ?: (view as? TextView)?.text?.toString()
        if (!text.isNullOrEmpty()) properties.put("#element_content", text)
        if (view.id != View.NO_ID) {
            properties.put("#element_id", runCatching { view.resources.getResourceEntryName(view.id) }.getOrDefault(view.id.toString()))
        }
        // The SDK's ta_app_click also carries #screen_name and #title, and it is recorded only
        // where auto-track includes clicks. Here every instance records it without those
        // properties.
        ThinkingAnalyticsSDK.all().forEach { it.track("ta_app_click", properties) }
    }
}

object FragmentTrackHelper {

    @JvmStatic
    fun onFragmentViewCreated(fragment: Any, view: View, savedInstanceState: Bundle?) {
    }

    @JvmStatic
    fun trackFragmentResume(fragment: Any) = trackView(fragment)

    @JvmStatic
    fun trackFragmentPause(fragment: Any) {
    }

    @JvmStatic
    fun trackOnHiddenChanged(fragment: Any, hidden: Boolean) {
        if (!hidden) trackView(fragment)
    }

    @JvmStatic
    fun trackFragmentSetUserVisibleHint(fragment: Any, isVisibleToUser: Boolean) {
        if (isVisibleToUser) trackView(fragment)
    }

    private fun trackView(fragment: Any) {
        val properties = JSONObject().put("#screen_name", fragment.javaClass.name)
        ThinkingAnalyticsSDK.all().forEach { it.track("ta_app_view", properties) }
    }
}
