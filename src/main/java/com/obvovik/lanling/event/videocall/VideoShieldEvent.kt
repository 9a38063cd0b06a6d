package com.obvovik.lanling.event.videocall

/** The server's order to cover the call's video for duration milliseconds, with a toast (may be blank). */
class VideoShieldEvent(val toast: String, val duration: Long)
