/*
 * Bridges a cube JSON request to callback b. The response is narrowed to its "data" field, which
 * goes to onSuccess, and a failed request passes its exception to onError.
 */
package com.obvovik.lanling.feature.videocall.data

import e1.a.a.a.k.b
import `in`.srain.cube.request.FailData
import `in`.srain.cube.request.JsonData
import `in`.srain.cube.request.RequestDefaultHandler

class CallParamsRequestHandler(private val callback: b<JsonData>) : RequestDefaultHandler<JsonData, JsonData>() {
    override fun onRequestFail(failData: FailData) {
        super.onRequestFail(failData)
        callback.onError(failData.exception)
    }

    override fun onRequestFinish(data: JsonData) {
        callback.onSuccess(data)
    }

    override fun processOriginData(originData: JsonData): JsonData {
        return originData.optJson("data")
    }
}
