/*
 * Handles a failed sollatix load only by printing its stack trace; nothing on screen changes.
 */
package app.moment.sollatix

import io.reactivex.functions.Consumer

object SollatixErrorConsumer : Consumer<Throwable> {

    override fun accept(t: Throwable) {
        t.printStackTrace()
    }
}
