/*
 * Completes an environment switch when the LogoutEvent tagged with the controller's lock arrives.
 * EventBus delivers it on the main thread.
 */
package app.developer

import base.toast.ToastManager
import app.base.user.UserData
import com.uc.webview.export.internal.utility.a_2
import com.obvovik.base.event.SimpleEventHandler
import com.obvovik.lanling.app.AfterLogoutAction
import com.obvovik.lanling.event.login.LogoutEvent
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

internal class LogoutEventHandler(private val controller: DevelopConsoleController) :
    SimpleEventHandler() {
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: LogoutEvent) {
        // Events tagged with another object belong to other requests, so this handler ignores
        // them.
        if (event.isNotFromThisRequestTag(controller.lock)) {
            return
        }

        // The task shows the restart toast and writes the controller's host and key under the two
        // dev mode keys.
        val task = Runnable {
            ToastManager.getInstance().show("切换成功，请重启 App 生效", true)
            a_2.a()
                .edit()
                .putString("key_dev_mode_host", controller.devHost)
                .apply()
            a_2.a()
                .edit()
                .putString("key_dev_mode_neteast_key", controller.devNeteaseKey)
                .apply()
        }

        // The task and an AfterLogoutAction for the current uid are passed on together.
        val logoutAction = AfterLogoutAction(UserData.getInstance().uid)

        e1.a.a.e.a_2.b(e1.a.a.a.a.c(logoutAction, task))
    }
}
