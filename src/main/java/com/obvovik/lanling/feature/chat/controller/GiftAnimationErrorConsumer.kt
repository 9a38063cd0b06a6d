package com.obvovik.lanling.feature.chat.controller

import io.reactivex.functions.Consumer

/** A gift animation that fails to load is only logged. */
object GiftAnimationErrorConsumer : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        t.printStackTrace()
    }
}
