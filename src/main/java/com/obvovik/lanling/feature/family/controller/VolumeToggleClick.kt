/*
 * Singleton click handler that treats the view's selected flag as the mute state and sets RTC
 * playback signal volume to the opposite: 0 mutes, 100 unmutes.
 */
package com.obvovik.lanling.feature.family.controller

import android.view.View

import app.client.av.engine.AvEngine

internal object VolumeToggleClick :
    (View) -> Unit {
    override fun invoke(it: View) {
        val avEngine = AvEngine.instance
        val isMute = it.isSelected
        val isSetMute = !isMute
        val successPrimaryAdjustVolume = avEngine.engine?.let { engine ->
            engine.rtcEngine?.adjustPlaybackSignalVolume(if (isSetMute) 0 else 100) == 0
        } == true
        val successSecondaryAdjustVolume = avEngine.engine?.let { engine ->
            engine.rtcEngine?.adjustPlaybackSignalVolume(if (isSetMute) 0 else 100) == 0
        } == true
        // The listener hears of the change only if both adjust calls return 0; a missing engine or
        // RTC engine counts as failure.
        if (successPrimaryAdjustVolume && successSecondaryAdjustVolume) {
            avEngine.touchListener?.onPlaybackMuteChanged(isSetMute)
        }
    }

}
