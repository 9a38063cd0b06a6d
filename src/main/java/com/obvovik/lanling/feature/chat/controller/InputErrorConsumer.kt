package com.obvovik.lanling.feature.chat.controller

import io.reactivex.functions.Consumer

/** An error in the input's sticker-search stream is only logged. */
object InputErrorConsumer : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        t.printStackTrace()
    }
}
