/*
 * Runs the chat room screen's input panel and overlays. Its init block wires the message list, the
 * sticker search row, the emoji and "more" panels, and the send, gift, red packet and toast
 * buttons, and it sends the room enter request. It also implements the ChatRoomController calls
 * that other code makes into the screen. Gifts and welcome entries each use a queue plus a busy
 * flag: the first item plays at once and later items wait. The welcome chain starts the next entry
 * when its last step stops, and a failed gift load starts the next gift. MentionController holds
 * the session used for sending and leaving, and onStop and onDestroy tear this state down.
 */
package com.obvovik.lanling.feature.chatroom.controller

import android.app.ProgressDialog
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AccelerateInterpolator
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView

import androidx.emoji.widget.EmojiEditText
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView

import com.opensource.svgaplayer.SVGAVideoEntity
import com.tangyu.yutian.R
import com.uc.webview.export.internal.utility.a_2
import com.obvovik.base.event.AppEventBus
import com.obvovik.base.model.User
import com.obvovik.base.net.request.JsonEventRequest
import com.obvovik.base.remoteconfig.RemoteConfigClient
import com.obvovik.base.view.list.SafeLinearLayoutManager
import com.obvovik.lanling.event.chatroom.ChatroomEnterEvent
import com.obvovik.lanling.feature.chat.data.ChatInfoData
import com.obvovik.lanling.feature.chat.model.ChatSearchStickerItem
import com.obvovik.lanling.feature.chat.model.boardcast.AllChannelMessageItem
import com.obvovik.lanling.feature.chatroom.activity.ChatRoomActivity
import com.obvovik.lanling.feature.gift.ChatroomGiftBottomSheetDialog
import com.obvovik.lanling.feature.gift.model.NormalGift
import com.obvovik.lanling.router.Router

import core.client.app.databinding.ItemAllChannelMessageViewBinding
import app.databinding.LiveInputPanelBinding
import app.activity.banner.BannerController
import app.activity.banner.show
import app.activity.banner.updateData
import app.activity.model.CommonActivityItem
import app.chat.diff.ChatMessageAdapter
import core.client.app.feature.chat.emoji.ChatEmojiFragment
import app.chat.message.load.ChatMessageManager
import app.chat.message.ChatMessageItem
import app.chat.holder.receivevideo.ImageMessageItem
import app.chat.model.ChatSession
import app.chat.family.item.ViewTypeRegistry
import com.obvovik.lanling.feature.chat.viewholder.sticker.SearchStickerViewHolder as StickerItemView
import app.core.main.feature.chatroom.controller.ChatRoomController
import core.client.app.feature.chatroom.listener.ChannelAnimListener
import core.client.app.feature.chatroom.listener.ChannelCountdownTimer
import core.client.app.feature.chatroom.listener.ChannelFadeListener
import core.client.app.feature.chatroom.listener.ChannelTouchListener
import core.client.app.feature.chatroom.listener.ChatCheckedChangeListener
import core.client.app.feature.chatroom.listener.ChatClickListener
import core.client.app.feature.chatroom.listener.ChatFocusChangeListener
import core.client.app.feature.chatroom.listener.ChatKeyListener
import core.client.app.feature.chatroom.listener.ChatListTouchListener
import core.client.app.feature.chatroom.listener.ChatPageChangeListener
import core.client.app.feature.chatroom.listener.ScrollRunnable
import core.client.app.feature.chatroom.listener.StickerSearchListener
import core.client.app.feature.chatroom.listener.SvgaCallbackListener
import core.client.app.feature.chatroom.model.RoomInfo2
import core.client.app.feature.chatroom.model.WelcomeInfo
import core.client.app.feature.chatroom.presenter.MentionController
import core.client.app.feature.chatroom.presenter.MentionEventHandler
import app.chat.send.MessageSender
import app.family.redpacket.dialog.RedPacketSendDialogFragment
import app.config.GiftSvgaManager
import app.image.AvatarBinder
import app.font.ApiUrls
import app.util.AppDialogHelper
import app.base.GiftPagerAdapter
import com.obvovik.lanling.view.text.SimpleTextWatcher
import base.analytics.AnalyticsTracker
import core.client.base.ui.list.StickerSearchController
import base.list.DiffListAdapter
import base.list.ListUpdate
import app.chat.room.ChatRoomManager
import app.im.conversation.ConversationManager

import d.r.a.a.e
import d.x.a.d_2

import `in`.srain.cube.request.JsonData
import `in`.srain.cube.views.CheckImageButton

