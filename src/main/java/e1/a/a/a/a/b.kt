package e1.a.a.a.a

import e1.a.a.a.k.d_2
import e1.a.a.a.k.g

/**
 * Gets a value on a background thread and hands it to the callback on the main thread.
 */
object b {
    @JvmStatic
    fun <T> a(task: g<T>, callback: d_2<T>) {
        e1.a.a.e.a_2.b(Runnable {
            val result = task.get()
            e1.a.a.e.a_2.d(Runnable { callback.accept(result) })
        })
    }
}
