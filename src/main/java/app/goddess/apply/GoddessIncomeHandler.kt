/*
 * Registers three holder types on the adapter and fills it from a GoddessIncomeEvent as one flat
 * list. The list holds the user's own rank first, then the ranking rows, then the reward rows.
 */
package app.goddess.apply

import com.obvovik.lanling.event.goddess.GoddessIncomeEvent
import e1.a.a.k.d.b as MultiTypeAdapter
import goddess.ui.GoddessIncomeHolder
import goddess.ui.GoddessIncomeMyHolder
import goddess.ui.GoddessIncomeRewardHolder

/** The goddess income ranking's rows: her own place first, then the ranking, then the reward tasks. */
class GoddessIncomeHandler(val adapter: MultiTypeAdapter<Any>) {
    init {
        adapter.register(0, null, GoddessIncomeHolder::class.java, 20)
        adapter.register(1, null, GoddessIncomeMyHolder::class.java, 1)
        adapter.register(2, null, GoddessIncomeRewardHolder::class.java, 5)
    }

    companion object {
        @JvmStatic
        fun updateIncome(handler: GoddessIncomeHandler, event: GoddessIncomeEvent) {
            // The whole list is rebuilt in this order on each event and handed to adapter.a, with
            // myRank always at the front.
            handler.adapter.a(listOf<Any>(event.myRank) + event.rankList + event.rewards)
        }
    }
}
