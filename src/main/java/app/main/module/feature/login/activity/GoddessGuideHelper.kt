package app.main.module.feature.login.activity

import android.content.Intent
import app.base.user.UserData
import app.font.ApiUrls
import com.obvovik.base.event.SimpleEventHandler
import com.obvovik.base.net.request.JsonEventRequest
import com.obvovik.lanling.event.login.LoginCellphoneClickNextEvent
import com.obvovik.lanling.event.login.LoginCodeClickBackEvent
import com.obvovik.lanling.event.login.LoginCodeSentEvent
import com.obvovik.lanling.event.login.LoginEvent
import com.obvovik.lanling.feature.login.activity.LoginCellphoneActivity
import com.obvovik.lanling.router.Router
import kotlinx.android.synthetic.main.activity_login_cellphone.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The cellphone login page's requests: "next" asks for a code for the number, a code sent turns
 * the pager to the code page (back turns it again), and the login answer (tagged with the
 * activity) signs the user in and opens the page the account's state calls for, as the one-key login does.
 */
class GoddessGuideHelper(private val activity: LoginCellphoneActivity) : SimpleEventHandler() {

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: LoginCellphoneClickNextEvent) {
        JsonEventRequest(activity, LoginCodeSentEvent::class.java).apply {
            setRequestUrl(ApiUrls.cellphoneCodeUrl)
            addQueryData("cellphone", event.cellphone.trim())
        }.enqueue()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: LoginCodeSentEvent) {
        if (event.isNotFromThisRequestTag(activity) || event.isFailed) return
        activity.view_pager.currentItem = 1
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: LoginCodeClickBackEvent) {
        activity.view_pager.currentItem = 0
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: LoginEvent) {
        if (event.isNotFromThisRequestTag(activity) || event.isFailed) return
        when {
            event.status == "cancellation" -> Router.getInstance().openLoginUnRegister(activity, event.disableMessage)
            event.status == "disable" -> Router.getInstance().openLock(activity, event.phone)
            else -> {
                UserData.getInstance().update(event.jsonData)
                if (event.hasSetProfile) {
                    activity.startActivity(Router.getInstance().createMainIntent(activity, 0)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
                } else {
                    Router.getInstance().openRegister(activity, "", "", "cellphone")
                }
            }
        }
    }
}
