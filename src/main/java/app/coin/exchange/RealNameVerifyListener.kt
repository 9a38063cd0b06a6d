/*
 * When the verification SDK finishes, shows the result's message as a toast. It also logs a
 * "verifyFull" app event carrying the RPResult's code and message.
 */
package app.coin.exchange

import com.alibaba.security.realidentity.RPEventListener
import com.alibaba.security.realidentity.RPResult
import com.obvovik.lanling.log.AppLogClient
import base.toast.ToastManager
import core.util.log.AppLogEvent

class RealNameVerifyListener : RPEventListener() {
    override fun onFinish(result: RPResult, code: String, message: String) {
        ToastManager.getInstance().show(result.message, false)
        AppLogClient.getInstance().log(AppLogEvent("verifyFull").apply {
            put("code", result.code)
            put("message", result.message)
        })
    }
}
