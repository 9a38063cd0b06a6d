/*
 * Wraps a Kotlin lambda as an RxJava Function, invoking it once per apply.
 */
package app.chat.message.load

import io.reactivex.functions.Function

class FunctionAdapter<T : Any, R>(val function: (T) -> R) : Function<T, R> {
    override fun apply(t: T): R {
        return function.invoke(t)
    }
}
