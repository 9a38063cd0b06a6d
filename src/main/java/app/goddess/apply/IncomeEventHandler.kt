/*
 * Forwards each income event, on the main thread, to GoddessIncomeHandler.updateIncome together
 * with the GoddessIncomeHandler the handler was built with, and does nothing else.
 */
package app.goddess.apply

import com.obvovik.base.event.SimpleEventHandler
import com.obvovik.lanling.event.goddess.GoddessIncomeEvent
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

internal class IncomeEventHandler(activity: GoddessIncomeHandler) : SimpleEventHandler() {

    private val activity: GoddessIncomeHandler = activity

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: GoddessIncomeEvent) {
        GoddessIncomeHandler.updateIncome(activity, event)
    }
}
