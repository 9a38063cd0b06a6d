package app.permission

import androidx.fragment.app.FragmentActivity
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

/** Asks for runtime permissions; the answer is whether all of them are granted. */
class PermissionRequest(private val activity: FragmentActivity) {
    private var permissions: Array<out String> = emptyArray()

    fun request(vararg permissions: String): PermissionRequest {
        this.permissions = permissions
        return this
    }

    fun permissions(vararg permissions: String): PermissionRequest = request(*permissions)

    /** Runs the request: whether all are granted goes to callback (a failure as not granted). */
    fun callback(callback: Consumer<Boolean>): Disposable = subscribe(callback, Consumer { callback.accept(false) })

    /** The request's answer (whether all are granted), subscribed on scheduler. */
    fun subscribeOn(scheduler: io.reactivex.Scheduler) = RxPermissions(activity).request(*permissions).subscribeOn(scheduler)

    fun observeOn(scheduler: io.reactivex.Scheduler) = RxPermissions(activity).request(*permissions).observeOn(scheduler)

    /** Runs the request: granted (a Boolean) goes to onResult, a failure to onError. */
    fun a(onResult: Consumer<Any>, onError: Consumer<Any>): Disposable =
        RxPermissions(activity).request(*permissions).subscribe({ onResult.accept(it) }, { onError.accept(it) })

    /** Runs the request: whether all are granted (a Boolean) goes to onResult. */
    fun subscribe(onResult: Consumer<Any>): Disposable = RxPermissions(activity).request(*permissions).subscribe { onResult.accept(it) }

    /** Runs the request: whether all are granted goes to onResult, a failure to onError. */
    fun subscribe(onResult: Consumer<Boolean>, onError: Consumer<Throwable>): Disposable =
        RxPermissions(activity).request(*permissions).subscribe(onResult, onError)
}
