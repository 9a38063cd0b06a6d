package app.im.request.handler

import app.im.request.ChatEvent

/** A step of ChatEventHub's send chain that ChatEventHub hands each outgoing message to. */
abstract class UploadHandler {
    abstract fun onSend(request: ChatEvent)
}
