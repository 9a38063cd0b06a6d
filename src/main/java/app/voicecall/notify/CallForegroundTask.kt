/*
 * Promotes ChatCallService to a foreground service for a call. It looks up the other user by
 * callParams.fuid and builds a notification with that name and an incoming or outgoing text, which
 * opens the main screen in a fresh task. It then calls startForeground with id 2, and posts
 * ChatCallServiceForegroundEvent only after that call returns.
 */
package app.voicecall.notify

import android.content.Intent
import app.data.user.UserInfoProvider
import com.tangyu.yutian.R
import com.obvovik.lanling.event.voicecall.ChatCallServiceForegroundEvent
import com.obvovik.lanling.feature.voicecall.service.ChatCallService
import com.obvovik.lanling.router.Router
import com.obvovik.lib_av.datamodel.CallParams

class CallForegroundTask(val service: ChatCallService, val callParams: CallParams, val isIncoming: Boolean) : Runnable {

    override fun run() {

        val userInfo = UserInfoProvider.userInfoProvider.getUser(callParams.fuid)
        val mainIntent = Router.getInstance().createMainIntent(com.uc.webview.export.internal.utility.a_2.c(), 3)
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        val notification = ChatCallService.createNotification(service, userInfo.name, com.uc.webview.export.internal.utility.a_2.h(if (isIncoming) R.string.voice_call_notification_receive_text else R.string.voice_call_notification_calling_text), mainIntent)
        service.startForeground(2, notification)

        // 发送一个通话服务start的通知
        ChatCallServiceForegroundEvent().post()
    }
}
