/*
 * RxJava consumer that casts each value it receives to Throwable and prints its stack trace.
 */
package com.obvovik.lanling.feature.profile.activity

import io.reactivex.functions.Consumer as g

internal object ErrorLogConsumer : g<Any> {
    override fun accept(t: Any) = (t as Throwable).printStackTrace()
}
