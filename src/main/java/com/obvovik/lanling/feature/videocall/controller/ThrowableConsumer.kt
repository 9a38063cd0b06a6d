/*
 * RxJava error consumer that only prints the stack trace.
 */
package com.obvovik.lanling.feature.videocall.controller

import io.reactivex.functions.Consumer

object ThrowableConsumer : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        e.printStackTrace()
    }

}
