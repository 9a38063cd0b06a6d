/*
 * Ignores failed answers and answers not tagged with the activity's lock object. Otherwise it
 * stores the message on the activity as a BanInfo and writes it into the lock text view; when that
 * view is absent, only the BanInfo is set.
 */
package app.core.main.feature.login.listener

import android.widget.TextView
import app.ban.BanInfo
import com.obvovik.base.event.SimpleEventHandler
import com.obvovik.lanling.R
import com.obvovik.lanling.event.login.LockMessageEvent
import com.obvovik.lanling.feature.login.activity.LockActivity
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/** Shows the lock-status answer of this page's request: why the account is locked. */
class LockEventHandler(private val activity: LockActivity) : SimpleEventHandler() {

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: LockMessageEvent) {
        if (event.isNotFromThisRequestTag(activity.lock) || event.isFailed) {
            return
        }
        activity.presenter = BanInfo(event.message)
        activity.findViewById<TextView>(R.id.lock_message)?.text = event.message
    }
}
