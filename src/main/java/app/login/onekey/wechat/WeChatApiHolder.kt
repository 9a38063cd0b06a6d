package app.login.onekey.wechat

import com.tencent.mm.opensdk.openapi.IWXAPI

/** The WeChat api made for the running WeChat sign-in, until its answer comes. */
object WeChatApiHolder {
    var api: IWXAPI? = null
}
