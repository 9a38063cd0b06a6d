package com.obvovik.lanling.event

/** The server's answer envelope, {"code": 0, "message": "", "data": {...}}, read by fastjson. */
class BaseResponse {
    var code: Int = 0
    var message: String? = null
    var data: Any? = null
}
