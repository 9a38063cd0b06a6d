package com.obvovik.lanling.event

import android.content.Context
import com.obvovik.base.event.BaseEvent

/** A link in a message was tapped (in context); its url says what to open (type, id, from). */
class URLSpanEvent(val context: Context, val url: String) : BaseEvent()
