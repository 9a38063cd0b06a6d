package app.client.core.feature.visitor.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.base.BaseFragment
import app.footprint.model.FootprintItemData
import base.list.BaseListPresenter
import com.obvovik.base.event.AppEventBus
import com.obvovik.base.event.BaseJsonEvent
import com.obvovik.base.net.request.JsonEventRequest
import com.obvovik.lanling.R
import com.uc.webview.export.internal.utility.a_2
import e1.a.a.k.d.b as MultiTypeAdapter
import e1.a.a.k.d.h as ListData
import e1.a.a.k.d.i as BaseItemViewHolder
import `in`.srain.cube.request.JsonData
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * One tab of the visitor history: a paged list of users (url answers {"list": [...]} a page at a
 * time), shown by rowClass, refreshed by pulling down and loaded on when scrolled to the end.
 */
abstract class VisitorPageFragment(private val url: String, private val rowClass: Class<out BaseItemViewHolder>) : BaseFragment() {

    /** A page of the list, as the server answered it. */
    class PageEvent(requestTag: Any, jsonData: JsonData) : BaseJsonEvent(requestTag, jsonData) {
        val items: List<FootprintItemData> = a_2.b(jsonData.optJson("list")) { FootprintItemData(it) }
    }

    private val listData = object : ListData<FootprintItemData, Any>() {
        override fun load() {
            val request = JsonEventRequest(requestTag, PageEvent::class.java).setPostEventWhenFail(true)
            request.setRequestUrl(url).addQueryData("page", listPageInfo.page).enqueue()
        }
    }
    private val adapter = MultiTypeAdapter<FootprintItemData>()
    private var presenter: BaseListPresenter<FootprintItemData, Any>? = null

    /** Lets a page mark its items before they show. */
    open fun onPage(items: List<FootprintItemData>, firstPage: Boolean) {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.visitor_page_fragment, container, false)

    override fun initBind(view: View, savedInstanceState: Bundle?) {
        adapter.register(0, null, rowClass, 8)
        presenter = BaseListPresenter(requireContext(), listData, adapter,
                view.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout),
                view.findViewById<RecyclerView>(R.id.recycler_view), view.findViewById(R.id.empty_layout))
        AppEventBus.bindContainerAndHandler(this, this)
    }

    override fun onLazyLoad() {
        presenter?.start()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: PageEvent) {
        if (event.isNotFromThisRequestTag(listData.requestTag)) return
        if (event.isFailed) {
            // The page stays to be asked for again; what was loaded stays shown.
            listData.isLoading = false
            presenter?.onLoadEvent(event)
            return
        }
        val firstPage = listData.listPageInfo.isRefresh
        onPage(event.items, firstPage)
        listData.appendPage(event, event.items)
        presenter?.onLoadEvent(event)
    }
}