import androidx.recyclerview.widget.SimpleItemAnimator
import cn.dreamtobe.kpswitch.util.KPSwitchConflictUtil

import java.util.Queue
import java.util.concurrent.LinkedBlockingQueue

import kotlin.random.Random

import io.reactivex.SingleTransformer
import io.reactivex.disposables.Disposable as b
import io.reactivex.functions.Consumer as g
import io.reactivex.functions.Function

/**
 * Holds the panel's view binding and the state shared by its controller methods, the Java-facing
 * companion helpers and the listener objects that receive this instance.
 */
class ChatRoomViewController(val mActivity: ChatRoomActivity, val mViewBinding: LiveInputPanelBinding) : ChatRoomController {

    /**
     * Created on first access to value in showProgressDialog or hideProgressDialog; style 0 is
     * ProgressDialog.STYLE_SPINNER.
     */
    val mProgressDialog: Lazy<ProgressDialog> = lazy {
        ProgressDialog(mActivity).apply {
            setMessage(mActivity.getString(R.string.common_loading_please_wait))
            setProgressStyle(0)
        }
    }

    /**
     * Gifts that arrive while giftAnimating is true wait here in arrival order; the shown code
     * polls it when a load fails and clears it in stopGiftAnimation.
     */
    val giftQueue: Queue<NormalGift> = LinkedBlockingQueue()
    /**
     * Subscription of the current SVGA load, kept so stopGiftAnimation can dispose it.
     */
    var giftDisposable: b? = null
    /**
     * Set true at the start of showGiftAnimation and false on a load error or stop; while true,
     * receiveGift queues instead of playing.
     */
    var giftAnimating = false
    /**
     * Its view types are registered in init before it is attached to the message list.
     */
    val messageAdapter = ChatMessageAdapter()
    val stickerAdapter = e1.a.a.k.d.b<ChatSearchStickerItem>()
    /**
     * The same instance is added in init and removed in onDestroy; removal needs this exact
     * object.
     */
    val inputWatcher = InputTextWatcher()
    /**
     * Receives this controller; its chatInfo is the session used for sending, the toast message
     * and leaving the room.
     */
    val mentionController = MentionController(this, mActivity)
    var stickerSearchController: StickerSearchController? = null
    /**
     * Null until the first showActivityBanner call, which builds it; later calls only update its
     * data.
     */
    var activityBanner: BannerController? = null

    /**
     * Set through setChatInfo and read by the gift button for the chat id; separate from
     * mentionController.chatInfo.
     */
    @JvmField var chatInfo: ChatSession? = null
    @JvmField var currentUser: User? = null

    /**
     * Welcome entries that arrive while welcomeAnimating is true; each ends with the next one
     * being polled and played.
     */
    val welcomeQueue: Queue<WelcomeInfo> = LinkedBlockingQueue()

    /**
     * Last chain built by showWelcomeAnimation, so onStop can call a() on it.
     */
    var welcomeAnimator: e? = null
    var welcomeAnimating = false

    /**
     * While true, showAllChannelMessage returns without showing anything; the shown code only
     * reads it.
     */
    var allChannelMessageShown = false
    /**
     * Error consumer for the gift load; it only prints the stack trace.
     */
    object ErrorLogger : g<Throwable> {
        override fun accept(throwable: Throwable) {
            throwable.printStackTrace()
        }
    }

    override fun setChatInfo(info: ChatSession?) {
        chatInfo = info
    }

    override fun finishActivity() {
        mActivity.finish()
    }

    /**
     * Teardown runs in this order: mention subscription disposed, its activity reference cleared,
     * chat released and closed, IM room left, input watcher removed.
     */
    override fun onDestroy() {
        mentionController.disposable?.dispose()
        mentionController.activity = null
        // If the mention controller has no session, nothing is released or left; the text watcher
        // is still removed.
        mentionController.chatInfo?.let {
            ChatMessageManager.instance.releaseChat(it.mChatToken.chatId, true)
            ConversationManager.instance.closeChat(it.mChatToken)
            it.mExtraJson?.let { json ->
                val data = json.optJson("chatroom")
                // Only the IM room id is needed to leave the room
                data.optString("name")
                data.optString("chatId")
                val imRoomId = data.optString("imRoomId")
                data.optString("chatroomId")
                // Leaving needs the "chatroom" object inside mExtraJson; with no extra JSON,
                // exitChatRoom2 is not called.
                ChatRoomManager.instance.exitChatRoom2(imRoomId)
            }
        }
        mViewBinding.editText.removeTextChangedListener(inputWatcher)
    }

