package common.async

import common.function.Supplier
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

/** Runs a supplier on a background thread and hands its value to the consumer on the main thread. */
object AsyncTasks {
    @JvmStatic
    fun <T : Any> run(supplier: Supplier<T>, consumer: Consumer<T>): Disposable =
        Single.fromCallable { supplier.get() }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(consumer, Consumer { it.printStackTrace() })

    @JvmStatic
    fun <T : Any> execute(supplier: Supplier<T>, consumer: Consumer<T>): Disposable = run(supplier, consumer)
}
