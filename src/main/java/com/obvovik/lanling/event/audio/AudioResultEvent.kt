package com.obvovik.lanling.event.audio

import com.obvovik.base.event.BaseEvent

/** A voice clip the recorder panel made for sender: its file and length (ms). */
class AudioResultEvent(val sender: Any?, val filePath: String, val millis: Long) : BaseEvent()
