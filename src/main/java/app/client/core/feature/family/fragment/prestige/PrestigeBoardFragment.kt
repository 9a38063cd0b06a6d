/*
 * One page of the family prestige board. DayBoardFragment, WeekBoardFragment and SumBoardFragment
 * differ only in the RankPeriod they pass. onViewCreated builds the list data from the family id
 * argument and the period, an adapter given FamilyRankMemberViewHolder, and a controller over the
 * refresh layout and recycler view. It then binds an event handler to this fragment through
 * AppEventBus and starts the controller last.
 */
package app.client.core.feature.family.fragment.prestige

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.base.BaseFragment
import app.family.item.RankItem
import app.family.item.RankPeriod
import app.family.list.FamilyRankMemberViewHolder
import app.family.main.prestige.board.PrestigeBoardItem
import app.family.ui.FamilyPrestigeEventHandler
import app.family.ui.FamilyPrestigeListController
import com.obvovik.base.event.AppEventBus
import com.obvovik.lanling.R
import com.obvovik.lanling.feature.family.data.FamilyPrestigeListData
import e1.a.a.k.d.b as MultiTypeAdapter

/** One page of the family prestige board: the family's ("key_family_id") members ranked for period. */
abstract class PrestigeBoardFragment(override val period: RankPeriod) : BaseFragment(), PrestigeBoardItem {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.family_prestige_board_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing key_family_id argument is passed on as null.
        val listData = FamilyPrestigeListData(arguments?.getString("key_family_id"), period)
        val adapter = MultiTypeAdapter<RankItem>()
        adapter.a(0, null, FamilyRankMemberViewHolder::class.java, 9)
        val controller = FamilyPrestigeListController(view.context, listData, adapter,
            view.findViewById<SwipeRefreshLayout>(R.id.prestige_refresh_layout), view.findViewById<RecyclerView>(R.id.prestige_recyclerview)!!)
        // Binding before start() means the handler is already in place for whatever the controller
        // does when it starts.
        AppEventBus.bindContainerAndHandler(this, FamilyPrestigeEventHandler(listData, controller))
        controller.start()
    }
}

/**
 * The period is fixed by the subclass, so each page needs no argument for it.
 */
class DayBoardFragment : PrestigeBoardFragment(RankPeriod.DayPeriod)

class WeekBoardFragment : PrestigeBoardFragment(RankPeriod.WeekPeriod)

class SumBoardFragment : PrestigeBoardFragment(RankPeriod.AllPeriod)
