/*
 * When its view is set up, each tab sends one member-list request tagged with its own requestTag,
 * and the bound MemberListHandler keeps only the answer that carries that tag. It stores the
 * members and hands them to the adapter. A tap flips isSelected on the User object itself and
 * posts GiftReceiverItemChosenEvent so the chooser can redraw. selectedReceivers() reads those
 * flags back from the stored list.
 */
package app.core.main.feature.chatroom.gift.receiver

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.facebook.drawee.view.SimpleDraweeView
import com.tangyu.yutian.R
import com.obvovik.base.event.AppEventBus
import com.obvovik.base.event.SimpleEventHandler
import com.obvovik.base.model.User
import com.obvovik.base.net.request.JsonEventRequest
import com.obvovik.lanling.event.chatroom.ChatroomMemberListEvent
import com.obvovik.lanling.event.chatroom.gift.GiftReceiverItemChosenEvent

import app.base.BaseFragment
import app.font.ApiUrls

import e1.a.a.k.d.b
import e1.a.a.k.d.i

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * One tab of the chat room's gift receiver chooser: the room's members of one sex (argument
 * "chatroom_id"), each row ticked or unticked by a tap.
 */
abstract class GiftReceiverFragment : BaseFragment() {

    /** The sex this tab lists, as the server writes it ("WOMAN" or "MAN"). */
    abstract val sex: String

    /**
     * A fresh object per fragment: the man and woman tabs both hear every member-list event, and
     * this tag lets each accept only its own answer.
     */
    val requestTag = Any()

    /** The tab's members and the adapter that shows them. */
    class Content {
        // Empty until the answer arrives, so selectedReceivers() returns an empty list before
        // then.
        var members: List<User> = emptyList()
        val adapter = b<User>()
    }

    val content = Content()

    fun selectedReceivers(): List<User> = content.members.filter { it.isSelected }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        content.adapter.a(0, null, ReceiverRow::class.java, 10)
        return RecyclerView(inflater.context).apply {
            layoutManager = LinearLayoutManager(inflater.context)
            adapter = content.adapter
        }
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        // The handler is bound before the request is sent, so the answer has a listener when it is
        // posted.
        AppEventBus.bindContainerAndHandler(this, MemberListHandler())
        val request = JsonEventRequest(requestTag, ChatroomMemberListEvent::class.java)
        request.requestData.setRequestUrl(ApiUrls.CHATROOM_MEMBER_LIST)
        // A missing argument sends an empty chatroomId rather than failing here.
        request.requestData.addQueryData("chatroomId", arguments?.getString("chatroom_id") ?: "")
        request.requestData.addQueryData("sex", sex)
        request.enqueue()
    }

    inner class MemberListHandler : SimpleEventHandler() {
        @Subscribe(threadMode = ThreadMode.MAIN)
        fun onEvent(event: ChatroomMemberListEvent) {
            if (event.isNotFromThisRequestTag(requestTag)) return
            // Kept so that selectedReceivers() filters the same list the adapter shows.
            content.members = event.members
            content.adapter.a(event.members)
        }
    }

    /** A member's row: avatar, name and the ticked mark; a tap flips the user's selection. */
    class ReceiverRow : i() {
        override fun createView(inflater: LayoutInflater, parent: ViewGroup): View =
            inflater.inflate(R.layout.chatroom_gift_receiver_item, parent, false).apply {
                // The listener is set once per created view and reads the user from the tag that
                // showData sets, so a reused row acts on the user it shows now. Before any bind
                // the tag is null, and a tap does nothing.
                setOnClickListener { row ->
                    (row.tag as User?)?.let { user ->
                        user.isSelected = !user.isSelected
                        GiftReceiverItemChosenEvent().post()
                    }
                }
            }

        override fun showData(position: Int, item: Any) {
            val user = item as User
            mCurrentView.findViewById<SimpleDraweeView>(R.id.avatar).setImageURI(user.avatar)
            mCurrentView.findViewById<TextView>(R.id.name).text = user.name
            mCurrentView.isSelected = user.isSelected
            mCurrentView.tag = user
        }
    }
}
