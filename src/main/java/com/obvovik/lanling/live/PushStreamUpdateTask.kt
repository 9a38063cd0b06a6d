/*
 * Function object given to runWithRtc that resends the stream's current taskInfo to the engine and
 * returns the call's immediate code; a failed update clears taskInfo, so the stream counts as
 * stopped and later updates return early.
 */
package com.obvovik.lanling.live

import com.netease.lava.nertc.sdk.NERtcEx
import com.netease.lava.nertc.sdk.live.UpdateLiveTaskCallback
import app.request.RequestBuilder

class PushStreamUpdateTask(val stream: PushStream): (NERtcEx) -> Int {
    override fun invoke(rtc: NERtcEx): Int {
        return rtc.updateLiveStreamTask(stream.taskInfo, object : UpdateLiveTaskCallback {
            override fun onUpdateLiveStreamTask(taskId: String?, result: Int) {
                RequestBuilder.logResult("updateLiveStreamTask", result, "ne-live")
                if (result == 0) {
                    stream.callback.onResult("update_task_success")
                } else {
                    stream.taskInfo = null
                    stream.callback.onResult("update_task_failed")
                }
            }
        })
    }

}
