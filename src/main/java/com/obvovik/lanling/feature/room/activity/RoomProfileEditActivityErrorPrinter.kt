/*
 * Error consumer for the cover-upload stream that prints the throwable's stack trace.
 */
package com.obvovik.lanling.feature.room.activity

import io.reactivex.functions.Consumer

object RoomProfileEditActivityErrorPrinter : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        t.printStackTrace()
    }
}