    /**
     * Stops gifts (also clearing their queue) and drops pending welcomes, so nothing plays while
     * the screen is stopped.
     */
    override fun onStop() {
        stopGiftAnimation()
        welcomeQueue.clear()
        mViewBinding.chatroomEnterView.root.visibility = View.GONE
        welcomeAnimator?.a()
        // Reset here so the next enqueueWelcome plays at once instead of queueing behind a stopped
        // chain.
        welcomeAnimating = false
        ConversationManager.instance.refreshOpenChats(false)
    }

    /**
     * Setting empty text triggers inputWatcher, which hides the send button and shows the toast
     * button.
     */
    override fun clearInput() {
        mViewBinding.editText.setText("")
        l1.b.a.d.e.a(mViewBinding.editText)
    }

    override fun insertMention(mentionDoc: String) {
        val start = (mActivity.`_$_findCachedViewById`(com.obvovik.lanling.R.id.edit_text) as EmojiEditText).selectionStart
        (mActivity.`_$_findCachedViewById`(com.obvovik.lanling.R.id.edit_text) as EmojiEditText).text?.insert(start, "$mentionDoc ")
    }

    override fun insertEmoji(text: String) {
        val start = mViewBinding.editText.selectionStart
        mViewBinding.editText.text?.insert(start, text)
    }

    override fun setRoomTitle(text: String) {
        mActivity.setTitle(text)
    }

    /**
     * Returns true, meaning the back press is consumed, only when the bottom emoji layout was
     * visible and has been hidden along with the keyboard.
     */
    override fun onBackPressed(): Boolean {
        if (mViewBinding.chatBottomEmojiLayout.visibility == View.VISIBLE) {
            mViewBinding.run {
                KPSwitchConflictUtil.hidePanelAndKeyboard(chatBottomEmojiLayout)
            }
            return true
        }
        return false
    }

    /**
     * Does nothing once the activity is below STARTED, so no dialog is shown for a stopped screen.
     */
    override fun showProgressDialog() {
        if (!mActivity.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            return
        }
        mProgressDialog.value?.show()
    }

    override fun hideProgressDialog() {
        if (!mActivity.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            return
        }
        mProgressDialog.value?.dismiss()
    }

    /**
     * Runs the same click handler set on redPacket in init, as if the user tapped it.
     */
    override fun clickRedPacketButton() {
        mViewBinding.redPacket.performClick()
    }

    /**
     * Plays the gift now when idle; otherwise the gift waits in giftQueue.
     */
    override fun receiveGift(gift: NormalGift) {
        if (giftAnimating) {
            giftQueue.offer(gift)
        }
        else {
            showGiftAnimation(gift)
        }
    }

    /**
     * Shows results only when the list is non-null, GIFs are enabled and there is input (or
     * showWithoutInput allows none); any other case hides the row.
     */
    override fun showStickerSearchResult(text: Any?, stickerList: List<ChatSearchStickerItem>?, refresh: Boolean) {
        if (!mActivity.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            return
        }
        // When the text no longer matches, the results are dropped and the row's visibility is
        // left as it was.
        if (stickerList != null && ChatInfoData.getInstance().gifEnabled && (mViewBinding.editText.length() > 0 || ChatInfoData.getInstance().showWithoutInput())) {
            val editText = mActivity.`_$_findCachedViewById`(com.obvovik.lanling.R.id.edit_text) as EmojiEditText
            // Ignore results of a search for text that is no longer in the input
            if (TextUtils.equals(editText.text, text.toString())) {
                stickerSearchController?.onSearchLoaded(stickerList.isEmpty(), refresh)
                mViewBinding.chatSearchStickerRecyclerView.visibility = View.VISIBLE
                mViewBinding.chatSearchStickerRecyclerView.scrollToPosition(0)
                stickerAdapter.a(stickerList)
                stickerAdapter.a_5.b()
            }
        } else {
            // Sending calls this with a null list, which lands here and hides the row.
            mViewBinding.chatSearchStickerRecyclerView.visibility = View.GONE
        }
    }

