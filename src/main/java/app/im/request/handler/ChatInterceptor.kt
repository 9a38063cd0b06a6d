package app.im.request.handler

import app.im.request.ChatEvent

/** The send chain's first step: each rule may set a failed status that stops the message. */
open class ChatInterceptor {
    val rules = ArrayList<Rule>()

    fun check(request: ChatEvent) = rules.forEach { it.check(request) }

    interface Rule {
        fun check(request: ChatEvent)
    }
}
