/*
 * Asks the server whether a system-invited blind-date live room can be joined, then either queues
 * a room-join task or shows a toast and logs why joining was refused. The callback-based request
 * is bridged into a coroutine with suspendCoroutine, so the caller suspends until the reply
 * arrives. A failed request resumes with a RuntimeException that propagates to whoever launched
 * this function.
 */
package com.obvovik.lanling.feature.main.controller

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.parser.Feature
import com.uc.webview.export.internal.utility.AppUtils
import com.obvovik.lanling.event.BaseResponse
import com.obvovik.lanling.event.live.BlindDateSystemInviteEvent
import com.obvovik.lanling.event.live.LiveCanJoin
import com.obvovik.lanling.event.live.LiveItemInfo
import com.obvovik.lib_av.AudioStateManager

import app.main.MainPageController
import shared.core.app.feature.live.LiveRoomJoinTask
import app.font.ApiUrls
import base.toast.ToastManager
import app.base.request.EventRequestBuilder as RequestCreator
import app.request.RequestBuilder
import `in`.srain.cube.request.RequestHandler

import `in`.srain.cube.request.FailData
import `in`.srain.cube.request.JsonData

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

suspend fun joinLiveRoom(controller: MainPageController, event: BlindDateSystemInviteEvent, liveItemInfo: LiveItemInfo) {
    val liveId = event.systemBlindDateInfo.liveInviteInfo.liveId.toInt()
    // The response class is widened to Class<Any?> so the handler and the parsed reply can be
    // typed as Any?.
    val requestCreator = RequestCreator.create(LiveCanJoin::class.java as Class<Any?>)
    requestCreator.requestData.setRequestUrl(ApiUrls.MOBILE_API_LIVE_CAN_JOIN)
    requestCreator.requestData.addQueryData("liveId", liveId)
    // Exactly one of the fail and finish callbacks must resume the continuation; resuming twice
    // would throw.
    val response = suspendCoroutine<Any?> { continuation ->
        requestCreator.request.setRequestHandler(object : RequestHandler<Any?> {
            override fun onRequestFail(failData: FailData) {
                continuation.resumeWithException(RuntimeException(failData.rawData?.toString()))
            }

            override fun onRequestFinish(data: Any?) {
                continuation.resume(data)
            }

            override fun processOriginData(originData: JsonData): Any? {
                // The "originData" part of the reply is extracted as BaseResponse, reserialized to
                // JSON, then parsed into LiveCanJoin, ignoring fields that do not match.
                val json = RequestBuilder.toJson(RequestBuilder.getData(originData, "originData", BaseResponse::class.java))
                return JSON.parseObject(json, requestCreator.responseClass!!, Feature.IgnoreNotMatch)
            }
        })
        requestCreator.request.enqueue()
    }
    (response as LiveCanJoin).also {
        // The checks use "!= false", so null counts as allowed: result null and play null joins
        // the room; only an explicit false refuses.
        if (it.result != false && it.play != false) {
            val list = ArrayList<LiveItemInfo>()
            // The caller's liveItemInfo is changed in place, marking it "auto_attach" before it is
            // handed to the join task.
            liveItemInfo.data = "auto_attach"
            list.add(liveItemInfo)
            AudioStateManager.loadJoinLiveRoomTask(LiveRoomJoinTask(controller.activity, list, "system_push"))
        } else {
            ToastManager.getInstance().show(it.message ?: "不能加入房间", true)
            // Refusal codes: result false with play true logs "false2"; play false or null logs
            // "false4", e.g. result true and play false.
            if (it.play == true) {
                val studioId = event.systemBlindDateInfo.liveInviteInfo.liveId
                val logEvent = AppUtils.newLogEvent("invite_dating_system_push")
                AppUtils.putString(logEvent, "av_studio", "false2")
                AppUtils.putLong(logEvent, "studio_id", studioId.toLong())
                AppUtils.sendLogEvent(logEvent)
            } else {
                val studioId = event.systemBlindDateInfo.liveInviteInfo.liveId
                val logEvent = AppUtils.newLogEvent("invite_dating_system_push")
                AppUtils.putString(logEvent, "av_studio", "false4")
                AppUtils.putLong(logEvent, "studio_id", studioId.toLong())
                AppUtils.sendLogEvent(logEvent)
            }
        }
    }
}
