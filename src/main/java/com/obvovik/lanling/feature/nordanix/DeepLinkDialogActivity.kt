package com.obvovik.lanling.feature.nordanix

import android.os.Bundle
import app.base.request.EventRequestBuilder
import app.common.main.ui.base.BaseActivity
import app.font.ApiUrls
import app.nordanix.WeChatQueryCallback
import com.obvovik.lanling.event.user.GetUserWeChatEvent
import `in`.srain.cube.request.FailData
import `in`.srain.cube.request.JsonData
import `in`.srain.cube.request.RequestDefaultHandler

/**
 * Opened by a link of the app (the scheme and host of the manifest's filter, path /dialog/...): shows
 * the dialog it names over the screen below and finishes when the dialog closes. /dialog/wechat?uid=
 * shows that user's WeChat (USER_WECHAT_URL); any other link finishes.
 */
class DeepLinkDialogActivity : BaseActivity() {

    override fun isSetRequestedOrientationPortrait() = false

    override fun onCreateSafelyAfterAppFinishInit(savedInstanceState: Bundle?) {
        super.onCreateSafelyAfterAppFinishInit(savedInstanceState)
        if (savedInstanceState != null) return
        val link = intent.data
        when (link?.path) {
            "/dialog/wechat" -> queryWeChat(link.getQueryParameter("uid") ?: "")
            else -> finish()
        }
    }

    private fun queryWeChat(uid: String) {
        val callback = WeChatQueryCallback(this)
        val builder = EventRequestBuilder.create(GetUserWeChatEvent::class.java)
        builder.requestData.setRequestUrl(ApiUrls.USER_WECHAT_URL)
        builder.requestData.addQueryData("userId", uid)
        builder.request.setRequestHandler(object : RequestDefaultHandler<GetUserWeChatEvent>() {
            override fun processOriginData(originData: JsonData) = GetUserWeChatEvent(builder, originData.optJson("data"))

            override fun onRequestFinish(data: GetUserWeChatEvent) = callback.onSuccess(data)

            override fun onRequestFail(failData: FailData?) = callback.onError(RuntimeException("user wechat request failed: ${failData?.errorType}"))
        })
        builder.request.enqueue()
    }
}
