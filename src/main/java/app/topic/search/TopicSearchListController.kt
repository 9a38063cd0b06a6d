/*
 * Adds nothing to BaseListPresenter for TopicSearchItem lists. The SwipeRefreshLayout parameter is
 * nullable, and TopicSearchPresenter passes null for it along with its result RecyclerView.
 */
package app.topic.search

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.obvovik.lanling.feature.topic.model.TopicSearchItem
import base.list.BaseListPresenter

class TopicSearchListController(context: Context,
                                listData: e1.a.a.k.d.h<TopicSearchItem, Any?>,
                                adapter: e1.a.a.k.d.a_2<TopicSearchItem>,
                                swipeRefreshLayout: SwipeRefreshLayout?,
                                recyclerView: RecyclerView) : BaseListPresenter<TopicSearchItem, Any?>(context, listData,
        adapter, swipeRefreshLayout, recyclerView)
