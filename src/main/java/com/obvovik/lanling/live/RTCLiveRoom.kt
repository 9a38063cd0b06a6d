/*
 * Base room holding a lazily created callback collection and an optional engine reference.
 */
package com.obvovik.lanling.live

import com.netease.lava.nertc.sdk.NERtcEx

abstract class RTCLiveRoom {

    val rtcCallback by lazy { MyNERtcCallbackCollection() }
    var nertc: NERtcEx? = null
}
