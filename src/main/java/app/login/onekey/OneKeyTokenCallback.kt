/*
 * Turns a one-key login SDK result into a server login request. On code 1000, the token from the
 * JSON result is sent with device ids to the one-key login URL. The request is tagged with
 * LoginEventHandler.requestTag, so the server answer reaches
 * LoginEventHandler.onEvent(LoginEvent). Codes 1003, 1014, 1019 and 1023 are passed to the caller
 * as errors and logged; any other code is ignored.
 */
package app.login.onekey

import android.os.Bundle
import android.util.Log
import androidx.core.os.bundleOf
import app.font.ApiUrls
import app.login.onekey.request.OneKeyLoginRequestHandler
import base.analytics.AnalyticsTracker
import app.base.request.EventRequestBuilder
import com.ishumei.smantifraud.SmAntiFraud
import com.obvovik.lanling.event.login.LoginEvent
import org.json.JSONException
import org.json.JSONObject
import lib.common.core.base.Analytics
import sdk.callback.LoginCallback

/**
 * 一键登录结果回调，成功时用 token 请求登录
 */
internal class OneKeyTokenCallback(private val callback: LoginCallback) : d.m.a.g.g {
    override fun a(code: Int, result: String) {
        if (code == 1000) {
            try {
                val json = JSONObject(result)
                val token = json.optString("token")
                // optString returns an empty string for a missing key, so an absent token and an
                // empty token both end as an error.
                if (token.isEmpty()) {
                    callback.onError(Exception("can't one key login"))
                    return
                }
                Log.d("OneKeyLoginController", "start one key")
                // onSuccess runs before the server request is queued; the server's verdict arrives
                // later as a LoginEvent, not through this callback.
                callback.onSuccess()
                val builder = EventRequestBuilder.forEvent(LoginEvent::class.java)
                builder.requestData.setRequestUrl(ApiUrls.oneKeyLoginUrl)
                builder.request.setPostEventWhenFail(true)
                builder.requestData.addQueryData("token", token)
                builder.requestData.addQueryData("deviceId", SmAntiFraud.getDeviceId())
                builder.requestData.addQueryData("bytedanceDeviceId", Analytics.getInstance().getBytedanceDeviceId(""))
                builder.request.setRequestHandler(OneKeyLoginRequestHandler(LoginEventHandler.requestTag))
                builder.request.enqueue()

                val bundle = Bundle()
                bundle.putString("action_result", "0")
                val tracker = Analytics.getInstance().tracker
                if (tracker != null) {
                    (tracker as AnalyticsTracker).logEvent("oneclick_SDK_result", bundle)
                }
                Analytics.getInstance().flush()
            } catch (e: JSONException) {
                // Only invalid JSON is caught here; a result that does not parse becomes a generic
                // login error.
                e.printStackTrace()
                callback.onError(Exception("can't one key login"))
            }
        } else if (code == 1003
            || code == 1014
            || code == 1019
            || code == 1023
        ) {
            // The raw result string becomes the error message, and the numeric code is logged as
            // action_result, e.g. "1019".
            callback.onError(Exception(result))
            val bundle = bundleOf("action_result" to code.toString())
            val tracker = Analytics.getInstance().tracker
            if (tracker != null) {
                (tracker as AnalyticsTracker).logEvent("oneclick_SDK_result", bundle)
            }
            Analytics.getInstance().flush()
        }
    }
}
