/*
 * Lists the online members of one chat room. show passes the room id as "chat_room_id". initView
 * sets up the list, then asks NIM's ChatRoomService for up to 100 ONLINE_NORMAL members starting
 * at 0. The callback keeps only members whose extension has a String "uid" and makes a SimpleUser
 * of each. It puts the count in the title and the users in the adapter. Each row shows an avatar
 * and a name and hands an OnlineUserClickListener for its user to a_2.a.
 */
package com.obvovik.lanling.feature.live.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.dialog.BaseDialogFragment
import app.image.AvatarBinder
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.RequestCallbackWrapper
import com.netease.nimlib.sdk.chatroom.ChatRoomService
import com.netease.nimlib.sdk.chatroom.constant.MemberQueryType
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember
import com.obvovik.lanling.event.SimpleUser
import com.obvovik.lanling.event.toUser
import com.obvovik.lanling.feature.live.adapter.OnlineUserClickListener
import com.obvovik.lanling.view.text.UserNameTextView
import com.tangyu.yutian.R
import com.uc.webview.export.internal.utility.a_2
import e1.a.a.k.d.b
import e1.a.a.k.d.i

/** The live room's online users (the members of its chat room); a tap on one opens his card. */
class LiveRoomOnlineUsersDialog : BaseDialogFragment() {
    companion object {
        // not @JvmStatic: as a static it would clash with DialogFragment.show(manager, tag)
        fun show(fragmentManager: FragmentManager, chatRoomId: String) {
            LiveRoomOnlineUsersDialog().apply { arguments = bundleOf("chat_room_id" to chatRoomId) }
                .show(fragmentManager, LiveRoomOnlineUsersDialog::class.java.simpleName)
        }
    }

    /**
     * The adapter is created with the dialog, but its rows are set up in initView before the list
     * is attached.
     */
    private val users = b<SimpleUser>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_live_online_users, container, false)

    override fun initView(view: View, savedInstanceState: Bundle?) {
        users.a(0, null, OnlineUserRow::class.java, 10)
        view.findViewById<RecyclerView>(R.id.live_online_list).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = users
        }
        val title = view.findViewById<TextView>(R.id.live_online_title)
        // The limit of 100 means members past the first 100 are never fetched or counted.
        NIMClient.getService(ChatRoomService::class.java)
            .fetchRoomMembers(requireArguments().getString("chat_room_id"), MemberQueryType.ONLINE_NORMAL, 0, 100)
            .setCallback(object : RequestCallbackWrapper<List<ChatRoomMember>>() {
                // code and exception are not checked. A failed fetch with a null result becomes an
                // empty list and a title count of 0.
                override fun onResult(code: Int, result: List<ChatRoomMember>?, exception: Throwable?) {
                    // a member the app's server gave no uid is no user one can open
                    val online = result.orEmpty().mapNotNull { member ->
                        (member.extension?.get("uid") as? String)?.let { SimpleUser(it, member.nick, member.avatar) }
                    }
                    // The result can arrive after the dialog is gone. getString needs an attached
                    // fragment and would throw otherwise.
                    if (!isAdded) return
                    // The count is of kept users, not of fetched members. For example, 5 members
                    // with 3 uids shows 3.
                    title.text = getString(R.string.live_online_users_title, online.size)
                    users.a(online)
                }
            })
    }

    /** A member's row: avatar and name; a tap opens the member's card. */
    class OnlineUserRow : i() {
        override fun createView(inflater: LayoutInflater, parent: ViewGroup): View =
            inflater.inflate(R.layout.item_room_online_user, parent, false)

        /**
         * The cast holds because the adapter is only given SimpleUser objects built in the
         * callback.
         */
        override fun showData(position: Int, item: Any) {
            val user = item as SimpleUser
            // toUser is called separately for the avatar and the name, so each gets its own
            // conversion.
            AvatarBinder.display(mCurrentView.findViewById(R.id.avatar), user.toUser(), 40)
            mCurrentView.findViewById<UserNameTextView>(R.id.name).setUser(user.toUser())
            a_2.a(mCurrentView, OnlineUserClickListener(user))
        }
    }
}
