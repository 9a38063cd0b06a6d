/*
 * Shows the user's owned avatar dresses of one type in a three-column grid and lets the user wear
 * or take off the chosen one. onViewCreated reads a DressTypeBean argument, builds the request,
 * the adapter and the AvatarDressList controller, and starts the first load.
 * AvatarDressEventHandler writes selectedDress when an item is chosen, and AvatarWearClickListener
 * sends the wear request for it. A matching state-change event then makes the controller refresh,
 * while the empty-state runnables swap between the placeholder and the dress button.
 */
package app.prirolio.list2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.base.BaseFragment
import app.decoration.GridSpaceDecoration
import app.prirolio.list.AvatarDressList
import app.prirolio.list.MyAvatarEventHandler
import app.prirolio.ui.DressItemViewHolder
import com.obvovik.base.event.AppEventBus
import com.obvovik.lanling.R
import com.obvovik.lanling.feature.prirolio.base.BaseDressBean
import com.obvovik.lanling.feature.prirolio.bean.DressTypeBean
import com.obvovik.lanling.feature.prirolio.bean.MyAvatarDressBean
import com.obvovik.lanling.feature.prirolio.request.PriroLioAvatarRequest

class PriroLioListFragment : BaseFragment() {

    /**
     * A fresh object for each fragment instance; events are matched by this identity, so separate
     * list fragments never react to each other's wear replies.
     */
    val requestTag = Any()
    /**
     * Written by AvatarDressEventHandler when an item is chosen and read by
     * AvatarWearClickListener; it stays null until an avatar dress has been chosen.
     */
    var selectedDress: BaseDressBean? = null

    /**
     * Assigned only in onViewCreated, and only when both the typeBean argument and the activity
     * are present; reading it otherwise throws UninitializedPropertyAccessException.
     */
    lateinit var dressController: AvatarDressList

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return layoutInflater.inflate(R.layout.my_dress_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val emptyImage = requireView().findViewById<ImageView>(R.id.empty_image)
        emptyImage.setImageResource(R.drawable.adress_list_empty_icon)
        val emptyTip = requireView().findViewById<TextView>(R.id.empty_tip)
        emptyTip.setText(R.string.my_dress_empty_display)

        // Without a DressTypeBean under "typeBean", no request, adapter or controller is built,
        // but the dress button listener and AvatarDressEventHandler are still set up further down.
        val typeBean = arguments?.getSerializable("typeBean") as? DressTypeBean
        typeBean?.let {
            val request = PriroLioAvatarRequest(it.type)
            activity?.let { at ->
                val swipeRefreshLayout = requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout)
                val rvDressList = requireView().findViewById<RecyclerView>(R.id.rv_dress_list)
                val adapter = e1.a.a.k.d.b<MyAvatarDressBean>().apply {
                    a(
                        0,
                        null,
                        DressItemViewHolder::class.java,
                        20
                    )
                }
                rvDressList.adapter = adapter
                dressController = AvatarDressList(
                    at,
                    request,
                    adapter,
                    swipeRefreshLayout,
                    rvDressList
                )
                // This handler is bound to the view lifecycle owner, while AvatarDressEventHandler
                // is bound to the fragment itself.
                AppEventBus.bindContainerAndHandler(viewLifecycleOwner, MyAvatarEventHandler(dressController))
                // Both runnables are attached before refresh(), so they are already in place when
                // the first load starts.
                dressController.emptyRunnable = EmptyStateShowRunnable(this, request)
                dressController.nonEmptyRunnable = EmptyStateHideRunnable(this, request)
                dressController.refresh()

                // Three columns, scrolling vertically.
                val layoutManager = GridLayoutManager(activity, 3, RecyclerView.VERTICAL, false)
                rvDressList.layoutManager = layoutManager
                requireView().findViewById<RecyclerView>(R.id.rv_dress_list).addItemDecoration(
                    GridSpaceDecoration(4, 8)
                )
            }
        }

        val btnDress = requireView().findViewById<Button>(R.id.btn_dress)
        btnDress.setOnClickListener(AvatarWearClickListener(this))
        AppEventBus.bindContainerAndHandler(this, AvatarDressEventHandler(this))
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDetach() {
        super.onDetach()
    }
}
