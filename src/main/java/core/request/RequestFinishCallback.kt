package core.request

import `in`.srain.cube.request.FailData

/** What a request's caller hears when it ends: its result, or why it failed. */
interface RequestFinishCallback {
    fun onRequestFinish(`object`: Any?)

    fun onRequestFail(data: FailData?)
}
