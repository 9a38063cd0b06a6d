/*
 * Adds nothing to BaseListPresenter for MomentItemData lists. Unlike TopicSearchListController, it
 * needs a non-null SwipeRefreshLayout and uses Any rather than Any? as its second type argument.
 */
package app.topic.search

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.moment.detail.model.MomentItemData
import base.list.BaseListPresenter

class TopicSearchListHelper(context: Context,
                            listData: e1.a.a.k.d.h<MomentItemData, Any>,
                            adapter: e1.a.a.k.d.b<MomentItemData>,
                            swipeRefreshLayout: SwipeRefreshLayout,
                            recyclerView: RecyclerView) : BaseListPresenter<MomentItemData, Any>(context, listData, adapter, swipeRefreshLayout, recyclerView)
