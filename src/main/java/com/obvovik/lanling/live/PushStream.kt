/*
 * Runs one live-stream push task on the RTC engine: start builds the task info with its layout and
 * anchor transcoding entry and submits it, update rebuilds the transcoding list and resubmits it
 * through PushStreamUpdateTask, and stop removes the task. The held taskInfo is the shared state:
 * non-null means running, and it is cleared on any reported add or update failure. Every outcome
 * reaches the caller only as a string through Callback.
 */
package com.obvovik.lanling.live

import android.graphics.Rect
import android.util.Log
import com.netease.lava.nertc.sdk.live.AddLiveTaskCallback
import com.netease.lava.nertc.sdk.live.DeleteLiveTaskCallback
import com.netease.lava.nertc.sdk.live.NERtcLiveStreamTaskInfo
import d.a.a.rtc.PushStreamParams
import app.request.RequestBuilder

class PushStream(
        val taskId: String,
        val layoutRect: Rect,
        val anchorParams: PushStreamParams,
        val callback: PushStream.Callback) {

    interface Callback {
        fun onResult(result: String)
    }

    var streamUrl: String? = null
    var taskInfo: NERtcLiveStreamTaskInfo? = null

    val isRunning: Boolean get() = taskInfo != null

    fun start(url: String, layoutTag: String?) {
        if (isRunning) {
            callback.onResult("task_running")
            return
        }
        streamUrl = url

        // Set before submitting, so the asynchronous callback and the synchronous return can each
        // clear it on failure.
        taskInfo = LiveManager.createTaskInfo(taskId, url).apply {
            // Qualified this because inside apply the receiver is the task info; the layout must
            // exist before its transcoding list is set.
            layout = LiveManager.createLayout(this@PushStream.layoutRect, layoutTag)
            layout.userTranscodingList = LiveManager.createTranscodingList(this@PushStream.anchorParams)
        }
        Log.d("live-log", "start($url)")
        Log.d("live-log", "layoutRect" + layoutRect.toShortString())
        Log.d("live-log", "anchorParams" + anchorParams.rect.toShortString())
        // The value here is the synchronous return of addLiveStreamTask; the outcome of the push
        // itself arrives later in onAddLiveStreamTask.
        val result = LiveManager.instance.runWithRtc({
            addLiveStreamTask(taskInfo, object : AddLiveTaskCallback {
                override fun onAddLiveStreamTask(taskId: String?, result: Int) {
                    RequestBuilder.logResult("addLiveStreamTask", result, "ne-live")
                    if (result == 0) {
                        callback.onResult("add_task_success")
                    } else {
                        taskInfo = null
                        callback.onResult("add_task_failed")
                    }
                }

            })
        })
        RequestBuilder.logResult("addLiveStreamTask ret", result, "ne-live")
        // A non-zero return means the task could not be submitted at all
        if (result != 0) {
            taskInfo = null
            callback.onResult("add_task_failed")
        }
    }

    /** The pushed picture shows the anchor and the seats' users at the places rules give. */
    fun update(rules: List<PushStreamParams>) {
        val info = taskInfo ?: return
        // Anchor entry first, then the seat entries in rule order; flatMap joins each param's
        // list, so two rules whose params yield one entry each give anchor, seat, seat.
        info.layout.userTranscodingList = ArrayList((listOf(anchorParams) + rules).flatMap { LiveManager.createTranscodingList(it) })
        LiveManager.instance.runWithRtc(PushStreamUpdateTask(this))
    }

    fun stop() {
        if (isRunning) {
            // Cleared first, so isRunning is false and start can run again before the removal is
            // confirmed.
            taskInfo = null
            val result = LiveManager.instance.runWithRtc({
                removeLiveStreamTask(taskId, object : DeleteLiveTaskCallback {
                    override fun onDeleteLiveStreamTask(taskId: String?, cid: Int) {
                        if (cid == 0) {
                            callback.onResult("remove_task_success")
                        } else {
                            callback.onResult("remove_task_failed")
                        }
                    }

                })
            })
            if (result != 0) {
                callback.onResult("remove_task_failed")
            }
        }
    }
}
