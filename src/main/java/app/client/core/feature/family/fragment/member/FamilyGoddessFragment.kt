package app.client.core.feature.family.fragment.member

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.base.BaseFragment
import app.family.item.FamilyMemberItem
import app.family.ui.FamilyMemberEventHandler
import app.family.ui.FamilyMemberListController
import com.obvovik.base.event.AppEventBus
import com.obvovik.lanling.feature.family.data.FamilyMemberListData
import com.obvovik.lanling.feature.family.fragment.setting.FamilyRole
import com.tangyu.yutian.R
import e1.a.a.k.d.b as MultiTypeAdapter
import e1.a.a.k.d.i
import app.family.list.FamilyMemberItem as FamilyMemberItemView

/**
 * One tab of the family member list: the members of the family_id argument of one kind (type),
 * shown to a viewer of the key_family_role argument, with pull-to-refresh and paging.
 */
open class FamilyGoddessFragment(private val type: String = "goddess") : BaseFragment() {

    /** The class of the tab's rows. */
    open val rowClass: Class<out i> get() = FamilyMemberItemView::class.java
    lateinit var listData: FamilyMemberListData
    val adapter = MultiTypeAdapter<FamilyMemberItem>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.family_member_list_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val familyId = arguments?.getString("family_id") ?: ""
        val role = arguments?.getSerializable("key_family_role") as? FamilyRole ?: FamilyRole.NONE
        listData = FamilyMemberListData(familyId, role, type)
        // Owners (view type 1) and other members (0) show in the same row.
        adapter.register(0, null, rowClass, 10)
        adapter.register(1, null, rowClass, 1)
        val controller = FamilyMemberListController(requireContext(), listData, adapter,
            view.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout), view.findViewById<RecyclerView>(R.id.recycler_view),
            view.findViewById(R.id.empty_layout))
        AppEventBus.bindContainerAndHandler(this, FamilyMemberEventHandler(listData, controller, adapter))
        controller.start()
    }
}

/** The charm tab of the family member list. */
class FamilyCharmFragment : FamilyGoddessFragment("charm")

/** The guest tab of the family member list. */
class FamilyGuestFragment : FamilyGoddessFragment("guest")
