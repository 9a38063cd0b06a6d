/*
 * Shows the comment list for one feed, whose id arrives in the fragment arguments. initViews fills
 * the empty-state image and tip and binds CommentDeleteHandler to this fragment. It then builds a
 * CommentDetailListData, an adapter and a CommentListPresenter on the swipe-refresh layout, list
 * and empty layout, binds a CommentListEventHandler to the host activity, and starts the
 * presenter. Without a host activity, arguments or feed id, no list is built and listPresenter
 * stays null.
 */
package app.moment.detail2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.tangyu.yutian.R
import com.obvovik.base.event.AppEventBus
import com.obvovik.lanling.R.id as ViewId
import com.obvovik.lanling.feature.moment.data.detail.CommentDetailListData
import app.base.BaseFragment
import app.moment.detail.adapter.MomentCommentHolder as CommentItemHolder
import app.moment.publish.detail.CommentListEventHandler
import app.moment.publish.detail.CommentListPresenter

class CommentListFragment : BaseFragment() {

    var listPresenter: CommentListPresenter? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_comment_list, container, false)
    }

    override fun initViews(view: View, savedInstanceState: Bundle?) {
        // Each lookup ends in !!, so a layout that lacks one of these ids throws here.
        this.view?.findViewById<ImageView>(ViewId.empty_image)!!.setImageResource(
            R
                .drawable.moment_detail_comment_list_empty_icon
        )
        this.view?.findViewById<TextView>(ViewId.empty_tip)!!.setText(
            R
                .string.moment_detail_comment_list_empty
        )
        // This is bound before the feed id check, so delete attempts are handled even when no list
        // is built. The handler reads the feed id from the arguments again on its own.
        AppEventBus.bindContainerAndHandler(this, CommentDeleteHandler(this))

        activity?.let { activity ->
            arguments?.let { args ->
                val feedId = args.getString(getFeedIdKey())
                if (feedId != null) {
                    val data = CommentDetailListData(feedId)
                    val adapter = e1.a.a.k.d.b<Any>().apply {
                        a(0, null, CommentItemHolder::class.java, 20)
                    }
                    val presenter = CommentListPresenter(
                        activity,
                        data,
                        adapter,
                        this.view?.findViewById<SwipeRefreshLayout>(ViewId.swipe_refresh_layout)!!,
                        this.view?.findViewById<RecyclerView>(ViewId.recyclerview)!!,
                        this.view?.findViewById<ConstraintLayout>(ViewId.empty_layout)!!
                    )
                    // The list handler is bound to the host activity, while the delete handler
                    // above is bound to this fragment.
                    AppEventBus.bindContainerAndHandler(
                        activity,
                        CommentListEventHandler(
                            presenter,
                            data,
                            adapter
                        )
                    )
                    // Set only once the presenter and its handler both exist.
                    listPresenter = presenter
                    presenter.start()
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * Callers must store the feed id under this key. CommentDeleteHandler reads the same key.
         */
        @JvmStatic
        fun getFeedIdKey(): String = "key_feed_id"
    }
}
