package com.obvovik.lanling.feature.charge.data

/** What a price or a charge switch is for; `type` is the server's name of it. */
enum class ChargeTypeEnum(val type: String) {
    CHAT("chat"),
    VOICE_CALL("voice_call"),
    VIDEO_CALL("video_call")
}
