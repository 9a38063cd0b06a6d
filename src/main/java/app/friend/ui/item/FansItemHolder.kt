/*
 * Shows a fan row. FriendItemHolder inflates R.layout.item_fans through the overridden getLayoutId
 * and binds the shared views, and this class adds a subscribe button to the row. createView must
 * run before showData: it finds the button and attaches subscribeClickListener to it, and showData
 * then passes the item to the button after the parent has bound the row.
 */
package app.friend.ui.item

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import app.track.ClickTracker
import com.tangyu.yutian.R
import com.uc.webview.export.internal.utility.a_2
import com.obvovik.lanling.event.friend.FansOrFriendSelectEvent
import com.obvovik.lanling.feature.friend.model.FriendItem

class FansItemHolder : FriendItemHolder() {

    /**
     * Null when the inflated layout has no R.id.subscribe_button; showData and createView then
     * skip the button.
     */
    var subscribeButton: Button? = null

    override fun getLayoutId(): Int {
        return R.layout.item_fans
    }

    override fun showData(position: Int, item: Any) {
        val itemData = item as FriendItem
        super.showData(position, itemData)

        // the subscribe button carries the item for its click listener
        subscribeButton?.let {
            a_2.a(it, itemData)
        }
    }

    override fun createView(layoutInflater: LayoutInflater, parent: ViewGroup): View? {
        return super.createView(layoutInflater, parent).apply {
            subscribeButton = this?.findViewById(R.id.subscribe_button)
            subscribeButton?.let { a_2.a(it, subscribeClickListener) }
        }
    }

    /**
     * Unlike the row's FriendClickListener, this listener posts the event with true, and it posts
     * nothing when no FriendItem comes back.
     */
    object FansClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            ClickTracker.track(v)
            val item = a_2.a(v) as FriendItem?
            item?.let { FansOrFriendSelectEvent(it, true).post() }
        }
    }

    companion object {
        val subscribeClickListener: View.OnClickListener = FansClickListener
    }

}
