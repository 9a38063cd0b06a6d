/*
 * Adapts an RxJava Consumer to a Kotlin callback by casting each emitted item to Boolean and
 * passing it on.
 */
package app.live.room.ui.listener

import io.reactivex.functions.Consumer

/**
 * @Description: 返回boolean 回调
 */
class BooleanCallbackConsumer<T>(private val callback: (Boolean) -> Unit) : Consumer<T> {

    override fun accept(permission: T) {
        val cameraPermission = permission as Boolean
        callback(cameraPermission)
    }
}
