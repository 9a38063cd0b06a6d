/*
 * Passes each IntimacyRulesEvent, on the main thread, to the fragment it was created for, which
 * then redraws its score and rule list.
 */
package app.chat.dialog

import com.obvovik.base.event.SimpleEventHandler
import com.obvovik.lanling.event.chat.intimacy.IntimacyRulesEvent
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class IntimacyRulesEventHandler(val fragment: IntimacyRulesFragment) : SimpleEventHandler() {

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: IntimacyRulesEvent) {
        fragment.updateIntimacy(event)
    }
}
