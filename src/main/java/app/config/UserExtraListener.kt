/*
 * Applies a finished user-extra request to the shared UserExtra instance. It copies the response's
 * permission list and fields from its config object, then calls syncUserExtra(). A failed request
 * changes nothing.
 */
package app.config

import app.user.model.NotificationSwitches
import com.uc.webview.export.internal.utility.a_2
import com.obvovik.base.event.NoReceiverJsonEvent
import com.obvovik.lanling.feature.user.model.UserExtra
import com.obvovik.lanling.feature.vip.model.VipInfo
import core.request.RequestFinishCallback
import `in`.srain.cube.request.FailData

class UserExtraListener: RequestFinishCallback {
    override fun onRequestFinish(`object`: Any?) {
        // A null argument or a null jsonData skips every update. A non-null object of another type
        // makes the cast throw.
        val event = `object` as NoReceiverJsonEvent?
        event?.jsonData?.also { jsonData ->
            UserExtra.getInstance()!!.also { userExtra ->
                if (jsonData.has("permission")) {
                    userExtra.permission = jsonData.optJson("permission").asList()
                }
                val data = jsonData.optJson("config")
                // The whole config object is stored as extraData before single keys are read from
                // it.
                userExtra.extraData = a_2.c(data)
                // Keys are copied only when present, so an absent key keeps the earlier value.
                if (data.has("verify")) {
                    userExtra.verifyStatus = data.optString("verify")
                }
                if (data.has("userHadRecharge")) {
                    userExtra.hadRecharge = data.optBoolean("userHadRecharge")
                }
                if (data.has("fullVerify")) {
                    userExtra.fullVerifyStatus = data.optString("fullVerify")
                }
                if (data.has("vipType")) {
                    userExtra.vipType = data.optString("vipType")
                }
                // Unlike the other config fields, baseSetting is replaced on every response,
                // whether or not its key is present.
                userExtra.baseSetting = NotificationSwitches(data.optJson("baseSetting"))
                if (data.has("vipInfo")) {
                    userExtra.vipInfo = VipInfo(data.optJson("vipInfo"))
                }
                if (data.has("userGroup")) {
                    userExtra.userGroup = a_2.c(data.optJson("userGroup"))
                }
                userExtra.syncUserExtra()
            }
        }
    }

    override fun onRequestFail(data: FailData?) {
    }
}
