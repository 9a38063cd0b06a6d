package app.profile.support

import app.base.user.UserData
import base.toast.ToastManager
import com.obvovik.base.event.SimpleEventHandler
import com.obvovik.lanling.event.user.UserSetProfileEvent
import com.obvovik.lanling.feature.profile.activity.UserNameEditActivity
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/** The name saved: the session's user takes it and the page closes; a refusal shows its reason. */
class UserNameEventHandler(private val activity: UserNameEditActivity) : SimpleEventHandler() {

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: UserSetProfileEvent) {
        if (event.isFailed) {
            ToastManager.getInstance().show(event.failData?.rawData as? String, true)
            return
        }
        UserData.getInstance().update(event.jsonData)
        activity.finish()
    }
}
