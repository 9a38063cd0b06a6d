package com.obvovik.lanling.feature.live.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BaseFragment
import app.chat.message.ChatMessageItem
import app.databinding.FragmentLiveChatBinding
import app.live.room.click.ChatMessageConsumer
import app.live.room.click.SessionProvider
import chat.live.LiveGiftHolder
import chat.live.LiveHtmlHolder
import chat.live.LiveNotificationHolder
import chat.live.LiveTextHolder
import com.obvovik.base.event.AppEventBus
import com.obvovik.base.event.SimpleEventHandler
import com.obvovik.im.event.NimLiveRoomMessageReceiveEvent
import com.obvovik.im.event.NimLiveRoomMessageSendEvent
import d.a.d.message.AppMessage
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import e1.a.a.a.a.b as TaskRunner
import e1.a.a.k.d.b as MultiTypeAdapter

/**
 * A live room's chat: the messages of the room's IM chat room (chatRoomId), those sent here (the
 * room's notice included) and those its other members send, each in the live row of its type.
 */
class LiveChatFragment : BaseFragment() {

    private var chatRoomId: String? = null

    /** Rows by the view types of MessageItemFactory's multi-user items. */
    val adapter = MultiTypeAdapter<ChatMessageItem>().apply {
        register(1, null, LiveHtmlHolder::class.java, 10)
        register(2000, null, LiveTextHolder::class.java, 10)
        register(2001, null, LiveGiftHolder::class.java, 10)
        register(-100, null, LiveNotificationHolder::class.java, 4)
        register(0, null, LiveTextHolder::class.java, 2)
    }

    val viewBinding: FragmentLiveChatBinding by lazy {
        FragmentLiveChatBinding.inflate(layoutInflater, null, false).also {
            it.messageList.layoutManager = LinearLayoutManager(it.root.context)
            it.messageList.adapter = adapter
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        chatRoomId = arguments?.getString(ChatRoomIdKey)
        // Bound to this fragment from its creation, so the notice posted once it is added is shown.
        AppEventBus.bindContainerAndHandler(this, object : SimpleEventHandler() {
            @Subscribe(threadMode = ThreadMode.MAIN)
            fun onEvent(event: NimLiveRoomMessageSendEvent) = show(event.message)

            @Subscribe(threadMode = ThreadMode.MAIN)
            fun onEvent(event: NimLiveRoomMessageReceiveEvent) = show(event.message)
        })
    }

    /** A message of this room becomes its item off the main thread and is added to the list on it. */
    private fun show(message: AppMessage) {
        if (message.chatToken.chatId == chatRoomId) {
            TaskRunner.a(SessionProvider<ChatMessageItem>(message), ChatMessageConsumer(this))
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return viewBinding.root
    }

    companion object {
        const val ChatRoomIdKey = "chatRoomId"

        fun newInstance(chatRoomId: String) = LiveChatFragment().apply {
            arguments = Bundle().apply { putString(ChatRoomIdKey, chatRoomId) }
        }
    }
}
