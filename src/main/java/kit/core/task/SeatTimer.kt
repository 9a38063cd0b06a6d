package kit.core.task

import common.async.AsyncTasks
import io.reactivex.functions.Consumer
import kit.core.function.CountDownTimer2
import kit.core.function.ValueSupplier

/** Runs a supplier on a background thread and hands its value to the consumer on the main thread. */
object SeatTimer {
    @JvmStatic
    fun execute(supplier: ValueSupplier, consumer: CountDownTimer2) {
        AsyncTasks.run({ supplier.get() }, Consumer { consumer.accept(it) })
    }
}
