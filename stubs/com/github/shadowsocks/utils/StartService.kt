// Stand-in for the shadowsocks start contract (not served): starts the core at once; as upstream, true means the start failed.
package com.github.shadowsocks.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.github.shadowsocks.Core

class StartService : ActivityResultContract<Void?, Boolean>() {

    override fun getSynchronousResult(context: Context, input: Void?): SynchronousResult<Boolean> {
        Core.startService()
        return SynchronousResult(false)
    }

    override fun createIntent(context: Context, input: Void?): Intent = Intent()

    override fun parseResult(resultCode: Int, intent: Intent?): Boolean = resultCode != Activity.RESULT_OK
}
