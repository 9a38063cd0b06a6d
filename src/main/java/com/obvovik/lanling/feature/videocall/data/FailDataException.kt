package com.obvovik.lanling.feature.videocall.data

import `in`.srain.cube.request.FailData

/** A failed request as the exception its suspended caller throws. */
val FailData.exception: Throwable
    get() = RuntimeException("request failed: " + (mData ?: errorType))
