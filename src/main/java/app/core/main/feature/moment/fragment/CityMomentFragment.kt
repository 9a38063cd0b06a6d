/*
 * initViews builds the city feed from three parts: list data on the city URL, an adapter with
 * moment rows, and a MomentListController over the page's swipe layout and list. A
 * MomentListEventHandler holding all three is bound to the view's lifecycle owner before start()
 * loads the first page, so that page's answer has a handler.
 */
package app.core.main.feature.moment.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.base.BaseFragment
import app.font.ApiUrls
import app.moment.detail.model.MomentItemData
import app.moment.publish.MomentListController
import app.topic.search.MomentListEventHandler
import com.obvovik.base.event.AppEventBus
import com.obvovik.lanling.feature.moment.data.MomentRecommendListData
import com.tangyu.yutian.R
import moment.item.MomentItemHolder
import com.obvovik.lanling.R.id as ViewId

/** The moments tab's city page: the moments of the users in the caller's city, newest first. */
class CityMomentFragment : BaseFragment() {
    var listPresenter: MomentListController? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_reccomend_moment, container, false)

    override fun initViews(view: View, savedInstanceState: Bundle?) {
        val data = MomentRecommendListData(ApiUrls.MOMENT_CITY_LIST, "city")
        val adapter = e1.a.a.k.d.b<MomentItemData>().apply { a(0, null, MomentItemHolder::class.java, 20) }
        val presenter = MomentListController(requireActivity(), data, adapter,
            view.findViewById<SwipeRefreshLayout>(ViewId.swipe_refresh_layout), view.findViewById<RecyclerView>(ViewId.recyclerview))
        AppEventBus.bindContainerAndHandler(viewLifecycleOwner, MomentListEventHandler(presenter, data, adapter))
        // Null until initViews has run; other code reaches the feed's presenter through this
        // field.
        listPresenter = presenter
        presenter.start()
    }
}
