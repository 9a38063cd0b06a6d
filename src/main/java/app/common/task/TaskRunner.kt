package app.common.task

import app.common.callback.ValueConsumer
import io.reactivex.Maybe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.Callable

/** Work off the main thread, its result back on it. */
object TaskRunner {
    /** Computes the value off the main thread and hands it to the consumer on it (null when there is none). */
    @JvmStatic
    fun <T> runAsync(work: Callable<T>, consumer: ValueConsumer<T?>) {
        Maybe.fromCallable(work)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ consumer.accept(it) }, { it.printStackTrace(); consumer.accept(null) }, { consumer.accept(null) })
    }
}
