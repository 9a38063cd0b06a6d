/*
 * Rx consumer for a permission result that runs onGranted on true; on false it shows a permission
 * reminder toast and then runs onDenied.
 */
package app.chat.listener2

import base.toast.ToastManager
import io.reactivex.functions.Consumer

class PermissionResultConsumer(private val onDenied: Runnable, private val onGranted: Runnable) : Consumer<Any> {
    override fun accept(permission: Any) {
        if (!(permission as Boolean)) {
            ToastManager.getInstance().textShow("请检查您的相机或录音权限是否开启", true)
            onDenied.run()
        } else {
            onGranted.run()
        }
    }
}
