/*
 * Starts or stops video preview on an NERtcEx engine according to the fixed flag, returning the
 * SDK's result code.
 */
package com.obvovik.lanling.feature.live.vm

import com.netease.lava.nertc.sdk.NERtcEx

class VideoPreviewAction constructor(private val show: Boolean) : (NERtcEx) -> Int {

    override fun invoke(rtc: NERtcEx): Int {
        return if (show) {
            rtc.startVideoPreview()
        } else {
            rtc.stopVideoPreview()
        }
    }

}
