/*
 * Lists the users the current user invited. After the views are set up, the fragment joins
 * AppEventBus and requests INVITE_LIST tagged with itself. The answering InviteListEvent fills the
 * adapter and runs InviteEmptyRunnable2 with a flag telling whether the list is empty. The
 * encourage button gets InviteClickListener with 4 and the activity.
 */
package app.modules.main.feature.invite.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseFragment
import app.font.ApiUrls
import app.invite.ui.InviteListItemHolder
import com.obvovik.base.event.AppEventBus
import com.obvovik.base.net.request.JsonEventRequest
import com.obvovik.lanling.event.invite.InviteListEvent
import com.tangyu.yutian.R
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.InviteClickListener
import unnamed.InviteEmptyRunnable2

/** The users one invited (INVITE_LIST), or an empty state whose button asks to share. */
class InviteListFragment : BaseFragment() {

    /**
     * A single row type, InviteListItemHolder, registered under view type 0.
     */
    val adapter = e1.a.a.k.d.b<Any>().apply { a(0, null, InviteListItemHolder::class.java, 10) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.invite_list_fragment, container, false)

    override fun initViews(view: View, savedInstanceState: Bundle?) {
        view.findViewById<RecyclerView>(R.id.recyclerview).let {
            it.layoutManager = LinearLayoutManager(context)
            it.adapter = adapter
        }
        view.findViewById<View>(R.id.invite_encourage_button).setOnClickListener(InviteClickListener(4, activity))
        AppEventBus.bindContainerAndHandler(this, this)
        // Tagged with this fragment, so onEvent can drop answers to other requests.
        JsonEventRequest(this, InviteListEvent::class.java).setRequestUrl(ApiUrls.INVITE_LIST).enqueue()
    }

    /**
     * requireView throws IllegalStateException when the view does not exist, before it is created
     * or after it is destroyed.
     */
    fun findCachedView(id: Int): View = requireView().findViewById(id)

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: InviteListEvent) {
        // An answer for another request, or one that arrives after the view is gone, is ignored.
        if (event.isNotFromThisRequestTag(this) || view == null) return
        adapter.a(event.list)
        // Passes 0 when the list is empty and 1 otherwise; for example, three invitees give 1.
        InviteEmptyRunnable2(if (event.list.isEmpty()) 0 else 1, this).run()
    }
}
