/*
 * Install-attribution listener that passes the install's parameter data to the fragment's
 * applyShareParams, or null when no data arrived.
 */
package app.register.profile

import cn.net.shoot.sharetracesdk.AppData
import cn.net.shoot.sharetracesdk.ShareTraceInstallListener

class ShareTraceInstallHandler(private val fragment: RegisterSecondFragment) : ShareTraceInstallListener {

    override fun onInstall(appData: AppData?) {
        fragment.applyShareParams(appData?.paramsData)
    }

    /**
     * Errors are ignored, so applyShareParams is simply not called.
     */
    override fun onError(code: Int, message: String?) {
    }
}
