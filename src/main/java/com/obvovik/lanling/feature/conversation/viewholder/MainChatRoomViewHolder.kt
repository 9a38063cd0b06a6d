/*
 * Binds one chat-room row in a list by inflating its layout, showing the room name and avatar, and
 * storing the item as the root view's tag. While the room has messages, a 3-second timer feeds
 * ChatRoomSlideConsumer, which shares this holder, the message list and an index. The timer is
 * disposed and the subscription field cancelled on detach, or when a rebound item has no messages,
 * so a recycled row does not keep ticking for old data.
 */
package com.obvovik.lanling.feature.conversation.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import d.r.a.a.e as ViewAnimatorFactory
import app.common.ActivityUtils
import conversation.item.ChatRoomItemData
import app.conversation.dialog.ChatRoomSlideConsumer
import app.image.ImageLoadParam
import app.image.ImageLoader
import e1.a.a.k.d.i as BaseItemViewHolder
import com.uc.webview.export.internal.utility.ViewUtils

import com.tangyu.yutian.R
import app.databinding.MainConversationChatroomItemBinding
import com.obvovik.lanling.router.Router

import io.reactivex.Observable
import io.reactivex.disposables.Disposable

import kotlin.jvm.internal.Ref

import java.util.concurrent.TimeUnit

class MainChatRoomViewHolder : BaseItemViewHolder() {
    lateinit var viewBinding: MainConversationChatroomItemBinding
    @JvmField
    var disposable: Disposable? = null
    @JvmField
    var subscription: ViewAnimatorFactory? = null

    override fun createView(layoutInflater: LayoutInflater, parent: ViewGroup): View {
        viewBinding = MainConversationChatroomItemBinding.inflate(layoutInflater, parent, false)
        // One listener serves every row and finds its item through the tag set in showData, so a
        // click before the first bind finds no item and does nothing.
        ViewUtils.setOnClickListener(viewBinding.root, sOnItemClickListener)
        return viewBinding.root
    }

    override fun onViewDetachedFromWindow() {
        super.onViewDetachedFromWindow()
        // Detach releases both handles and nulls them, so a later bind starts fresh.
        disposable?.dispose()
        disposable = null
        subscription?.cancel()
        subscription = null
    }

    override fun showData(position: Int, data: Any?) {
        val itemData = data as ChatRoomItemData

        viewBinding.name.text = itemData.name
        val builder = ImageLoadParam.Builder<Any>()
        builder.setUrl(itemData.avatar)
        builder.placeholderResId = R.drawable.main_conversation_chatroom_default_icon
        builder.setCornerRadiusInDP(56)
        builder.setSizeInDP(56)
        ImageLoader.loadImage(viewBinding.icon, builder.build())

        val messageList = itemData.messageList
        if (messageList.isEmpty()) {
            disposable?.dispose()
            disposable = null
            subscription?.cancel()
            subscription = null
        } else {
            // Index shared with the consumer that runs on every 3-second tick
            val index = Ref.IntRef()
            // Every bind restarts at index 0, so a row rebound with a new list begins at that
            // list's first entry.
            index.element = 0
            // The previous timer is disposed first, or two timers would drive the same row.
            disposable?.dispose()
            // The initial delay of 0 makes the first tick fire at once, then again every 3
            // seconds.
            disposable = Observable.interval(0, 3, TimeUnit.SECONDS)
                    .compose<Long> { upstream -> ViewUtils.applySchedulers(upstream) }
                    .subscribe(ChatRoomSlideConsumer(this, messageList, index))
        }

        ViewUtils.setViewTag(mCurrentView, itemData)
    }

    companion object {
        @JvmField
        val sOnItemClickListener: (View) -> Unit = {
            val item = ViewUtils.getViewTag(it) as ChatRoomItemData?
            val activity = ActivityUtils.getTopActivity("App.getInstance()")
            if (item != null && activity != null) {
                // The room opens only when both the tag and a top activity are non-null.
                Router.getInstance().openChatRoom(activity, item.chatRoomId, "conversation_list")
            }
        }
    }
}
