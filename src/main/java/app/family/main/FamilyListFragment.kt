/*
 * Shows one family list, chosen by a type string in its arguments, in a RecyclerView with
 * pull-to-refresh and an empty-state label. On view creation it builds FamilyListData from that
 * type and a lock, registers two view holder types on the adapter, and hands the data, adapter and
 * views to a FamilyListController. The controller loads the list and toggles the empty label. A
 * FamilyDismissHandler bound to the host activity connects bus events to the same controller and
 * adapter.
 */
package app.family.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.base.BaseFragment
import app.family.item.FamilyItem
import app.family.list.FamilyViewHolder
import app.family.list.RankedFamilyViewHolder
import app.family.ui.FamilyDismissHandler
import app.family.ui.FamilyListController
import com.tangyu.yutian.R
import com.obvovik.base.event.AppEventBus
import com.obvovik.lanling.R.id
import com.obvovik.lanling.feature.family.data.FamilyListData
import e1.a.a.k.d.b

class FamilyListFragment : BaseFragment() {
    /**
     * One lock object per fragment, passed into its FamilyListData.
     */
    private val lock = Any()

    companion object {
        fun newInstance(type: String): BaseFragment {
            val bundle = Bundle()
            bundle.putString("key_family_list_type", type)
            val fragment = FamilyListFragment()
            fragment.arguments = bundle
            return fragment
        }

    }


    override fun onViewCreatedSafely(view: View, savedInstanceState: Bundle?) {
        arguments?.let {
            // Without a type string or a host activity, no list is built and the view receives no
            // data.
            val listType = it.getString("key_family_list_type") ?: return@let
            val listData = FamilyListData(lock, listType)
            val fragmentActivity = activity ?: return@let
            val recyclerView: RecyclerView = requireView().findViewById(R.id.hot_family_recyclerview)
            // Nullable: the controller still receives it if the layout has no swipe layout.
            val swipeLayout: SwipeRefreshLayout? = requireView().findViewById(R.id.swipe_refresh_layout)
            val emptyView: TextView = requireView().findViewById(R.id.empty_view)
            val adapter = b<FamilyItem>()
            // View types 1 and 2 map to the plain and the ranked family view holders.
            adapter.a(1, null, FamilyViewHolder::class.java, 9, *arrayOf<Any>())
            adapter.a(2, null, RankedFamilyViewHolder::class.java, 9)
            recyclerView.adapter = adapter
            val familyListController =
                FamilyListController(fragmentActivity, listData, adapter, swipeLayout, recyclerView)
            familyListController.showEmpty = {
                emptyView.visibility = View.VISIBLE
            }
            familyListController.hideEmpty = {
                emptyView.visibility = View.GONE
            }

            val eventHandler = FamilyDismissHandler(familyListController, adapter)
            AppEventBus.bindContainerAndHandler(fragmentActivity, eventHandler)
            familyListController.load()
            familyListController.afterLoad = FamilyDropdownTask
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.main_family_sub_fragment, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Scrolls back to the top each time the page becomes visible; before the view exists this
        // does nothing.
        if (isVisibleToUser) {
            val recyclerView = view?.findViewById<RecyclerView>(R.id.hot_family_recyclerview)
            recyclerView?.scrollToPosition(0)
        }
    }
}
