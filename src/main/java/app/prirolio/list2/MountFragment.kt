/*
 * Builds the mounts list once the view exists: a three-column vertical grid whose loading,
 * refreshing and empty state are run by a MyMountList controller wrapping the request, adapter,
 * swipe-refresh layout and list. The controller must exist before its event handler is bound and
 * before both runnables are assigned, and refresh is called only after they are. The wear button
 * and the dress event handler are both given this fragment, so they work on its state.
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
import app.prirolio.list.MyMountEventHandler
import app.prirolio.list.MyMountList
import app.prirolio.ui.DressItemViewHolder
import com.obvovik.base.event.AppEventBus
import com.obvovik.lanling.R
import com.obvovik.lanling.feature.prirolio.base.BaseDressBean
import com.obvovik.lanling.feature.prirolio.bean.MyMountBean
import com.obvovik.lanling.feature.prirolio.request.MyMountRequest

/** The mounts tab of the dress-up page: the mounts one owns, to preview, put on or take off. */
class MountFragment : BaseFragment() {

    /**
     * A fresh object per fragment instance, so this tag matches no other screen's tag.
     */
    val requestTag = Any()
    /**
     * Null until something else sets it; nothing in this class assigns it.
     */
    var selectedDress: BaseDressBean? = null

    /**
     * Set in onViewCreated, so reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var dressController: MyMountList

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.my_dress_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<ImageView>(R.id.empty_image).setImageResource(R.drawable.adress_list_empty_icon)
        view.findViewById<TextView>(R.id.empty_tip).setText(R.string.my_dress_empty_display)
        val request = MyMountRequest()
        val rvDressList = view.findViewById<RecyclerView>(R.id.rv_dress_list)
        val adapter = e1.a.a.k.d.b<MyMountBean>().apply { a(0, null, DressItemViewHolder::class.java, 20) }
        rvDressList.adapter = adapter
        // Three columns filled top to bottom, not reversed.
        rvDressList.layoutManager = GridLayoutManager(activity, 3, RecyclerView.VERTICAL, false)
        rvDressList.addItemDecoration(GridSpaceDecoration(4, 8))
        dressController = MyMountList(requireActivity(), request, adapter,
            view.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout), rvDressList)
        // Bound to the view's lifecycle owner, while the dress handler below is bound to the
        // fragment itself.
        AppEventBus.bindContainerAndHandler(viewLifecycleOwner, MyMountEventHandler(dressController))
        // Both runnables get the same request as the controller.
        dressController.emptyRunnable = MountEmptyShowRunnable(this, request)
        dressController.nonEmptyRunnable = MountEmptyHideRunnable(this, request)
        dressController.refresh()
        view.findViewById<Button>(R.id.btn_dress).setOnClickListener(MountWearClickListener(this))
        AppEventBus.bindContainerAndHandler(this, MountDressEventHandler(this))
    }
}
