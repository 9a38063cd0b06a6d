/*
 * A singleton (Throwable) -> Unit handler that prints the stack trace of each throwable it
 * receives.
 */
package com.obvovik.lanling.feature.room.viewholder.message

object PrintStackTraceReference : (Throwable) -> Unit{
    override fun invoke(p1: Throwable) {
        p1.printStackTrace()
    }
}
