package app.login.onekey.request

import com.obvovik.lanling.event.login.WechatLoginEvent
import `in`.srain.cube.request.FailData
import `in`.srain.cube.request.JsonData
import `in`.srain.cube.request.RequestHandler

/** Answers a WeChat login request: its WechatLoginEvent, tagged, or the same event marked failed. */
class WeChatLoginRequestHandler(private val requestTag: Any) : RequestHandler<WechatLoginEvent> {

    override fun processOriginData(jsonData: JsonData): WechatLoginEvent = WechatLoginEvent(requestTag, jsonData.optJson("data"))

    override fun onRequestFinish(event: WechatLoginEvent?) {
        event?.post()
    }

    override fun onRequestFail(failData: FailData?) {
        WechatLoginEvent(requestTag, JsonData.newMap()).fail(failData).post()
    }
}