    /**
     * Submits the new list through the adapter's differ; a scroll is attached only when needReset
     * and scrollToBottom are both true.
     */
    override fun showMessages(messageList: List<ChatMessageItem>, scrollToBottom: Boolean) {
        // needReset is true when messageAdapter.c() is zero or less, the list cannot scroll
        // further down (the user is at the bottom), the new list is empty, or its first item is an
        // image message.
        val needReset = messageAdapter.c() <= 0 ||
            !(mActivity.`_$_findCachedViewById`(com.obvovik.lanling.R.id.message_recyclerview) as RecyclerView).canScrollVertically(
                1) ||
            messageList.isEmpty() ||
            messageList[0] is ImageMessageItem
        // When the user has scrolled up, new messages are shown without moving the list.
        if (!needReset || !scrollToBottom) {
            messageAdapter.listDiffer.submit(ListUpdate.create(messageList, null))
        } else {
            // After the diff applies, scrolling waits 50 ms, then scheduleScroll waits another 100
            // ms, about 150 ms in all.
            messageAdapter.listDiffer.submit(ListUpdate.create(messageList, object : DiffListAdapter.OnUpdateListener {
                override fun onUpdated() {
                    (mActivity.`_$_findCachedViewById`(com.obvovik.lanling.R.id.message_recyclerview) as RecyclerView).postDelayed({ scheduleScroll(this@ChatRoomViewController) }, 50L)
                }
            }))
        }
    }

    /**
     * Items come from the remote config key "features.activities.chatroomChat" (default "") mapped
     * through RawDataMapper.
     */
    override fun showActivityBanner(model: RoomInfo2) {
        val list = a_2.b(JsonData.create(RemoteConfigClient.getInstance().config.data
            .optString("features.activities.chatroomChat", "")), RawDataMapper)
        // A room activity goes first: with two configured items it becomes index 0 of three.
        if ((model.hasActivity)) {
            list.add(0, model.activityItem)
        }
        // The banner is built once; later calls reuse it and replace its data.
        activityBanner ?.let { activityBannerController ->
            activityBannerController.updateData(list)
        } ?: run {
            activityBanner = BannerController(mActivity, mViewBinding.activityBannerLayout.root, list, "", null)
        }
        activityBanner?.show()
    }


    override fun setCurrentUser(u: User?) {
        currentUser = u
    }

    override fun enqueueWelcome(model: WelcomeInfo) {
        if (welcomeAnimating) {
            welcomeQueue.offer(model)
        } else {
            showWelcomeAnimation(model)
        }
    }

    override fun showAllChannelMessage(allChannelMessageItem: AllChannelMessageItem) {
        // The container is emptied first, so it holds only this message's view.
        if (!allChannelMessageShown) {
            (mActivity.`_$_findCachedViewById`(com.obvovik.lanling.R.id.all_channel_messages_layout) as LinearLayout?)?.removeAllViews()
            (mActivity.`_$_findCachedViewById`(com.obvovik.lanling.R.id.all_channel_messages_layout) as LinearLayout?)?.visibility = View.VISIBLE
            val layout = LayoutInflater.from(mActivity).inflate(R.layout.item_all_channel_message_view,
                null, false)
            val allChannelMessageViewBinding = ItemAllChannelMessageViewBinding.bind(layout)
            val commentView = allChannelMessageViewBinding.root

            allChannelMessageViewBinding.mainBg.setImageURI(allChannelMessageItem.mainBg)
            allChannelMessageViewBinding.giftIcon.setImageURI(allChannelMessageItem.giftIcon)
            allChannelMessageViewBinding.clickIcon.setImageURI(allChannelMessageItem.clickIcon)
            // Twice the countdown in milliseconds: duration 15 gives 15 × 1000 × 2 = 30000.
            val countDownInMillis = allChannelMessageItem.countDown.duration * 1000L * 2

            // The message text repeats the item's message three times per ten seconds of countdown
            var strBuilder = ""
            // Integer division: duration 25 gives 2, so the message repeats 6 times; a duration
            // under 10 gives 0, and the range 1..0 leaves the text empty.
            val emojiNumbers = allChannelMessageItem.countDown.duration / 10
            for (i in 1..(emojiNumbers * 3)) {
                strBuilder = strBuilder.plus(allChannelMessageItem.message)
            }

            AppDialogHelper.setColoredText(allChannelMessageViewBinding.message, strBuilder, R.color.colorDanMuHint)
            allChannelMessageViewBinding.scrollView.setOnTouchListener(ChannelTouchListener.INSTANCE)

            // Both time arguments get the same doubled value, with 25 ms as the last argument.
            ChannelCountdownTimer(allChannelMessageViewBinding, countDownInMillis, countDownInMillis, 25L).start()

            // Tapping the click icon opens the "how to be on TV" route.
            a_2.a(allChannelMessageViewBinding.clickIcon) {
                Router.getInstance().openHowToBeOnTV(mActivity)
            }

            (mActivity.`_$_findCachedViewById`(com.obvovik.lanling.R.id.all_channel_messages_layout) as LinearLayout?)?.let {
                it.addView(commentView)
            }

            // Slide in, stay for the countdown, then slide out to the left
            e.a(commentView).apply {
                a("translationX", e1.a.a.a.g.a.toFloat(), 0f)
                a("alpha", 0f, 1f)
                a.b = 1000
                a.d = AccelerateDecelerateInterpolator()
                a.i = ChannelAnimListener(this@ChatRoomViewController)
            }.a(commentView).apply {
                a("scaleX", 1.0f, 1.0f)
                a("scaleY", 1.0f, 1.0f)
                a.b = allChannelMessageItem.countDown.duration * 1000L
            }.a(commentView).apply {
                a("translationX", 0f , -e1.a.a.a.g.a +  0f)
                a.b = 1000
                a().j = ChannelFadeListener(this@ChatRoomViewController)
            }
        }
    }

