/*
 * Rx consumer for a permission result: true runs the given Action, while false shows a permission
 * reminder toast and runs nothing.
 */
package app.chat.listener2

import base.toast.ToastManager
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer

/**
 * For action required permission
 */
class PermissionCallback<T>(private val action: Action) : Consumer<Any> {
    override fun accept(permission: Any) {
        if (permission as Boolean) {
            action.run()
        } else {
            ToastManager.getInstance().textShow("请检查您的相机或录音权限是否开启", true)
        }
    }
}
