/*
 * Shows the recommended moment feed and can play a sollatix SVGA animation over it. initViews
 * builds a MomentRecommendListData, an adapter and a MomentListController (imported as
 * MomentListPresenter) on the swipe-refresh layout and list. It binds a MomentListEventHandler to
 * the host activity and starts the controller. It then attaches SollatixSvgaCallback to the SVGA
 * view and binds RecommendSollatixHandler to this fragment; that handler keeps each animation load
 * in sollatixDisposable.
 */
package app.moment.sollatix

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.opensource.svgaplayer.SVGAImageView
import com.tangyu.yutian.R
import com.uc.webview.export.internal.utility.a_2
import com.obvovik.base.event.AppEventBus
import com.obvovik.lanling.R.id as ViewId
import com.obvovik.lanling.feature.moment.data.MomentRecommendListData
import app.base.BaseFragment
import moment.item.MomentItemHolder
import app.topic.search.MomentListEventHandler
import app.moment.publish.MomentListController as MomentListPresenter
import app.moment.detail.model.MomentItemData
import io.reactivex.disposables.Disposable

class RecommendMomentFragment : BaseFragment() {
    var listPresenter: MomentListPresenter? = null
    /**
     * Null until the first MomentSollatixEvent arrives. It is disposed both by the next event and
     * by SollatixSvgaConsumer.
     */
    var sollatixDisposable: Disposable? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return layoutInflater.inflate(R.layout.fragment_reccomend_moment, container, false)
    }

    override fun initViews(view: View, savedInstanceState: Bundle?) {
        // The ?. skips turning off item animations if the list is absent, while the controller
        // below requires the list through !!.
        this.view?.findViewById<RecyclerView?>(ViewId.recyclerview)?.itemAnimator = null
        val data = MomentRecommendListData()
        // With no host activity, the list is not built and listPresenter stays null, but the
        // animation callback and handler below are still set up.
        activity?.let {
            val adapter = e1.a.a.k.d.b<MomentItemData>().apply {
                a(0, null, MomentItemHolder::class.java, 20)
            }
            val presenter = MomentListPresenter(
                it,
                data,
                adapter,
                this.view?.findViewById<SwipeRefreshLayout>(ViewId.swipe_refresh_layout)!!,
                this.view?.findViewById<RecyclerView>(ViewId.recyclerview)!!
            )
            AppEventBus.bindContainerAndHandler(it, MomentListEventHandler(presenter, data, adapter))
            listPresenter = presenter
            presenter.start()
        }

        this.view?.findViewById<SVGAImageView?>(ViewId.sollatix_svga)?.callback = SollatixSvgaCallback(this)
        AppEventBus.bindContainerAndHandler(this, RecommendSollatixHandler(this))
    }

    override fun onDetach() {
        super.onDetach()
        a_2.a()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
