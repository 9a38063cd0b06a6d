/*
 * Handles each tick of the 15 second state-report timer, ignoring the tick value: if the user
 * passes UserData.MessageFilter and DebugConfig.isTestEnv() is false, it sends whether the app is
 * in the foreground, with retry "false", to APP_STATE_REPORT under the controller's requestTag.
 */
package app.main

import com.obvovik.base.net.request.JsonEventRequest
import com.obvovik.base.event.NoReceiverJsonEvent
import app.font.ApiUrls
import app.base.user.UserData
import lib.common.core.base.DebugConfig
import core.lifecycle.AppActivityLifecycleCallbacks
import io.reactivex.functions.Consumer

internal class StateReportConsumer(private val controller: MainPageController) : Consumer<Any> {

    override fun accept(t: Any) {
        if (!UserData.MessageFilter.check()) {
            return
        }

        if (!DebugConfig.isTestEnv()) {
            val event = JsonEventRequest(controller.requestTag, NoReceiverJsonEvent::class.java)
            event.requestData.addQueryData(
                "state", AppActivityLifecycleCallbacks.getInstance().isForeground()
            )
            event.requestData.addQueryData("retry", "false")
            event.requestData.setRequestUrl(ApiUrls.APP_STATE_REPORT)
            event.enqueue()
        }
    }
}
