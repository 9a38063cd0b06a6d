/*
 * RxJava consumer that accepts a Unit result and does nothing with it.
 */
package app.register.profile

import io.reactivex.functions.Consumer

object UnitConsumer : Consumer<Unit> {

    override fun accept(unit: Unit) {
    }
}
