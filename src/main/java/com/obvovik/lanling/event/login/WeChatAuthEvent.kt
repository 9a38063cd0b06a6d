package com.obvovik.lanling.event.login

import com.obvovik.base.event.BaseEvent

/** WeChat's answer to an auth request: its error code (0 is success) and the auth code. */
class WeChatAuthEvent(val errCode: Int, val code: String?) : BaseEvent() {
    val isSuccess: Boolean
        get() = errCode == 0
}