    /**
     * Builds three chained steps on the enter view, each set up in an apply block. The first
     * step's onStart sets welcomeAnimating and fills the view. The last step's onStop hides the
     * view and starts the next queued welcome, so entries play one after another in arrival order.
     */
    fun showWelcomeAnimation(model: WelcomeInfo) {
        // Only at onStart does welcomeAnimating become true, so the flag is false between this
        // call and the start.
        e.a(mViewBinding.chatroomEnterView.root).apply {
            a("translationX", e1.a.a.a.g.a.toFloat(), 0f)
            a.b = 200
            a.d = AccelerateDecelerateInterpolator()
            a.i = object : d.r.a.a.b {
                override fun onStart() {
                    welcomeAnimating = true
                    mViewBinding.chatroomEnterView.root.visibility = View.VISIBLE
                    with(model) {
                        AvatarBinder.displayAvatar(mViewBinding.chatroomEnterView.avatar, user, 40,
                            isCircle = true, borderWidth = 1, borderColor = R.color.user_info_avatar_border)
                        mViewBinding.chatroomEnterView.userName.setUser(user)
                        mViewBinding.chatroomEnterView.desc.text = desc
                        // Level 0 hides the badge; level 3 shows "Lv.3".
                        mViewBinding.chatroomEnterView.generosityLevel.visibility = if (generosityLevel == 0) {
                            View.GONE
                        } else {
                            View.VISIBLE
                        }
                        mViewBinding.chatroomEnterView.generosityLevel.text = "Lv." + generosityLevel
                        AvatarBinder.loadImage(mViewBinding.chatroomEnterView.vipIcon, vipInfo.getImageLoadParamWithIcon())
                    }
                }
            }
        }.a(mViewBinding.chatroomEnterView.root).apply {
            a("alpha", 1f, 1f)
            a.b =
                2000
        }.a(mViewBinding.chatroomEnterView.root).apply {
            a("translationX", 0f, -e1.a.a.a.g.a.toFloat())
            a.b = 200
            a.d = AccelerateInterpolator()
            a.j = object : d.r.a.a.c {
                override fun onStop() {
                    mViewBinding.chatroomEnterView.root.visibility = View.GONE
                    welcomeAnimating = false
                    // The flag is cleared before the next entry starts, so that entry's onStart
                    // sets it again.
                    if (!welcomeQueue.isEmpty()) {
                        showWelcomeAnimation(welcomeQueue.poll())
                    }
                }
            }
        }.a().apply {
            // The chain returned by a() is kept for onStop.
            welcomeAnimator = this
        }

    }

    /**
     * Marks the slot busy, then loads the SVGA entity for gift.giftKey; on success it shows the
     * view with a drawable built from the entity and the gift's dynamic entity.
     */
    fun showGiftAnimation(gift: NormalGift) {
        // Set before the load starts, so gifts that arrive during the load are queued.
        giftAnimating = true
        a_2.a(giftDisposable)
        // Keeping the subscription lets stopGiftAnimation cancel a load that has not finished.
        // A load error is printed and the next queued gift, if any, is played.
        giftDisposable =
            GiftSvgaManager.loadSvga(gift.giftKey).compose(SingleTransformer<SVGAVideoEntity, SVGAVideoEntity> { upstream -> a_2.a(upstream) })
                .subscribe(g<SVGAVideoEntity> {
                    // The view stays visible after playback starts; stopGiftAnimation is the shown
                    // path that hides it.
                    mViewBinding.svgaAnimationView.visibility = View.VISIBLE
                    val dynamicEntity = GiftSvgaManager.buildDynamicEntity(gift)
                    mViewBinding.svgaAnimationView.setImageDrawable(d_2(it, dynamicEntity))
                    mViewBinding.svgaAnimationView.b()
                }, g<Throwable> {
                    ErrorLogger.accept(it)
                    // Clearing the flag before polling lets the next gift start through the same
                    // path; with an empty queue, the slot is left idle.
                    giftAnimating = false
                    giftQueue.poll()?.let { next -> showGiftAnimation(next) }
                })
    }

