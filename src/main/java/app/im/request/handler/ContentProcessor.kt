package app.im.request.handler

import app.im.request.ChatEvent

/** The send chain's step that handles an uploaded message's content before it is sent. */
abstract class ContentProcessor {
    abstract fun process(request: ChatEvent): ChatEvent
}
