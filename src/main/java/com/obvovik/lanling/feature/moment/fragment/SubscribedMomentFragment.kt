/*
 * Shows the subscribed moments list in a recycler view with pull-to-refresh, fed by
 * MomentSubscribeListData through a MomentListAdapter. The same list data and multi-type adapter
 * are handed to a MomentListEventHandler on the app event bus, so bus events and loading work on
 * shared state. Empty-state hooks are attached before the first load starts. A separate handler
 * and callback drive the binding's sollatixSvga view.
 */
package com.obvovik.lanling.feature.moment.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.databinding.SvgaListBinding
import app.moment.sollatix.EmptyLayoutHider
import app.moment.sollatix.EmptyLayoutShower
import app.moment.sollatix.SubscribedSollatixHandler
import app.moment.sollatix.SubscribedSollatixHider
import moment.item.MomentItemHolder
import app.core.main.feature.moment.list.MomentListAdapter
import app.topic.search.MomentListEventHandler
import app.moment.detail.model.MomentItemData
import app.base.BaseFragment
import com.uc.webview.export.internal.utility.a_2
import com.obvovik.base.event.AppEventBus
import com.obvovik.lanling.feature.moment.data.MomentSubscribeListData
import io.reactivex.disposables.Disposable as b
import e1.a.a.k.d.b as MultiTypeAdapter

class SubscribedMomentFragment : BaseFragment() {

    /**
     * Inflated on first access and cached by lazy, so onCreateView returns this same root each
     * time it runs.
     */
    val viewBinding by lazy {
        SvgaListBinding.inflate(layoutInflater)
    }
    private var momentListAdapter: MomentListAdapter? = null
    var refreshHandler: b? = null


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return viewBinding.root
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDetach() {
        super.onDetach()
        a_2.a(*emptyArray<b>())
    }

    override fun onViewCreatedSafelyAfterAppFinishInit(view: View, savedInstanceState: Bundle?) {
        // 订阅动态
        val momentSubscribeRcv = viewBinding.recyclerview
        // Clearing the item animator means item changes are applied without animation.
        momentSubscribeRcv.itemAnimator = null
        val momentList = MomentSubscribeListData()
        // List setup happens only while an activity is present; otherwise the list stays
        // unconfigured.
        activity?.let { ctx ->
            val refreshLayout = viewBinding.swipeRefreshLayout
            val products = MultiTypeAdapter<MomentItemData>().apply {
                // Registers MomentItemHolder as the holder for view type 0.
                registerItem(0, null, MomentItemHolder::class.java, 20)
            }

            // The adapter and the event handler receive the same momentList and products
            // instances, so updates from either one are visible to both.
            momentListAdapter = MomentListAdapter(
                ctx, momentList, products, refreshLayout, momentSubscribeRcv
            ).apply {
                AppEventBus.bindContainerAndHandler(
                    ctx,
                    MomentListEventHandler(
                        this,
                        momentList,
                        products,
                        momentSubscribeRcv
                    )
                )
            }
            // The empty-state callbacks are set before loadInitItems, so the first load can
            // already show or hide the empty layout.
            momentListAdapter?.showEmpty = EmptyLayoutShower(this, momentList)
            momentListAdapter?.hideEmpty = EmptyLayoutHider(this, momentList)
            momentListAdapter?.loadInitItems()
        }

        viewBinding.sollatixSvga.callback = SubscribedSollatixHider(this)
        AppEventBus.bindContainerAndHandler(this,
            SubscribedSollatixHandler(this)
        )

    }

}
