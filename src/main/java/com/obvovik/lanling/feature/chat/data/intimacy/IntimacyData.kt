package com.obvovik.lanling.feature.chat.data.intimacy

/** The intimacy levels a chat action asks for. */
object IntimacyData {
    /** The action an intimacy check is made for; type is its name in the check's answer. */
    enum class WHERE(val type: String) {
        CHAT_SEND_VIDEO("chat_send_video"),
        VIDEO_CALL("video_call"),
        VOICE_CALL("voice_call")
    }
}
