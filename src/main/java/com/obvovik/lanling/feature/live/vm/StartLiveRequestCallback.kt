/*
 * Adapts the request library's handler to a coroutine continuation: a failure resumes it with an
 * exception, a finished request resumes it with the result, and the raw JSON is first reparsed
 * into the builder's class.
 */
package com.obvovik.lanling.feature.live.vm

import app.base.request.EventRequestBuilder
import app.request.RequestBuilder
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.parser.Feature
import com.obvovik.lanling.event.BaseResponse
import com.obvovik.lanling.feature.videocall.data.exception
import `in`.srain.cube.request.RequestHandler
import `in`.srain.cube.request.FailData
import `in`.srain.cube.request.JsonData
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class StartLiveRequestCallback constructor(
    private val continuation: Continuation<Any?>,
    private val builder: EventRequestBuilder<*>
) : RequestHandler<Any?> {

    /**
     * A continuation can be resumed only once; a second resume throws IllegalStateException.
     */
    override fun onRequestFail(error: FailData) {
        continuation.resumeWithException(error.exception)
    }

    override fun onRequestFinish(result: Any?) {
        continuation.resume(result)
    }

    override fun processOriginData(data: JsonData): Any? {
        val json = RequestBuilder.toJson(RequestBuilder.getData(data, "originData",
            BaseResponse::class.java))
        // IgnoreNotMatch tolerates JSON fields the target class lacks; a null builder.clazz throws
        // here.
        return JSON.parseObject(json, builder.clazz!!, Feature.IgnoreNotMatch)
    }

}
