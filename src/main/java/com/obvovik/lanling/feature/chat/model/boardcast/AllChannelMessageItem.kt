/*
 * An all-channel broadcast message that waits for its turn in a delay queue. The constructor reads
 * the display fields and a countdown from JSON. It then books a time slot against the shared
 * ChatInfoData.allChannelMessageEndTime, so messages created while one is showing play one after
 * another. getDelay counts down to that slot, and compareTo orders items by creation time.
 */
package com.obvovik.lanling.feature.chat.model.boardcast

import com.obvovik.base.utils.time.CountDown
import com.obvovik.lanling.feature.chat.data.ChatInfoData

import app.util.AppDialogHelper

import `in`.srain.cube.request.JsonData

import java.io.Serializable
import java.util.concurrent.Delayed
import java.util.concurrent.TimeUnit

class AllChannelMessageItem : Serializable, Delayed {
    val mainBg: String?
    val giftIcon: String?
    val message: String?
    val clickIcon: String?
    val countDown: CountDown
    val isFamilyAnim: Boolean

    /**
     * This is the wall-clock time in ms from which the item is due. getDelay is positive until
     * then.
     */
    var delayTime = 0L
    var cTime = 0L

    constructor(jsonData: JsonData) {
        mainBg = jsonData.optString("mainBg")
        giftIcon = jsonData.optString("giftIcon")
        message = jsonData.optString("message")
        clickIcon = jsonData.optString("clickIcon")
        countDown = CountDown.createFromJson(jsonData.optJson("countDown"))
        isFamilyAnim = jsonData.optBoolean("familyAnim")
        cTime = System.currentTimeMillis()
        // Show right away when the channel is free, otherwise wait until the running message ends
        if (ChatInfoData.allChannelMessageEndTime <= cTime) {
            ChatInfoData.allChannelMessageEndTime = cTime + countDown.duration * 1000
            delayTime = cTime + 200
        } else {
            delayTime = ChatInfoData.allChannelMessageEndTime
            ChatInfoData.allChannelMessageEndTime = delayTime + countDown.duration * 1000
        }
    }

    override fun getDelay(unit: TimeUnit): Long {
        return delayTime - System.currentTimeMillis()
    }

    override fun toString(): String {
        return String.format("msg:%s,duration:%s,delayTime:%s", AppDialogHelper.ellipsizeString(message, 0), countDown.duration, delayTime)
    }

    /**
     * This sorts by cTime, not delayTime. The cast throws ClassCastException for any other
     * Delayed.
     */
    override fun compareTo(other: Delayed): Int {
        val other = other as AllChannelMessageItem
        val diff: Long = this.cTime - other.cTime
        return if (diff > 0) 1 else if (diff < 0) -1 else 0
    }
}
