/*
 * Hosts the nearby user list. Once the view is ready, it binds its bus handler and wraps a loader,
 * a multi-type adapter, the swipe-refresh layout and the recycler view in a NearbyUserList. It
 * then requests the board top three. FateFragmentEventHandler refreshes the list through the
 * public property, and requestTag matches replies to this fragment.
 */
package app.fate.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.obvovik.base.event.AppEventBus
import com.obvovik.base.net.request.JsonEventRequest
import com.obvovik.lanling.R
import com.obvovik.lanling.event.board.MainFateBoardTop3Event
import com.obvovik.lanling.feature.fate.model.MainFateNearbyUserItem

import app.base.BaseFragment
import app.fate.list.NearbyUserEventHandler
import app.fate.list.NearbyUserList
import app.fate.nearby.FateNearbyItemHolder
import app.fate.request.NearbyUserListLoader
import app.font.ApiUrls

import e1.a.a.k.d.b as MultiTypeAdapter

class MainFateNearbyFragment : BaseFragment() {

    /**
     * A fresh identity object per instance, so tag checks match only requests this fragment
     * started.
     */
    val requestTag = Any()

    private var refreshLayout: SwipeRefreshLayout? = null
    /**
     * Stays null until onViewReady runs with a context, so callers must use safe calls.
     */
    var nearbyListLoader: NearbyUserList? = null

    override fun onViewReady(view: View, savedInstanceState: Bundle?) {
        refreshLayout = getView()?.findViewById(R.id.swipe_refresh_layout)
        // The handler is bound before the list exists, so its refreshes go through the nullable
        // property.
        AppEventBus.bindContainerAndHandler(this, FateFragmentEventHandler(this))
        val loader = NearbyUserListLoader()
        // Without a context, no list is built, but the board request below is still sent.
        context?.apply {
            val adapter = MultiTypeAdapter<MainFateNearbyUserItem>().apply {
                register(0, null, FateNearbyItemHolder::class.java, 20)
            }
            nearbyListLoader = NearbyUserList(
                requireContext(),
                loader,
                adapter,
                refreshLayout,
                getView()?.findViewById<RecyclerView>(R.id.recyclerview)
            ).apply {
                // This handler is bound against the context rather than the fragment, and it
                // shares the same loader and adapter as the list.
                AppEventBus.bindContainerAndHandler(requireContext(), NearbyUserEventHandler(this, loader, adapter))
            }
        }

        // The reply arrives as a MainFateBoardTop3Event tagged with requestTag.
        val request = JsonEventRequest(requestTag, MainFateBoardTop3Event::class.java)
        request.requestData.setRequestUrl(ApiUrls.MAIN_FATE_BOARD_TOP3)
        request.enqueue()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        return layoutInflater.inflate(com.tangyu.yutian.R.layout.main_fate_nearby_fragment, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
