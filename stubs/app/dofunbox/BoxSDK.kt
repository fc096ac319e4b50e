// Stand-in for DoFun's virtual-app container SDK (a host program, not served): there is no container, so nothing runs in it to stop or clear.
package app.dofunbox

import android.content.Context

class BoxSDK private constructor() {

    fun killAppByPkg(packageName: String?) {
    }

    fun killAllApps() {
    }

    fun deleteLoginData(context: Context, packageName: String?) {
    }

    companion object {
        private val instance = BoxSDK()

        @JvmStatic
        fun getInstance() = instance
    }
}