    /**
     * The queue is cleared first, so no queued gift starts after the stop; disposing the load
     * keeps a pending success from showing the view again.
     */
    fun stopGiftAnimation() {
        giftQueue.clear()
        mViewBinding.svgaAnimationView.visibility = View.GONE
        mViewBinding.svgaAnimationView.a(mViewBinding.svgaAnimationView.c_3)
        giftDisposable?.dispose()
        giftAnimating = false
    }

    /**
     * Turns each JsonData entry of the config list into a CommonActivityItem.
     */
    object RawDataMapper : Function<JsonData, CommonActivityItem> {
        override fun apply(data: JsonData): CommonActivityItem {
            return CommonActivityItem(data)
        }
    }

    /**
     * Drives sticker search from typed text and swaps the send and toast buttons.
     */
    inner class InputTextWatcher : SimpleTextWatcher() {
        override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
            // Text containing "@" starts no sticker search, so typing a mention does not open
            // results.
            if (sequence != null && sequence.length != 0) {
                if (!sequence.contains("@")) {
                    when {
                        // Up to 6 characters searches: "hello" (5) searches, while "hello!!" (7)
                        // only hides the row.
                        sequence.length > 6 -> mViewBinding.chatSearchStickerRecyclerView.visibility = View.GONE
                        else -> mentionController.searchSticker(sequence.toString())
                    }
                }
            }

            (mActivity.`_$_findCachedViewById`(com.obvovik.lanling.R.id.send) as TextView).visibility = if (TextUtils.isEmpty(sequence)) View.GONE else View.VISIBLE
            (mActivity.`_$_findCachedViewById`(com.obvovik.lanling.R.id.toast_button) as ImageButton).visibility = if (TextUtils.isEmpty(sequence)) View.VISIBLE else View.GONE
        }
    }

    companion object {
        @JvmStatic
        fun scheduleScroll(controller: ChatRoomViewController) {
            e1.a.a.e.f.c_3.postDelayed(ScrollRunnable(controller), 100L)
        }

        /**
         * Hides the bottom layout and the keyboard together.
         */
        @JvmStatic
        fun hideEmojiLayout(controller: ChatRoomViewController) {
            KPSwitchConflictUtil.hidePanelAndKeyboard(controller.mViewBinding.chatBottomEmojiLayout)
        }

        /**
         * True when a panel other than excludeView is visible; with excludeView the emoji panel
         * and the more panel showing, it returns true.
         */
        @JvmStatic
        fun isOtherPanelVisible(controller: ChatRoomViewController,
                                excludeView: View): Boolean {

            return listOf(controller.mViewBinding.chatMediaEmojiLayout.root, controller.mViewBinding.chatMoreDialogLayout.root)
                .any { it != excludeView && it.visibility == View.VISIBLE }
        }

        /**
         * Shows panelView and hides the other panel; a view outside the two panels leaves both
         * hidden.
         */
        @JvmStatic
        fun toggleOnlyPanel(controller: ChatRoomViewController, panelView: View) {
            val allPanels = listOf(controller.mViewBinding.chatMediaEmojiLayout.root,
                controller.mViewBinding.chatMoreDialogLayout.root)

            allPanels.forEach { panel ->
                panel.visibility = if (panelView == panel) View.VISIBLE else View.GONE
            }
        }
    }

    /**
     * Wires the views at construction, so the binding must already be inflated; the room enter
     * request at the end also runs here.
     */
    init {
        l1.b.a.d.e.a(mActivity, mViewBinding.chatBottomEmojiLayout)
        ViewTypeRegistry.registerTypes(messageAdapter)
        mViewBinding.messageRecyclerview.adapter = messageAdapter
        // Keeps up to 10 off-screen message views ready to rebind.
        mViewBinding.messageRecyclerview.setItemViewCacheSize(10)
        // With zero durations and change animations off, list updates appear without item
        // animations.
        mViewBinding.messageRecyclerview.itemAnimator?.addDuration = 0
        mViewBinding.messageRecyclerview.itemAnimator?.removeDuration = 0
        mViewBinding.messageRecyclerview.itemAnimator?.changeDuration = 0
        mViewBinding.messageRecyclerview.itemAnimator?.moveDuration = 0
        (mViewBinding.messageRecyclerview.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        // Registers StickerItemView with the sticker adapter before the adapter is attached.
        stickerAdapter.a(0, null, StickerItemView::class.java, 20)
        val layoutManager = SafeLinearLayoutManager(mActivity, 0, false)
        mViewBinding.chatSearchStickerRecyclerView.layoutManager = layoutManager
        mViewBinding.chatSearchStickerRecyclerView.adapter = stickerAdapter
        // The search controller's listener gets this controller; the controller also follows the
        // row's scrolling (see below).
        stickerSearchController = StickerSearchController(mActivity, stickerAdapter, layoutManager).also {
            it.listener = StickerSearchListener(this)
        }

        mViewBinding.chatSearchStickerRecyclerView.itemAnimator?.addDuration = 0
        mViewBinding.chatSearchStickerRecyclerView.itemAnimator?.changeDuration = 0
        mViewBinding.chatSearchStickerRecyclerView.itemAnimator?.moveDuration = 0
        mViewBinding.chatSearchStickerRecyclerView.itemAnimator?.removeDuration = 0
        stickerSearchController?.let { mViewBinding.chatSearchStickerRecyclerView.addOnScrollListener(it) }
        // Touches on the message list go to ChatListTouchListener with this controller.
        mViewBinding.messageRecyclerview.setOnTouchListener(ChatListTouchListener(this))

        mViewBinding.editText.onFocusChangeListener = ChatFocusChangeListener(this)

        mViewBinding.editText.setOnKeyListener(ChatKeyListener(this))

        mViewBinding.editText.setOnClickListener(ChatClickListener(this))

        // Added last among the edit text listeners; onDestroy removes it.
        mViewBinding.editText.addTextChangedListener(inputWatcher)

        // Sends only when there is input and the mention controller has a session; without a
        // session, nothing is sent but the input is still cleared.
        a_2.a(mViewBinding.send) {
            if (mViewBinding.editText.length() > 0) {
                val s = mViewBinding.editText.text.toString()
                mentionController.chatInfo?.let { info ->
                    if (mentionController.mentionUsers.isEmpty()) {
                        // Plain text goes out with content type 1000.
                        val sender = MessageSender.create(info.mChatToken, info.mSessionType)
                        sender.contentType = 1000
                        sender.content = s
                        sender.sendToServer()
                    } else {
                        // Only users whose names are still in the text stay mentioned
                        val mentioned = HashSet(mentionController.mentionUsers.filter { user -> s.contains(user.name) })
                        // Cleared before sending, so the next message starts with no mentions.
                        mentionController.mentionUsers.clear()
                        val sender = MessageSender.create(info.mChatToken, info.mSessionType)
                        sender.setMentionUsers(mentioned)
                        sender.contentType = 1000
                        sender.content = s
                        sender.sendToServer()
                        // Logs "chat_square_mention" with an empty bundle only when the tracker is
                        // present.
                        val bundle = Bundle()
                        val tracker = e1.a.a.a.i.d().b
                        if (tracker != null) {
                            (tracker as AnalyticsTracker).logEvent("chat_square_mention", bundle)
                        }
                        e1.a.a.a.i.d().a()
                    }
                }
                // Clearing, then hiding sticker results, then scrolling leaves the panel ready for
                // the next message.
                mViewBinding.editText.setText("")
                showStickerSearchResult("", null, false)
                scheduleScroll(this)
            }
        }
        // Needs both the "chatroom_id" extra and a chat id from chatInfo; if either is missing,
        // the tap does nothing.
        a_2.a(mViewBinding.gift) {
            mActivity.intent.getStringExtra("chatroom_id")?.let { chatRoomId ->
                chatInfo?.mChatToken?.chatId?.let { chatId ->
                    ChatroomGiftBottomSheetDialog.showChatroom(mActivity.supportFragmentManager,
                        chatId,
                        chatRoomId,
                        currentUser)
                }
            }
        }
        // Opens the red packet dialog only when the intent has "chatroom_id".
        a_2.a(mViewBinding.redPacket) {
            mActivity.intent.getStringExtra("chatroom_id")?.let { chatRoomId ->
                RedPacketSendDialogFragment.show(mActivity.supportFragmentManager,
                    chatRoomId,
                    "chatroom")
            }
        }
        // Three cases: bottom layout hidden, so show it with the emoji panel; the more panel
        // showing, so switch to emoji; emoji already showing, so hide the layout.
        a_2.a(mViewBinding.emoji) {
            val pager = mViewBinding.chatMediaEmojiLayout.chatEmojiViewPager
            // The emoji pager is set up lazily on first open
            if (pager.adapter == null) {
                // Built only once; later taps reuse the pager adapter.
                val emojiFragment = ChatEmojiFragment.newInstance()
                val titles = ArrayList<CharSequence>()
                titles.add("emoji")
                val pagerAdapter = GiftPagerAdapter(mActivity.supportFragmentManager, arrayListOf(emojiFragment), titles)
                pager.adapter = pagerAdapter
                pager.setSmoothScroll(false)
                // The pager holds a single emoji fragment, with an offscreen limit of 5.
                pager.offscreenPageLimit = 5
                pager.addOnPageChangeListener(ChatPageChangeListener(pagerAdapter))
            }
            if (mViewBinding.chatBottomEmojiLayout.visibility != View.VISIBLE) {
                toggleOnlyPanel(this, mViewBinding.chatMediaEmojiLayout.root)
                KPSwitchConflictUtil.showPanel(mViewBinding.chatBottomEmojiLayout)
            } else if (isOtherPanelVisible(this, mViewBinding.chatMediaEmojiLayout.root)) {
                toggleOnlyPanel(this, mViewBinding.chatMediaEmojiLayout.root)
            } else {
                hideEmojiLayout(this)
            }
        }
        // Playback callbacks go to SvgaCallbackListener with this controller.
        mViewBinding.svgaAnimationView.setCallback(SvgaCallbackListener(this))

        mViewBinding.gif.setOnCheckedChangeListener(ChatCheckedChangeListener(this))

        // Same three cases as the emoji button, applied to the more panel.
        a_2.a(mViewBinding.toastButton) {
            if (mViewBinding.chatBottomEmojiLayout.visibility != View.VISIBLE) {
                toggleOnlyPanel(this, mViewBinding.chatMoreDialogLayout.root)
                KPSwitchConflictUtil.showPanel(mViewBinding.chatBottomEmojiLayout)
            } else if (isOtherPanelVisible(this, mViewBinding.chatMoreDialogLayout.root)) {
                toggleOnlyPanel(this, mViewBinding.chatMoreDialogLayout.root)
            } else {
                hideEmojiLayout(this)
            }
        }

        // Sends a message with no content and a random type from 1 to 6 (nextInt(6) gives 0 to 5,
        // plus 1), then schedules a scroll.
        a_2.a(mViewBinding.chatMoreDialogLayout.toast) {
            mentionController.chatInfo?.let {
                val sender = MessageSender.create(it.mChatToken, it.mSessionType)
                sender.setMsgType(Random.nextInt(6) + 1)
                sender.sendToServer()
            }
            scheduleScroll(this)
        }

        // Events for the mention controller go to MentionEventHandler, bound to its activity.
        AppEventBus.bindContainerAndHandler(mentionController.activity, MentionEventHandler(mentionController))
        // The room enter request runs only when the intent has "chatroom_id".
        mentionController.activity?.intent?.let { intent ->
            val chatRoomId = intent.getStringExtra("chatroom_id")
            if (chatRoomId != null) {
                // The progress dialog is shown through the mention controller's view before the
                // request starts.
                mentionController.view.showProgressDialog()
                val request = JsonEventRequest(mentionController.requestTag, ChatroomEnterEvent::class.java)
                val requestData = request.requestData
                requestData.setRequestUrl(ApiUrls.CHATROOM_ENTER)
                // A ChatroomEnterEvent is posted on failure as well, so its handler hears about
                // both outcomes.
                request.setPostEventWhenFail(true)
                requestData.addQueryData("chatroomId", chatRoomId)
                request.enqueue()
                // The scene is set, and the gif toggle is synced to the stored gifEnabled value.
                ChatInfoData.getInstance().setScene("chat_room")
                (mentionController.activity?.`_$_findCachedViewById`(com.obvovik.lanling.R.id.gif) as CheckImageButton?)?.setChecked(
                    ChatInfoData.getInstance().gifEnabled)
                // "enter_chatroom" is logged with the "from" extra only when that extra exists and
                // the tracker is present.
                val chatRoomFrom = mentionController.activity?.intent?.getStringExtra("from")
                if (chatRoomFrom != null) {
                    val bundle = Bundle()
                    bundle.putString("from", chatRoomFrom)
                    val tracker = e1.a.a.a.i.d().b
                    if (tracker != null) {
                        (tracker as AnalyticsTracker).logEvent("enter_chatroom", bundle)
                    }
                    e1.a.a.a.i.d().a()
                }
            }
        }
    }

}
