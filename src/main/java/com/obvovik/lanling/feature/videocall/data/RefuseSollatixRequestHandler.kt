package com.obvovik.lanling.feature.videocall.data

import app.base.request.EventRequestBuilder
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.parser.Feature
import com.obvovik.lanling.event.BaseResponse
import e1.a.a.h.g
import `in`.srain.cube.request.FailData
import `in`.srain.cube.request.JsonData
import kotlin.coroutines.Continuation
import kotlin.coroutines.resumeWithException

class RefuseSollatixRequestHandler(private val continuation: Continuation<Any?>, private val eventRequestBuilder: EventRequestBuilder<Any>) : g<Any?, JsonData> {
    override fun onRequestFail(failData: FailData) {
        // Resuming with the exception makes the suspended refuseSollatix call throw it.
        continuation.resumeWithException(failData.exception)
    }

    override fun onRequestFinish(data: Any?) {
        continuation.resumeWith(Result.success(data))
    }

    /**
     * Unwraps the response envelope and parses its data into the requested class.
     */
    override fun processOriginData(originData: JsonData): Any? {
        val baseResponse = JSON.parseObject(originData.toString(), BaseResponse::class.java)
        // Re-serializes data so it can be read as the builder's responseClass. IgnoreNotMatch
        // skips fields that don't match, and the non-null assertion throws if responseClass is
        // unset.
        return JSON.parseObject(JSON.toJSONString(baseResponse.data), eventRequestBuilder.responseClass!!, Feature.IgnoreNotMatch)
    }
}
