/*
 * Lists a family's voice-room hangup entries. newInstance stores "family_id" and "type" as
 * arguments, and initBind turns them into a FamilyVoiceRoomHangupListData, attaches an adapter to
 * the RecyclerView and hands data, adapter and views to a VoiceRoomHangupListController. It keeps
 * that controller in listPresenter and refreshes it at once. FamilyVoiceRoomHangupHandler is bound
 * with the fragment as its container and refreshes through listPresenter, while
 * VoiceRoomHangupHandler is bound with the view lifecycle.
 */
package app.family.room

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.obvovik.base.event.AppEventBus
import com.obvovik.lanling.R
import com.obvovik.lanling.feature.family.data.FamilyVoiceRoomHangupListData

import app.base.BaseFragment
import app.family.item.RoomItem2
import app.family.list.FamilyVoiceHangupItem
import app.family.ui.VoiceRoomHangupHandler
import app.family.ui.VoiceRoomHangupListController
import e1.a.a.k.d.b

import java.util.HashMap

class FamilyVoiceRoomFragment : BaseFragment() {

    companion object {
        @JvmStatic
        fun newInstance(type: String, familyId: String): FamilyVoiceRoomFragment {
            val fragment = FamilyVoiceRoomFragment()
            val bundle = bundleOf("family_id" to familyId,
                "type" to type)
            fragment.arguments = bundle
            return fragment
        }
    }

    var viewCache: HashMap<Int, View>? = null

    private val requestTag = Any()

    /**
     * Null until initBind reaches its end; FamilyVoiceRoomHangupHandler reads it with a safe call,
     * so results that arrive earlier, or after an early return, trigger no refresh.
     */
    var listPresenter: VoiceRoomHangupListController? = null

    override fun initBind(view: View, savedInstanceState: Bundle?) {
        // Bound before the argument and context checks, so it is registered even when initBind
        // returns early.
        AppEventBus.bindContainerAndHandler(this, FamilyVoiceRoomHangupHandler(this))
        val familyId = arguments?.getString("family_id") ?: return
        val type = arguments?.getString("type") ?: return
        val data = FamilyVoiceRoomHangupListData(requestTag, familyId, type, false)
        val context = context ?: return
        // The swipe layout is cast as nullable and passed on that way, while the RecyclerView cast
        // requires the view to exist.
        val swipeRefreshLayout = getChildView(R.id.swipe_refresh_layout) as SwipeRefreshLayout?
        val recyclerView = getChildView(R.id.recyclerview) as RecyclerView
        val adapter = b<RoomItem2>()
        adapter.a(0, null, FamilyVoiceHangupItem::class.java, 10)
        recyclerView.adapter = adapter
        val listPresent = VoiceRoomHangupListController(context, data, adapter, swipeRefreshLayout, recyclerView, null)
        // This handler is bound with the view lifecycle as its container, so it ends with this view.
        AppEventBus.bindContainerAndHandler(viewLifecycleOwner, VoiceRoomHangupHandler(data, listPresent))
        listPresenter = listPresent
        listPresent.refresh()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(com.tangyu.yutian.R.layout.fragment_family_voice_room, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    /**
     * Cached lookup by id that returns null while there is no view; onDestroyView empties the
     * cache.
     */
    override fun getChildView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap<Int, View>()
        }
        var view: View? = viewCache!![id]
        if (view == null) {
            val parentView: View = getView() ?: return null
            view = parentView.findViewById<View>(id)
            viewCache!![id] = view
        }
        return view
    }

    override fun clearViewCache() {
        viewCache?.clear()
    }
}
