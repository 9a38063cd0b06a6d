/*
 * Rx mapping function that turns an incoming CharSequence into a String; any other input type
 * fails the cast.
 */
package app.chat.listener2

import io.reactivex.functions.Function

internal object ToStringMapper : Function<Any, Any> {
    override fun apply(textViewTextChangeEvent: Any): Any {
        return (textViewTextChangeEvent as CharSequence).toString()
    }

}
