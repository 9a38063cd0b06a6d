/*
 * Builds the entry effect tab on the shared dress list layout: it sets the empty image and text,
 * hides the dress button, and fills a three-column grid through SpecialEffectList.
 * SpecialEffectList drives loading and pull-to-refresh and shows or hides the empty layout through
 * two runnables. Its results arrive through a SpecialEffectEventHandler bound to the view's
 * lifecycle, and the first refresh runs only after all of this is wired.
 */
package app.prirolio.list2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.base.BaseFragment
import app.decoration.GridSpaceDecoration
import app.prirolio.list.SpecialEffectEventHandler
import app.prirolio.list.SpecialEffectList
import app.prirolio.ui.DressItemViewHolder
import com.obvovik.base.event.AppEventBus
import com.obvovik.lanling.R
import com.obvovik.lanling.feature.prirolio.bean.SpecialEffectBean
import com.obvovik.lanling.feature.prirolio.request.SpecialEffectRequest

/**
 * The entry effects tab of the dress-up page: the effects one owns, each previewed over the page
 * (PriroLioActivity.previewSpecialEffect). There is no wear endpoint for them, so no wear button.
 */
class EntryEffectFragment : BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.my_dress_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<ImageView>(R.id.empty_image).setImageResource(R.drawable.adress_list_empty_icon)
        view.findViewById<TextView>(R.id.empty_tip).setText(R.string.my_dress_empty_display)
        view.findViewById<View>(R.id.btn_dress).visibility = View.GONE
        val rvDressList = view.findViewById<RecyclerView>(R.id.rv_dress_list)
        // DressItemViewHolder is registered on the adapter before the adapter is attached to the
        // list.
        val adapter = e1.a.a.k.d.b<SpecialEffectBean>().apply { a(0, null, DressItemViewHolder::class.java, 20) }
        rvDressList.adapter = adapter
        rvDressList.layoutManager = GridLayoutManager(activity, 3, RecyclerView.VERTICAL, false)
        rvDressList.addItemDecoration(GridSpaceDecoration(4, 8))
        val effectList = SpecialEffectList(requireActivity(), SpecialEffectRequest(), adapter,
            view.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout), rvDressList)
        val emptyLayout = view.findViewById<View>(R.id.empty_layout)
        // Both runnables are set before refresh, so the very first load can already show or hide
        // the empty layout.
        effectList.emptyRunnable = Runnable { emptyLayout.visibility = View.VISIBLE }
        effectList.nonEmptyRunnable = Runnable { emptyLayout.visibility = View.GONE }
        // Bound to viewLifecycleOwner because effectList and the views it touches live only as
        // long as this view.
        AppEventBus.bindContainerAndHandler(viewLifecycleOwner, SpecialEffectEventHandler(effectList))
        effectList.refresh()
    }
}
