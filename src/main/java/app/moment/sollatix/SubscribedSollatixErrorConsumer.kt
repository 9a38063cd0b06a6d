/*
 * Prints the stack trace of a failed sollatix load for the subscribed feed; nothing else happens.
 */
package app.moment.sollatix

import io.reactivex.functions.Consumer

object SubscribedSollatixErrorConsumer : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        t.printStackTrace()
    }
}
