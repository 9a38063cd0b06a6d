/*
 * Forwards each RxJava item to the callback cast to Boolean; a non-Boolean item throws
 * ClassCastException.
 */
package app.live.room.ui.listener

import io.reactivex.functions.Consumer

class BooleanActionConsumer<T>(private val callback: (Boolean) -> Unit) :
    Consumer<Any> {

    override fun accept(o: Any) {
        callback.invoke(o as Boolean)
    }
}
