package app.login.onekey.request

import com.obvovik.lanling.event.login.LoginEvent
import `in`.srain.cube.request.FailData
import `in`.srain.cube.request.JsonData
import `in`.srain.cube.request.RequestHandler

/** Answers a one-key login request: its LoginEvent, tagged, or the same event marked failed. */
class OneKeyLoginRequestHandler(private val requestTag: Any) : RequestHandler<LoginEvent> {

    override fun processOriginData(jsonData: JsonData): LoginEvent = LoginEvent(requestTag, jsonData.optJson("data"))

    override fun onRequestFinish(event: LoginEvent?) {
        event?.post()
    }

    override fun onRequestFail(failData: FailData?) {
        LoginEvent(requestTag, JsonData.newMap()).fail(failData).post()
    }
}
