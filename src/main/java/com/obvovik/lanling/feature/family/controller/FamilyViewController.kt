/*
 * Drives the whole screen of a family group chat: it implements ChatView so ChatPresenter can push
 * message lists, titles, mute state, gifts, speakers, banners and voice-room info into the views
 * of FamilyActivity. The init block wires every list, button, text watcher and animation callback.
 * It then binds the event handler and asks the presenter to load the intent, so results arrive
 * only after the views are ready. Gifts and speaker cards share a pattern: a playing flag, a queue
 * of waiting items and a disposable for the running job, all cleared again in onStop and
 * onNewIntent. Many methods read the "family_id" intent extra and do nothing when it is missing.
 */
package com.obvovik.lanling.feature.family.controller

import com.facebook.imagepipeline.postprocessors.IterativeBoxBlurPostProcessor
import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.Button
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.emoji.widget.EmojiEditText
import androidx.emoji.widget.EmojiTextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.abtest.client.ABTestHelper
import com.obvovik.base.log.AppLogger as AnalyticsLogger
import com.obvovik.base.view.list.LoadMoreScrollListener
import base.list.DiffListAdapter
import base.toast.ToastManager as ToastUtil
import base.list.ListUpdate
import app.core.common.user.UserHelper
import app.im.conversation.ConversationManager
import app.av.engine.PeerOnlineStatusCallback as OnlineStatusCallback
import app.av.engine.RtcEngineHolder
import app.activity.banner.ActivityBannerController
import app.activity.banner.show
import app.activity.banner.update
import app.activity.model.CommonActivityItem as ActivityBannerItem
import app.videocall.status.OnlineStatusRunnable as VideoCallOnlineCallback
import com.obvovik.lanling.feature.chat.adapter.ChatMessageAdapter as MessageAdapter
import com.obvovik.lanling.feature.chat.dialog.IntimacyCheckDialog as IntimacyDialogFragment
import com.obvovik.lanling.feature.chat.data.ChatMessageData
import app.chat.model.ChatSession as ChatIntentModel
import app.chat.message.ChatMessageItem as MessageItem
import app.chat.message.QuestionTipItem as HeaderMessageItem
import app.chat.model.tease.TeaseItem
import app.chat.family.item.ViewTypeRegistry
import com.obvovik.lanling.feature.chat.viewholder.sticker.SearchStickerViewHolder as StickerViewHolder
import app.chat.tease.TeaseHolder as TeaseViewHolder
import app.core.ui.feature.conversation.task.ClearUnreadCallback
import app.core.ui.feature.family.chest.FamilyChestHelper
import app.chat.contract.ChatView
import com.obvovik.lanling.feature.chat.controller.DisableTouchListener
import app.family.ui.FamilyViewClickListener
import com.obvovik.lanling.feature.chat.controller.AllChannelScrollTimer
import app.family.ui.ControllerStartListener
import app.family.ui.ControllerStopListener
import app.core.ui.feature.family.listener.GifCheckListener
import app.core.ui.feature.family.listener.GiftAnimCallback
import app.core.ui.feature.family.listener.InputClickListener
import app.core.ui.feature.family.listener.InputFocusListener
import app.core.ui.feature.family.listener.InputKeyListener
import app.core.ui.feature.family.listener.MessageRefreshListener
import app.family.ui.MountAnimationCallback
import app.family.ui.MuteCountDownConsumer
import app.core.ui.feature.family.listener.QueryErrorConsumer
import app.core.ui.feature.family.listener.QueryTextMapper
import app.core.ui.feature.family.listener.RemarkFocusListener
import app.family.ui.LeadYouJoinConsumer
import app.family.ui.RidingAnimationCallback
import app.core.ui.feature.family.listener.ScrollToBottomRunnable
import app.core.ui.feature.family.listener.StickerQueryConsumer
import app.core.ui.feature.family.listener.StickerSearchCallback
import app.gift.animation.GiftAnimation as GiftMessageItem
import app.gift.animation.tipsText
import app.core.ui.feature.family.model.speaker.SpeakerMessageItem
import app.chat.presenter.ChatPresenter2 as ChatPresenter
import app.chat.presenter.ConversationRefreshTask
import com.obvovik.im.chat.CurrentChatHolder
import app.core.ui.feature.family.presenter.VideoCallCallback
import app.core.ui.feature.family.presenter.VoiceCallCallback
import app.core.ui.feature.family.redpacket.JoinRedPacketDialog
import com.obvovik.lanling.feature.game.GameDialog as GameInviteDialog
import app.core.ui.feature.room.item.SeatItemDummy
import app.core.ui.feature.room.model.SeatItem
import app.image.ImageLoader
import app.image.ImageLoadParam as ImageOptions
import app.image.UserAvatarParams as UserImageOptions
import app.font.ApiUrls
import app.ui.audio.AudioRecordFragment
import app.config.GiftSvgaManager
import app.track.EffectViewer as EntrySpecialEffectsHelper
import com.obvovik.lanling.util.TextColorUtil
import com.obvovik.lanling.view.text.SimpleTextWatcher
import e1.a.a.k.d.b as FastAdapter
import core.task.TaskExecutor
import base.lib.core.thread.LiveRoomObserver
import base.lib.core.util.task.BackgroundThenUiTask
import cn.dreamtobe.kpswitch.util.KPSwitchConflictUtil
import cn.dreamtobe.kpswitch.util.KeyboardUtil
import cn.dreamtobe.kpswitch.widget.KPSwitchPanelLinearLayout
import com.facebook.drawee.view.SimpleDraweeView
import com.github.florent37.viewanimator.ViewAnimator
import com.google.android.flexbox.FlexboxLayout
import com.jakewharton.rxbinding3.widget.textChanges
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAVideoEntity
import com.uc.webview.export.internal.utility.a_2
import com.obvovik.base.event.AppEventBus
import com.obvovik.base.event.NoReceiverJsonEvent
import com.obvovik.base.model.User
import com.obvovik.base.net.request.JsonEventRequest
import com.obvovik.base.remoteconfig.RemoteConfigClient
import com.obvovik.base.utils.time.CountDown
import com.obvovik.base.view.list.SafeLinearLayoutManager
import com.obvovik.lanling.R
import com.obvovik.lanling.event.chat.MessageListUpdateEvent
import com.obvovik.lanling.event.chat.intimacy.CheckIntimacyEvent
import com.obvovik.lanling.event.family.CheckFamilyJoinRedPacketEvent
import com.obvovik.lanling.event.family.FamilyBoardTop1Event
import com.obvovik.lanling.event.room.FamilyHangUpRoomInfoEvent
import com.obvovik.lanling.feature.chat.data.ChatInfoData
import com.obvovik.lanling.feature.chat.data.intimacy.IntimacyData
import com.obvovik.lanling.feature.chat.model.ChatSearchStickerItem
import com.obvovik.lanling.feature.chat.model.EntrySpecialEffectOrMountEvent
import com.obvovik.lanling.feature.chat.model.boardcast.AllChannelMessageItem
import com.obvovik.lanling.feature.conversation.data.ConversationListData
import com.obvovik.lanling.feature.family.activity.FamilyActivity
import com.obvovik.lanling.feature.family.data.FamilyData
import com.obvovik.lanling.feature.family.fragment.setting.FamilyRole
import com.obvovik.lanling.feature.family.model.FamilyBoardItem
import com.obvovik.lanling.feature.room.model.Room
import com.obvovik.lanling.feature.gift.model.NormalGift
import com.obvovik.lanling.feature.room.data.RoomData
import com.obvovik.lanling.feature.voicecall.data.CallData
import com.obvovik.lanling.router.Router
import com.airbnb.lottie.LottieAnimationView
import com.obvovik.lanling.view.UserAvatarDraweeView
import com.obvovik.lanling.view.text.UserNameTextView
import com.obvovik.lanling.widget.UserSexAgeTextView
import com.obvovik.lanling.widget.prioritydialog.decorator.PriorityDialogFragmentDecorator
import com.obvovik.lib_av.AudioStateManager
import `in`.srain.cube.request.JsonData
import `in`.srain.cube.views.CheckImageButton
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.Queue
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import com.tangyu.yutian.R as AppR

/**
 * Every view is looked up again on each use through activity.findViewById, so the controller holds
 * no view references and must only be used while the activity's layout is set.
 */
class FamilyViewController(val activity: FamilyActivity) : ChatView {
    /**
     * Created with this controller as its view; it calls back into the ChatView overrides below
     * and is told to exit in onDestroy.
     */
    val chatPresenter = ChatPresenter(this, activity)
    /**
     * Handle of the running gift animation load; disposed in clearGiftAnimation.
     */
    var giftAnimDisposable: Disposable? = null
    var speakerTimerDisposable: Disposable? = null
    var ridingAnimDisposable: Disposable? = null
    var mountAnimDisposable: Disposable? = null
    var countDownDisposable: Disposable? = null
    var editTextDisposable: Disposable? = null
    var toastTimer: CountDownTimer? = null
    var loadingDialog: ProgressDialog? = null
    var chatFragment: AudioRecordFragment? = null
    var activityBanner: ActivityBannerController? = null
    /**
     * True from the start of playGiftAnimation; while set, showGift queues instead of playing. It
     * is reset on a load error and in clearGiftAnimation.
     */
    var giftPlaying: Boolean = false
    /**
     * True while a speaker card is on screen; cleared when its timer fires or in clearSpeakers.
     */
    var speakerPlaying: Boolean = false
    /**
     * Set only once the riding animation has loaded; while true, showRidingEffect ignores new
     * effects instead of queueing them.
     */
    var ridingPlaying: Boolean = false
    /**
     * Set only once the mount animation has loaded; while true, showMountEffect drops new effects.
     */
    var mountPlaying: Boolean = false
    @set:JvmName("putChatModel") var chatModel: ChatIntentModel? = null
    @set:JvmName("putCurrentUser") var currentUser: User? = null
    @set:JvmName("putChatUser") var chatUser: User? = null
    /**
     * When true, showAllChannelMessage returns at once and the channel broadcast strip is left as
     * it is.
     */
    var channelMessagesPaused = false
    var remindDelayDisposable: Disposable? = null
    val messageAdapter: MessageAdapter = MessageAdapter()
    val teaseAdapter = FastAdapter<TeaseItem>()
    var seatAdapter = FastAdapter<SeatItem>()
    val sendButtonWatcher = SendButtonWatcher()
    var mentionWatcher: SimpleTextWatcher = MentionWatcher()
    /**
     * FIFO queues fed while an animation or card is playing; LinkedBlockingQueue.offer never
     * blocks here since it has no capacity bound.
     */
    val pendingGifts: Queue<NormalGift> = LinkedBlockingQueue()
    val pendingSpeakers: Queue<SpeakerMessageItem> = LinkedBlockingQueue()
    val pendingEnterAnims: Queue<GiftMessageItem> = LinkedBlockingQueue()
    val pendingMountAnims: Queue<GiftMessageItem> = LinkedBlockingQueue()
    /**
     * Built on first use by playEntryEffect, so screens that never show an entry effect never
     * create the helper.
     */
    val entrySpecialEffectsHelper: Lazy<EntrySpecialEffectsHelper> = lazy { EntrySpecialEffectsHelper() }
    val maxMentionCount = 2
    var stickerAdapter = FastAdapter<ChatSearchStickerItem>()
    /**
     * Cleared by enterHangUpRoom just before it enters the voice room.
     */
    var shouldRefresh: Boolean = true
    var stickerSearchHelper: LoadMoreScrollListener? = null
    /**
     * Set at the end of init; onDestroy subtracts it from the current time to report the chat
     * duration in seconds.
     */
    var enterTimeMillis: Long = 0L

    init {
        activity.findViewById<UserAvatarDraweeView>(R.id.background).layoutParams.width = e1.a.a.a.g.a
        activity.findViewById<UserAvatarDraweeView>(R.id.background).layoutParams.height = e1.a.a.a.g.b
        KeyboardUtil.attach(activity, activity.findViewById<KPSwitchPanelLinearLayout>(R.id.chat_bottom_emoji_layout))
        // View types must be registered before the adapter is attached, so the first submitted
        // list can already be bound.
        ViewTypeRegistry.registerTypes(messageAdapter)
        activity.findViewById<RecyclerView>(R.id.message_recyclerview).adapter = messageAdapter
        // Zero durations plus supportsChangeAnimations = false make diff updates of the message
        // list appear at once, without fades or change flashes.
        activity.findViewById<RecyclerView>(R.id.message_recyclerview).itemAnimator?.addDuration = 0L
        activity.findViewById<RecyclerView>(R.id.message_recyclerview).itemAnimator?.removeDuration = 0L
        activity.findViewById<RecyclerView>(R.id.message_recyclerview).itemAnimator?.changeDuration = 0L
        activity.findViewById<RecyclerView>(R.id.message_recyclerview).itemAnimator?.moveDuration = 0L
        (activity.findViewById<RecyclerView>(R.id.message_recyclerview).itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false

        // The tease, seat and sticker lists each use their own adapter with one view type at key
        // 0.
        teaseAdapter.registerViewHolder(0, null, TeaseViewHolder::class.java, 9)
        activity.findViewById<RecyclerView>(R.id.chat_media_tease_layout).adapter = teaseAdapter

        seatAdapter.registerViewHolder(0, null, SeatItemDummy::class.java, 6)
        activity.findViewById<RecyclerView>(R.id.seatlist).adapter = seatAdapter

        stickerAdapter.registerViewHolder(0, null, StickerViewHolder::class.java, 20)
        // The sticker results scroll sideways; the same layout manager is handed to the load-more
        // listener so it can tell when the end of the row is reached.
        val layoutManager = SafeLinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
        activity.findViewById<RecyclerView>(R.id.chat_search_sticker_recycler_view).layoutManager = layoutManager
        activity.findViewById<RecyclerView>(R.id.chat_search_sticker_recycler_view).adapter = stickerAdapter
        stickerSearchHelper = LoadMoreScrollListener(activity, stickerAdapter, layoutManager).apply {
            onLoadMoreListener = StickerSearchCallback(this@FamilyViewController)
        }
        activity.findViewById<RecyclerView>(R.id.chat_search_sticker_recycler_view).itemAnimator?.addDuration = 0L
        activity.findViewById<RecyclerView>(R.id.chat_search_sticker_recycler_view).itemAnimator?.changeDuration = 0L
        activity.findViewById<RecyclerView>(R.id.chat_search_sticker_recycler_view).itemAnimator?.moveDuration = 0L
        activity.findViewById<RecyclerView>(R.id.chat_search_sticker_recycler_view).itemAnimator?.removeDuration = 0L
        // The listener is added only after it was created above, which is why the nullable field
        // is unwrapped here.
        stickerSearchHelper?.let { activity.findViewById<RecyclerView>(R.id.chat_search_sticker_recycler_view).addOnScrollListener(it) }

        a_2.a(activity.findViewById<ImageButton>(R.id.toolbar_back)) {
            activity.finish()
        }
        a_2.a(activity.findViewById<FrameLayout>(R.id.family_top1_layout)) {
            FamilyBoardClickHandler(this)(it)
        }
        a_2.a(activity.findViewById<ImageButton>(R.id.toolbar_more)) {
            ChatTokenClick(this)(it)
        }
        // A pull-to-refresh asks for older messages; showMessages turns the spinner off again
        // whenever a list is shown.
        activity.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).setOnRefreshListener(MessageRefreshListener(this))
        // Touching the message list closes the emoji panel, keyboard and audio fragment; returning
        // false leaves the touch to the list, so scrolling still works.
        activity.findViewById<RecyclerView>(R.id.message_recyclerview).setOnTouchListener { _, _ ->
            hidePanel()
            false
        }

        a_2.a(activity.findViewById<LinearLayout>(R.id.mention_count_layout)) {
            chatPresenter.scrollToMention()
        }
        a_2.a(activity.findViewById<ImageButton>(R.id.mention_count_close)) {
            updateMentionCount(0)
        }
        // Focus, key and click on the input each get their own listener holding this controller.
        activity.findViewById<EmojiEditText>(R.id.edit_text).onFocusChangeListener = InputFocusListener(this)
        activity.findViewById<EmojiEditText>(R.id.edit_text).setOnKeyListener(InputKeyListener(this))
        activity.findViewById<EmojiEditText>(R.id.edit_text).setOnClickListener(InputClickListener(this))

        a_2.a(activity.findViewById<TextView>(R.id.send)) {
            SendClickHandler(this)(it)
        }
        a_2.a(activity.findViewById<ImageButton>(R.id.gift)) {
            GiftClickHandler(this)(it)
        }
        a_2.a(activity.findViewById<ImageButton>(R.id.red_packet)) {
            RedPacketClickHandler(this)(it)
        }
        a_2.a(activity.findViewById<ImageButton>(R.id.call)) {
            CallClickHandler(this)(it)
        }
        // Two watchers see every text change: one swaps the send and toast buttons, the other
        // reacts to a trailing @.
        activity.findViewById<EmojiEditText>(R.id.edit_text).addTextChangedListener(sendButtonWatcher)
        activity.findViewById<EmojiEditText>(R.id.edit_text).addTextChangedListener(mentionWatcher)
        // Sticker search runs on the typed text: changes within 200 ms collapse to the last one,
        // the text is mapped and trimmed, and a repeat of the previous query is dropped. Typing
        // "cat " after "cat" trims to the same query, so no second search starts. The subscription
        // is disposed in onDestroy.
        editTextDisposable = activity.findViewById<EmojiEditText>(R.id.edit_text).textChanges()
                .debounce(200L, TimeUnit.MILLISECONDS)
                .map(QueryTextMapper.INSTANCE)
                .map { it.trim() }
                .distinctUntilChanged { previous, current -> previous == current }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(StickerQueryConsumer(this), QueryErrorConsumer.INSTANCE)
        a_2.a(activity.findViewById<ImageButton>(R.id.toast_button)) {
            MoreDialogToggleClick(this)(it)
        }
        a_2.a(activity.findViewById<ImageButton>(R.id.tease)) {
            MediaTeaseToggleClick(this)(it)
        }
        a_2.a(activity.findViewById<ImageButton>(R.id.emoji)) {
            EmojiToggleClick(this)(it)
        }
        a_2.a(activity.findViewById<ImageButton>(R.id.audio_family)) {
            AudioToggleClick(this)(it)
        }
        // Press-and-hold on the record label is handled by a touch listener rather than a click,
        // so press and release can be told apart.
        activity.findViewById<TextView>(R.id.tv_record_audio).setOnTouchListener(unnamed.FamilyTouchListener(0, this))
        a_2.a(activity.findViewById<ImageButton>(R.id.album)) {
            ShortVideoClick(this)(it)
        }
        a_2.a(activity.findViewById<ImageButton>(R.id.camera)) {
            CameraActivityClick(this)(it)
        }
        // Each SVGA view gets its own callback; the riding and mount callbacks also receive the
        // view they belong to.
        val ridingView = activity.findViewById<SVGAImageView>(R.id.svga_animation_riding)
        ridingView.callback = RidingAnimationCallback(ridingView, this)
        val mountView = activity.findViewById<SVGAImageView>(R.id.svga_animation_mount)
        mountView.callback = MountAnimationCallback(mountView, this)
        activity.findViewById<SVGAImageView>(R.id.svga_animation_view).callback = GiftAnimCallback(this)
        a_2.a(activity.findViewById<TextView>(R.id.toast)) {
            chatPresenter.openToast()
        }
        a_2.a(activity.findViewById<TextView>(R.id.speaker)) {
            chatPresenter.openSpeaker()
        }
        activity.findViewById<CheckImageButton>(R.id.gif).setOnCheckedChangeListener(GifCheckListener(this))
        a_2.a(activity.findViewById<TextView>(R.id.speaker_button)) {
            Router.getInstance().openSpeakerRules()
        }
        a_2.a(activity.findViewById<TextView>(R.id.settings)) {
            chatPresenter.openRoomSettings()
        }
        a_2.a(activity.findViewById<LottieAnimationView>(R.id.anim_mic)) {
            enterHangUpRoom()
        }
        a_2.a(activity.findViewById<TextView>(R.id.desc)) {
            enterHangUpRoom()
        }
        a_2.a(activity.findViewById<ConstraintLayout>(R.id.family_voice_room_layout)) {
            enterHangUpRoom()
        }
        a_2.a(activity.findViewById<ImageView>(R.id.family_room_layout_background)) {
            enterHangUpRoom()
        }
        // Event bus handling and the intent load come last, so any event or presenter result finds
        // every listener above already set.
        AppEventBus.bindContainerAndHandler(activity, FamilyChatEventHandler(this))
        chatPresenter.loadFromIntent(activity.intent)
        // Start time for the leave_family_chat_screen duration sent in onDestroy.
        enterTimeMillis = System.currentTimeMillis()
    }

    /**
     * Turns the input area on or off as a whole; when disabled the edit text is also centred so
     * its hint (the mute message) sits in the middle.
     */
    fun setInputDisabled(disabled: Boolean) {
        activity.findViewById<ImageButton>(R.id.gift).isEnabled = !disabled
        activity.findViewById<ImageButton>(R.id.camera).isEnabled = !disabled
        activity.findViewById<ImageButton>(R.id.album).isEnabled = !disabled
        activity.findViewById<ConstraintLayout>(R.id.bottom_layout).isEnabled = !disabled
        activity.findViewById<ImageButton>(R.id.emoji).isEnabled = !disabled
        activity.findViewById<ImageButton>(R.id.audio_family).isEnabled = !disabled
        activity.findViewById<ImageButton>(R.id.red_packet).isEnabled = !disabled
        activity.findViewById<ImageButton>(R.id.toast_button).isEnabled = !disabled
        activity.findViewById<CheckImageButton>(R.id.gif).isEnabled = !disabled
        activity.findViewById<EmojiEditText>(R.id.edit_text).gravity = if (disabled) Gravity.CENTER else Gravity.START or Gravity.CENTER_VERTICAL
        activity.findViewById<EmojiEditText>(R.id.edit_text).isEnabled = !disabled
    }

    /**
     * Shows one of three mute states taken from the "countDown" JSON in the chat model extension.
     * An invalid count-down means a mute without end. An expired one starts a conversation refresh
     * so the server state replaces it. Any other count-down shows a prefixed hint that is
     * refreshed every minute.
     */
    fun updateMuteStatus(muted: Boolean) {
        // The old per-minute ticker is always disposed first, so at most one ticker updates the
        // hint even when mute state arrives twice.
        countDownDisposable?.dispose()
        if (muted) {
            setInputDisabled(true)
            // A missing countDown key still goes through createFromJson; the isValid check below
            // decides what such a count-down means.
            val countDown = CountDown.createFromJson(chatModel?.extension?.optJson("countDown"))
            if (!countDown.isValid) {
                activity.findViewById<EmojiEditText>(R.id.edit_text).setText("")
                activity.findViewById<EmojiEditText>(R.id.edit_text).hint = a_2.h(AppR.string.chat_mute_forever)
                clearInputDrawables()
            } else if (countDown.isExpiredByServers) {
                // No chat id means no refresh, and the input stays disabled until new mute state
                // arrives.
                chatModel?.chatTarget()?.chatId?.let { chatId ->
                    TaskExecutor.execute(ConversationRefreshTask(chatPresenter, chatId))
                }
            } else {
                // The text is cleared and drawables removed so only the count-down hint is visible
                // in the disabled input.
                activity.findViewById<EmojiEditText>(R.id.edit_text).setText("")
                activity.findViewById<EmojiEditText>(R.id.edit_text).hint = a_2.a(AppR.string.chat_mute_count_down_prefix, arrayOf<Any?>(countDown.muteCountDownTextByServers))
                clearInputDrawables()
                // interval(0, 1 min) fires at once and then once a minute; MuteCountDownConsumer
                // receives this controller and the count-down on the main thread.
                countDownDisposable = Observable.interval(0L, 1L, TimeUnit.MINUTES)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(MuteCountDownConsumer(this, countDown))
            }
        } else {
            // Unmuted: restore the normal hint, enable the controls and align the text to the
            // start again.
            activity.findViewById<EmojiEditText>(R.id.edit_text).hint = a_2.h(AppR.string.chat_edit_hint)
            setInputDisabled(false)
            activity.findViewById<EmojiEditText>(R.id.edit_text).gravity = Gravity.START or Gravity.CENTER_VERTICAL
        }
    }

    /**
     * Inserts at the selection start and leaves any selected text in place rather than replacing
     * it.
     */
    override fun insertText(key: String) {
        val selectionStart = activity.findViewById<EmojiEditText>(R.id.edit_text).selectionStart
        activity.findViewById<EmojiEditText>(R.id.edit_text).text.insert(selectionStart, key)
    }

    /**
     * Used after a message is sent: the text is emptied, which through SendButtonWatcher hides
     * send again, and the keyboard is closed.
     */
    override fun clearInput() {
        activity.findViewById<EmojiEditText>(R.id.edit_text).setText("")
        KeyboardUtil.hideKeyboard(activity.findViewById<EmojiEditText>(R.id.edit_text))
    }

    override fun performCall() {
        activity.findViewById<ImageButton>(R.id.call).performClick()
    }

    override fun performRedPacket() {
        activity.findViewById<ImageButton>(R.id.red_packet).performClick()
    }

    /**
     * Does nothing until showHangUpRoom has handled a room event, because the event is read back
     * from the background view it ends with.
     */
    override fun enterHangUpRoom() {
        // showHangUpRoom finishes by passing this same view and its event to a_2.a; the
        // one-argument form here is cast back to that event type, or null.
        val event = a_2.a(activity.findViewById<ImageView>(R.id.family_room_layout_background)) as FamilyHangUpRoomInfoEvent?
        if (event != null) {
            // Cleared before entering so the flag already holds when the room screen opens.
            shouldRefresh = false
            RoomData.enterRoom(Any(), event.roomId, "family_click_room")
        }
    }

    /**
     * Loads the SVGA for the item's enterRidingAnimKey, fills its dynamic parts from the payloads
     * and plays it in the mount view, with an optional tips line.
     */
    fun playMountAnimation(model: GiftMessageItem) {
        a_2.a(arrayOf<Disposable?>(mountAnimDisposable))
        // Load errors are only printed; mountPlaying stays false then, so the next mount effect is
        // still accepted.
        mountAnimDisposable = GiftSvgaManager.loadSvgaByKey(model.enterRidingAnimKey)
                .compose<SVGAVideoEntity> { a_2.a(it) }
                .subscribe({ entity: SVGAVideoEntity ->
                    mountPlaying = true
                    activity.findViewById<SVGAImageView>(R.id.svga_animation_mount).visibility = View.VISIBLE
                    val dynamicEntity = GiftSvgaManager.buildDynamicEntity(model.payloads)
                    activity.findViewById<SVGAImageView>(R.id.svga_animation_mount).setImageDrawable(SVGADrawable(entity, dynamicEntity))
                    val tips = model.tipsText
                    // A null, empty or blank tips text hides the tips bar instead of showing an
                    // empty one.
                    if (tips == null || tips.isBlank()) {
                        activity.findViewById<ConstraintLayout>(R.id.tips_layout).visibility = View.GONE
                    } else {
                        activity.findViewById<ConstraintLayout>(R.id.tips_layout).visibility = View.VISIBLE
                        activity.findViewById<TextView>(R.id.tips_text).text = model.tipsText ?: ""
                    }
                    activity.findViewById<SVGAImageView>(R.id.svga_animation_mount).startAnimation()
                }, { error -> error.printStackTrace() })
    }

    /**
     * Waits 400 ms so a list that was just submitted is likely laid out before the jump.
     */
    override fun scrollToBottom() {
        activity.findViewById<RecyclerView>(R.id.message_recyclerview).postDelayed({
            // The last index is size - 1; with 10 items that is position 9.
            val size = messageAdapter.items.size
            if (size != null) {
                activity.findViewById<RecyclerView>(R.id.message_recyclerview)?.scrollToPosition(size - 1)
            }
        }, 400L)
    }

    override fun finishPage() {
        activity.finish()
    }

    /**
     * Applied through a post on LiveRoomObserver.handler, so the change happens in a later message
     * of that handler and not during the call.
     */
    override fun showTitle(title: String?) {
        LiveRoomObserver.handler.post {
            val toolbarTitle = activity.findViewById<TextView>(R.id.toolbar_title)
            // A null or empty title hides the toolbar title instead of showing an empty bar.
            if (!TextUtils.isEmpty(title)) {
                toolbarTitle?.visibility = View.VISIBLE
                toolbarTitle?.text = title
            } else {
                toolbarTitle?.visibility = View.GONE
            }
        }
    }

    /**
     * Only one gift plays at a time; while one is running the next waits in pendingGifts.
     */
    override fun showGift(gift: NormalGift) {
        if (giftPlaying) {
            pendingGifts.offer(gift)
        } else {
            playGiftAnimation(gift)
        }
    }

    /**
     * Marks the gift as playing, reports to the server that this bill was played in this family,
     * then loads and starts the gift's SVGA. The report and the load happen only when the
     * "family_id" extra is present.
     */
    fun playGiftAnimation(gift: NormalGift) {
        giftPlaying = true
        // Without a family id neither the report nor the animation starts.
        val familyId = activity.intent.getStringExtra("family_id")
        if (familyId != null) {
            // The gift's billId and the family id go out as the query values "id" and "familyId";
            // NoReceiverJsonEvent is given as the response type.
            val billId = gift.billId
            val request = JsonEventRequest(Any(), NoReceiverJsonEvent::class.java)
            val requestData = request.requestData
            requestData.setRequestUrl(ApiUrls.FAMILY_GIFT_PLAYED)
            requestData.addQueryData("id", billId)
            requestData.addQueryData("familyId", familyId)
            request.enqueue()
            a_2.a(arrayOf<Disposable?>(giftAnimDisposable))
            // The animation plays in svga_animation_view, whose callback was set to
            // GiftAnimCallback in init.
            giftAnimDisposable = GiftSvgaManager.loadSvgaByKey(gift.giftKey)
                    .compose<SVGAVideoEntity> { a_2.a(it) }
                    .subscribe({ entity: SVGAVideoEntity ->
                        activity.findViewById<SVGAImageView>(R.id.svga_animation_view).visibility = View.VISIBLE
                        val dynamicEntity = GiftSvgaManager.createDynamicEntity(gift)
                        activity.findViewById<SVGAImageView>(R.id.svga_animation_view).setImageDrawable(SVGADrawable(entity, dynamicEntity))
                        activity.findViewById<SVGAImageView>(R.id.svga_animation_view).startAnimation()
                    }, { error ->
                        error.printStackTrace()
                        // On a load error the flag is cleared and the next waiting gift, if any,
                        // is started, so one broken gift does not stall the queue.
                        giftPlaying = false
                        pendingGifts.poll()?.let { playGiftAnimation(it) }
                    })
        }
    }

    /**
     * Submits a new message list to the diff adapter and picks how to scroll once the update is
     * applied: to a located message, to the bottom, or not at all.
     */
    override fun showMessages(messageList: List<MessageItem>, scrollToBottom: Boolean, locate: Boolean, position: Int, messageId: String) {
        // Any list, even an empty one, ends a pending pull-to-refresh.
        activity.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).isRefreshing = false
        var shouldScroll = scrollToBottom
        // A reader who has scrolled up keeps their place: when the list already has items, can
        // still scroll down, and the new list starts with something other than a
        // HeaderMessageItem, the request to scroll to the bottom is dropped.
        if (messageAdapter.itemCount > 0
                && activity.findViewById<RecyclerView>(R.id.message_recyclerview).canScrollVertically(1)
                && messageList.isNotEmpty() && messageList[0] !is HeaderMessageItem) {
            shouldScroll = false
        }
        // With locate set, the list is submitted only when position is 0 or more; a negative
        // position submits nothing.
        if (locate) {
            if (position >= 0) {
                // The loop keeps the last index whose message id matches; with no match the list
                // scrolls to index 0. For ids [a, b, c] and messageId "b" it scrolls to 1.
                var locatedIndex = 0
                for (i in messageList.indices) {
                    if (messageList[i].message.id == messageId) {
                        locatedIndex = i
                    }
                }
                // The scroll waits for the diff to be applied, so the index refers to the new
                // list.
                val callback = object : DiffListAdapter.OnUpdatedListener {
                    override fun onUpdated() {
                        activity.findViewById<RecyclerView>(R.id.message_recyclerview).scrollToPosition(locatedIndex)
                    }
                }
                messageAdapter.differ.submit(ListUpdate.create(messageList, callback))
            }
        } else if (shouldScroll) {
            // After the update, the bottom scroll runs after a 50 ms post and then a 100 ms post
            // from scrollToBottomDelayed.
            val callback = object : DiffListAdapter.OnUpdatedListener {
                override fun onUpdated() {
                    activity.findViewById<RecyclerView>(R.id.message_recyclerview).postDelayed({
                        scrollToBottomDelayed(this@FamilyViewController)
                    }, 50L)
                }
            }
            messageAdapter.differ.submit(ListUpdate.create(messageList, callback))
        } else {
            // No scroll wanted: the list is submitted without a callback.
            messageAdapter.differ.submit(ListUpdate.create(messageList, null))
        }
    }

    /**
     * The dialog is built once and reused; nothing is shown on a finishing or destroyed activity.
     */
    override fun showLoading() {
        if (!activity.isFinishing && !activity.isDestroyed) {
            if (loadingDialog == null) {
                loadingDialog = ProgressDialog(activity)
                loadingDialog?.setMessage("Loading")
                loadingDialog?.setProgressStyle(ProgressDialog.STYLE_SPINNER)
            }

            loadingDialog?.show()
        }
    }

    /**
     * The dismiss is skipped once the activity is finishing or destroyed; onDestroy dismisses it
     * separately.
     */
    override fun hideLoading() {
        if (!activity.isFinishing && !activity.isDestroyed) {
            loadingDialog?.dismiss()
        }
    }

    /**
     * True when any of the emoji, tease or more panels other than view is visible; a null view
     * checks all three.
     */
    fun isOtherMediaLayoutVisible(view: View?): Boolean = listOf<ViewGroup>(
            activity.findViewById<RelativeLayout>(R.id.chat_media_emoji_layout),
            activity.findViewById<RecyclerView>(R.id.chat_media_tease_layout),
            activity.findViewById<FlexboxLayout>(R.id.chat_more_dialog_layout)
    ).any { it != view && it.visibility == View.VISIBLE }

    /**
     * Opens the game invite dialog for gameId and toUid on the activity's fragment manager.
     */
    override fun showGameDialog(gameId: String, toUid: String) {
        GameInviteDialog.show(
                activity.supportFragmentManager,
                gameId, toUid)
    }

    /**
     * Loads the first-place avatar of the family board at 20 dp.
     */
    override fun showBoardTop1(familyBoInfo: FamilyBoardItem) {
        // A nobody user gets the empty first-place drawable, clipped to a circle; a real user gets
        // their avatar with the default icon as placeholder.
        val top1AvatarOptions: ImageOptions = if (familyBoInfo.user.isNobody) {
            val builder = ImageOptions.Builder<Any>()
            builder.drawableResource(AppR.drawable.family_girl_board_first_empty)
            builder.setWidthInDp(20)
            builder.circle = true
            builder.build()
        } else {
            val builder = UserImageOptions.Builder()
            builder.autoPlay = true
            builder.setUser(familyBoInfo.user, 20)
            builder.placeholderResId = AppR.drawable.user_default_icon
            builder.build()
        }
        ImageLoader.load(activity.findViewById<UserAvatarDraweeView>(R.id.family_girl_board_top1_avatar), top1AvatarOptions)
    }

    /**
     * Mount effects are not queued: one that arrives while another is showing is dropped.
     */
    override fun showMountEffect(model: GiftMessageItem) {
        // mountPlaying is only set after the SVGA loads, so two effects arriving before that both
        // start a load.
        if (!mountPlaying) {
            playMountAnimation(model)
        }
    }

    override fun setCurrentUser(user: User?) {
        currentUser = user
    }

    override fun onRoomUpdated(room: Room) {
    }

    /**
     * Shows sticker search results, ignoring ones that arrive for a query the user has since
     * changed.
     */
    override fun showStickerSearchResult(tag: Any?, results: List<ChatSearchStickerItem>?, hasMore: Boolean) {
        // A late result after the activity is destroyed must not touch views.
        if (activity.isDestroyed) return
        // Null results or gif search turned off fall through to hiding the row below.
        if (results != null && ChatInfoData.current().gifSearchEnabled) {
            // An empty input shows results only when hot stickers are enabled.
            if (activity.findViewById<EmojiEditText>(R.id.edit_text).length() <= 0 && !ChatInfoData.current().hotStickerEnabled()) {
                activity.findViewById<RecyclerView>(R.id.chat_search_sticker_recycler_view).visibility = View.GONE
                return
            }
            // tag is the query the results belong to; with input "cat" and tag "ca", the results
            // are ignored and the row keeps its current state.
            if (TextUtils.equals(activity.findViewById<EmojiEditText>(R.id.edit_text).text.toString().trim(), tag.toString())) {
                // The load-more listener is told whether this page was empty and whether more
                // pages exist.
                stickerSearchHelper?.loadFinished(results.isEmpty(), hasMore)
                activity.findViewById<RecyclerView>(R.id.chat_search_sticker_recycler_view).visibility = View.VISIBLE
                activity.findViewById<RecyclerView>(R.id.chat_search_sticker_recycler_view).scrollToPosition(0)
                stickerAdapter.setItems(results)
                stickerAdapter.notifyDataSetChanged()
            }
            // A stale result also returns here, so it does not hide the row.
            return
        }
        activity.findViewById<RecyclerView>(R.id.chat_search_sticker_recycler_view).visibility = View.GONE
    }

    override fun setChatUser(user: User?) {
        chatUser = user
    }

    /**
     * Sets up the screen for a newly loaded family chat. It sets the toolbar look and background,
     * shows the family-only buttons and applies the mute state, then reloads chat info in a
     * background step. A UI step follows that picks which messages to load, fires the family
     * requests and binds the top-1 and chest views.
     */
    override fun setChatModel(chatIntentModel: ChatIntentModel) {
        // Stored first, because updateMuteStatus below reads the count-down from this model.
        chatModel = chatIntentModel
        // the open chat gets its new messages listed
        CurrentChatHolder.instance.enterChat(chatIntentModel.chatTarget())
        // Family chats show audio, red packet, speaker and the top-1 board, and hide tease and
        // call.
        activity.findViewById<ImageButton>(R.id.audio_family).visibility = View.VISIBLE
        activity.findViewById<ConstraintLayout>(R.id.toolbar).setBackgroundResource(AppR.color.colorPrimary)
        activity.findViewById<TextView>(R.id.toolbar_title).setTextColor(a_2.e(AppR.color.colorOnPrimary))
        activity.findViewById<ImageButton>(R.id.toolbar_back).setImageResource(AppR.drawable.icon_toolbar_action_back_light)
        activity.findViewById<ImageButton>(R.id.toolbar_more).setImageResource(AppR.drawable.icon_chat_family_setup)

        // The background always loads with User.NOBODY, so the nobody branch runs; the other
        // branch would load the user's blurred avatar, with a small blurred copy as the
        // low-resolution image.
        val bg = activity.findViewById<UserAvatarDraweeView>(R.id.background)
        val user = User.NOBODY
        if (user.isNobody) {
            // Nobody 用户，直接以默认头像形式处理
            val builder = ImageOptions.Builder<Any>()
            builder.autoPlay = true
            e1.a.a.a.h.a()
            builder.url("")
            ImageLoader.load(bg, builder.build())
        } else {
            val maskBuilder = UserImageOptions.Builder()
            maskBuilder.setUser(user, 56, 56)
            maskBuilder.postprocessor = IterativeBoxBlurPostProcessor(2, 4)
            maskBuilder.overlayRes = AppR.drawable.chat_background_overlay_shape
            val maskOptions = maskBuilder.build()
            val builder = UserImageOptions.Builder()
            builder.setUser(user, e1.a.a.a.g.d, e1.a.a.a.g.e)
            builder.postprocessor = IterativeBoxBlurPostProcessor(2, 4)
            builder.overlayRes = AppR.drawable.chat_background_overlay_shape
            builder.lowResParam = maskOptions
            ImageLoader.load(bg, builder.build())
        }

        // Mute state is applied last, after the buttons it enables or disables are made visible.
        activity.findViewById<ImageButton>(R.id.red_packet).visibility = View.VISIBLE
        activity.findViewById<TextView>(R.id.speaker).visibility = View.VISIBLE
        activity.findViewById<ImageButton>(R.id.tease).visibility = View.GONE
        activity.findViewById<ImageButton>(R.id.call).visibility = View.GONE
        activity.findViewById<FrameLayout>(R.id.family_top1_layout).visibility = View.VISIBLE
        updateMuteStatus(chatIntentModel.muted)

        // loadChatInfo sets the chat type to "family"; showChatInfo then reads
        // ChatInfoData.current().
        val loadChatInfo: () -> Unit = { ChatInfoData.getInstance().setChatType("family") }
        // Runs after loadChatInfo and reads the presenter's session, not the chatIntentModel
        // parameter.
        val showChatInfo = Runnable {
            activity.findViewById<CheckImageButton>(R.id.gif).isChecked = ChatInfoData.current().gifSearchEnabled

            val presenter = chatPresenter
            // Nothing below loads without both a chat id and a session.
            val chatId = presenter.chatSession?.chatTarget()?.chatId
            val model = presenter.chatSession
            if (chatId != null && model != null) {
                // The message id to jump to is used once: it is cleared on the session, so running
                // this again does not jump a second time.
                val locateMessageId = model.messageId
                model.messageId = ""
                // All loading and family requests sit inside this check, so a session whose
                // messageId is null loads nothing here.
                if (locateMessageId != null) {
                    // The load is chosen by the result of e1.a.a.a.h.a(chatId, locateMessageId):
                    // false loads around that message; true loads the latest 20 when the chat id
                    // is not empty; otherwise an empty list update is posted.
                    if (!e1.a.a.a.h.a(chatId, locateMessageId)) {
                        ChatMessageData.instance.loadAround(chatId, locateMessageId)
                    } else if (!TextUtils.isEmpty(chatId)) {
                        ChatMessageData.instance.loadLatest(chatId, 20)
                    } else {
                        MessageListUpdateEvent(presenter.chatSession?.chatTarget(), emptyList<MessageItem>(), true, false, -1).post()
                    }
                    // An open conversation shows its mention count and has its unread count
                    // cleared through ClearUnreadCallback.
                    ConversationManager.instance.getConversation(chatId)?.let { conversation ->
                        presenter.view.updateMentionCount(conversation.mentionCount)
                        ConversationListData.getInstance()
                        ConversationManager.instance.update(conversation.id, ClearUnreadCallback(conversation))
                    }

                    // The board top-1 and hang-up room requests, the family fetch, the title and
                    // the enter event all need the family id from the intent.
                    val familyId = presenter.activity.intent.getStringExtra("family_id")
                    if (familyId != null) {
                        // Both requests use the presenter's lock and answer with
                        // FamilyBoardTop1Event and FamilyHangUpRoomInfoEvent, which reach
                        // onFamilyBoardTop1 and showHangUpRoom.
                        val boardRequest = JsonEventRequest(presenter.lock, FamilyBoardTop1Event::class.java)
                        val boardRequestData = boardRequest.requestData
                        boardRequestData.addQueryData("id", familyId)
                        boardRequestData.addQueryData("chatId", chatId)
                        boardRequestData.setRequestUrl(ApiUrls.FAMILY_BOARD_TOP1)
                        boardRequest.enqueue()
                        val roomRequest = JsonEventRequest(presenter.lock, FamilyHangUpRoomInfoEvent::class.java)
                        val roomRequestData = roomRequest.requestData
                        roomRequestData.setRequestUrl(ApiUrls.FAMILY_HANG_UP_ROOM_INFO)
                        roomRequestData.addQueryData("familyId", familyId)
                        roomRequest.enqueue()
                        FamilyData.fetchFamily(presenter.lock, familyId)
                        presenter.view.showTitle(presenter.chatSession?.title)

                        val familyName = presenter.chatSession?.title
                        val from = presenter.chatSession?.fromType
                        // The enter event is sent only when both the title and the from type are
                        // known.
                        if (familyName != null && from != null) {
                            // A from of "my-family" or "family" is reported as "family_page"; any
                            // other value, such as "push", becomes "chat".
                            val pagePath = if ("my-family" != from && "family" != from) "chat" else "family_page"
                            val event = a_2.h("enter_family_chat")
                            a_2.a(event, "family_name", familyName)
                            a_2.a(event, "from", pagePath)
                            a_2.a(event, "family_id", familyId)
                            a_2.a(event)
                        }
                        // Matched by setFamilyChatActive(false) in onStop.
                        ConversationManager.instance.setFamilyChatActive(true)
                    }
                }
            }

            // This part runs even without a session, whenever the intent has a family id.
            val familyId = activity.intent.getStringExtra("family_id")
            if (familyId != null) {
                a_2.a(activity.findViewById<FrameLayout>(R.id.family_top1_layout) as View, familyId as Any)
                FamilyChestHelper.bind(activity.findViewById(R.id.familyChest), familyId, activity.supportFragmentManager)
            }
        }
        // loadChatInfo and showChatInfo are handed to TaskExecutor together as one
        // BackgroundThenUiTask.
        TaskExecutor.execute(BackgroundThenUiTask(loadChatInfo, showChatInfo))
    }

    /**
     * A later update of the same chat only replaces the model and reapplies mute state; the setup
     * in setChatModel is not repeated.
     */
    override fun updateChatModel(chatIntentModel: ChatIntentModel) {
        chatModel = chatIntentModel
        updateMuteStatus(chatIntentModel.muted)
    }

    /**
     * A trailing space is added so typing can go on after the mention.
     */
    override fun insertMention(mentionDoc: String) {
        val selectionStart = activity.findViewById<EmojiEditText>(R.id.edit_text).selectionStart
        activity.findViewById<EmojiEditText>(R.id.edit_text).text.insert(selectionStart, "$mentionDoc ")
    }

    /**
     * Shows exactly the panel equal to view and hides the other two; a null view hides all three.
     */
    fun showMediaLayout(view: View?) = listOf<ViewGroup>(
            activity.findViewById<RelativeLayout>(R.id.chat_media_emoji_layout),
            activity.findViewById<RecyclerView>(R.id.chat_media_tease_layout),
            activity.findViewById<FlexboxLayout>(R.id.chat_more_dialog_layout)
    ).forEach { it.visibility = if (view == it) View.VISIBLE else View.GONE }

    /**
     * Clears the remark drawable and hint set by onFamilyBoardTop1 and removes its focus listener.
     */
    override fun resetInputHint() {
        val editText = activity.findViewById<EmojiEditText>(R.id.edit_text)
        editText.setCompoundDrawables(null, null, null, null)
        editText.hint = a_2.h(AppR.string.chat_edit_hint)
        activity.findViewById<EmojiEditText>(R.id.edit_text).onFocusChangeListener = null
    }

    /**
     * Shows the "mentioned" pill with the count; zero or a negative count hides it.
     */
    override fun updateMentionCount(count: Int) {
        if (count <= 0) {
            activity.findViewById<LinearLayout>(R.id.mention_count_layout).visibility = View.GONE
            return
        }
        activity.findViewById<LinearLayout>(R.id.mention_count_layout).visibility = View.VISIBLE
        activity.findViewById<TextView>(R.id.mention_count).text = activity.getString(AppR.string.chat_mention_count_tip, count.toString())
    }

    /**
     * Stops the gift display for good: the queue is emptied first so nothing waiting is played,
     * then the view is stopped, the load disposed and the flag reset.
     */
    fun clearGiftAnimation() {
        pendingGifts.clear()
        activity.findViewById<SVGAImageView>(R.id.svga_animation_view).visibility = View.GONE
        val giftView = activity.findViewById<SVGAImageView>(R.id.svga_animation_view)
        giftView.stopAnimation(giftView.clearsAfterStop)
        giftAnimDisposable?.dispose()
        giftPlaying = false
        activity.findViewById<SimpleDraweeView>(R.id.animation_view).visibility = View.GONE
    }

    /**
     * Removes the icon next to the input, such as the red packet shown with a remark hint.
     */
    fun clearInputDrawables() {
        activity.findViewById<EmojiEditText>(R.id.edit_text).setCompoundDrawables(null, null, null, null)
    }

    /**
     * Drops waiting speaker cards, hides the current one and cancels its timer, so no later card
     * plays.
     */
    fun clearSpeakers() {
        pendingSpeakers.clear()
        activity.findViewById<FrameLayout>(R.id.chat_speaker_layout)?.visibility = View.GONE
        speakerPlaying = false
        speakerTimerDisposable?.dispose()
    }

    /**
     * Closes the emoji panel and keyboard together and dismisses the audio fragment.
     */
    fun hidePanel() {
        KPSwitchConflictUtil.hidePanelAndKeyboard(activity.findViewById<KPSwitchPanelLinearLayout>(R.id.chat_bottom_emoji_layout))
        updateAudioFragment(false)
    }

    fun logShortVideo() {
        val analytics = e1.a.a.a.i.d()
        val bundle = Bundle()
        (analytics.b as AnalyticsLogger?)?.logEvent("short_video", bundle)
        analytics.a()
    }

    /**
     * Back first closes an open emoji panel and reports it as handled; otherwise the activity
     * handles back.
     */
    override fun onBackPressed(): Boolean {
        return if (activity.findViewById<KPSwitchPanelLinearLayout>(R.id.chat_bottom_emoji_layout).visibility == View.VISIBLE) {
            hidePanel()
            true
        } else {
            false
        }
    }

    /**
     * The keyboard is hidden while paused and is not reopened later.
     */
    override fun onPause() {
        KeyboardUtil.hideKeyboard(activity.findViewById<EmojiEditText>(R.id.edit_text))
    }

    /** Back in view after a stop, a loaded family chat is active again. */
    fun onStart() {
        if (chatPresenter.chatSession?.chatTarget()?.chatId != null) ConversationManager.instance.setFamilyChatActive(true)
    }

    /**
     * Gifts and speakers queued while stopped are dropped, not replayed on return.
     */
    override fun onStop() {
        clearGiftAnimation()
        clearSpeakers()
        // Pairs with setFamilyChatActive(true) in setChatModel and onStart.
        ConversationManager.instance.setFamilyChatActive(false)
    }

    /**
     * Fills the speaker card from the item and hides it after the count-down's duration in
     * seconds, then plays the next waiting item. With duration 10 the card stays 10 s before the
     * queue is checked.
     */
    fun playSpeaker(model: SpeakerMessageItem) {
        speakerPlaying = true
        activity.findViewById<FrameLayout>(R.id.chat_speaker_layout)?.visibility = View.VISIBLE
        ImageLoader.loadUserAvatar(activity.findViewById<UserAvatarDraweeView>(R.id.speaker_avatar), model.user, 40)

        if (!UserHelper.instance.hasAvatarFrame(model.user)) {
            activity.findViewById<UserAvatarDraweeView>(R.id.speaker_avatar).updateDecoration()
        }

        activity.findViewById<UserNameTextView>(R.id.speaker_name)?.setUser(model.user)
        activity.findViewById<EmojiTextView>(R.id.message_text_view)?.text = model.content
        activity.findViewById<UserSexAgeTextView>(R.id.speaker_sex_and_age)?.bindUser(model.user)
        // A generosity level of 0 hides the level label; its text is still set to "Lv.0".
        activity.findViewById<TextView>(R.id.speaker_generosity_level).visibility = if (model.generosityLevel == 0) View.GONE else View.VISIBLE
        activity.findViewById<TextView>(R.id.speaker_generosity_level).text = "Lv.${model.generosityLevel}"
        val vipBuilder = ImageOptions.Builder<Any>()
        vipBuilder.autoPlay = true
        vipBuilder.url(model.vip.icon)
        vipBuilder.setWidthInDp(40)
        vipBuilder.setHeightInDp(20)
        ImageLoader.load(activity.findViewById<SimpleDraweeView>(R.id.speaker_vip_icon), vipBuilder.build())
        // Shows the time text for the count-down's start time.
        activity.findViewById<TextView>(R.id.speaker_time_desc)?.text = a_2.a(model.countdown.startTime.time)
        // Each played card replaces speakerTimerDisposable, so clearSpeakers only cancels the card
        // on screen.
        speakerTimerDisposable = Observable.timer(model.countdown.duration, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    activity.findViewById<FrameLayout>(R.id.chat_speaker_layout)?.visibility = View.GONE
                    speakerPlaying = false
                    speakerTimerDisposable?.dispose()
                    // Cards chain one after another: each timer end plays the next waiting card,
                    // if any.
                    if (!pendingSpeakers.isEmpty()) {
                        playSpeaker(pendingSpeakers.poll())
                    }
                }
    }

    /**
     * Detaches the watchers, stops the search, mute, remind and banner timers, tells the presenter
     * to exit, sends the leave event and dismisses open dialogs.
     */
    override fun onDestroy() {
        activity.findViewById<EmojiEditText>(R.id.edit_text).removeTextChangedListener(sendButtonWatcher)
        activity.findViewById<EmojiEditText>(R.id.edit_text).removeTextChangedListener(mentionWatcher)
        editTextDisposable?.dispose()
        countDownDisposable?.dispose()
        remindDelayDisposable?.dispose()
        toastTimer?.cancel()
        chatPresenter.onExit(null)

        // The leave event is sent only when the chat model has a title; a missing family id is
        // sent as an empty string.
        chatModel?.title?.let { name ->
            val familyId = activity.intent.getStringExtra("family_id") ?: ""
            //埋点统计本次聊天时长
            val duration = (System.currentTimeMillis() - enterTimeMillis) / 1000
            val event = a_2.h("leave_family_chat_screen")
            a_2.a(event, "family_name", name)
            a_2.a(event, "family_id", familyId)
            a_2.a(event, "duration", duration)
            a_2.a(event)
        }

        // The audio fragment cleanup below runs only if a room event was stored by showHangUpRoom.
        val event = a_2.a(activity.findViewById<ImageView>(R.id.family_room_layout_background)) as FamilyHangUpRoomInfoEvent?
        if (event != null) {
            val channelId = event.channelId
            if (channelId != null && !channelId.isBlank()) {
            }
            remindDelayDisposable?.dispose()
            chatFragment?.disposeTimer()
            val fragment: Fragment? = chatFragment
            // Only an added fragment is dismissed; dismissAllowingStateLoss also works after state
            // has been saved.
            if (fragment != null && fragment.isAdded) {
                chatFragment?.dismissAllowingStateLoss()
            }
        }
        loadingDialog?.dismiss()
    }

    /**
     * Same rule as mount: a riding effect during another one is dropped.
     */
    override fun showRidingEffect(model: GiftMessageItem) {
        if (!ridingPlaying) {
            playRidingAnimation(model)
        }
    }

    /**
     * Loads the SVGA for enterRidingAnimKey, fills it from the payloads and plays it in the riding
     * view; errors are only printed and leave ridingPlaying false.
     */
    fun playRidingAnimation(model: GiftMessageItem) {
        a_2.a(arrayOf<Disposable?>(ridingAnimDisposable))
        ridingAnimDisposable = GiftSvgaManager.loadSvgaByKey(model.enterRidingAnimKey)
                .compose<SVGAVideoEntity> { a_2.a(it) }
                .subscribe({ entity: SVGAVideoEntity ->
                    ridingPlaying = true
                    activity.findViewById<SVGAImageView>(R.id.svga_animation_riding).visibility = View.VISIBLE
                    val dynamicEntity = GiftSvgaManager.buildDynamicEntity(model.payloads)
                    activity.findViewById<SVGAImageView>(R.id.svga_animation_riding).setImageDrawable(SVGADrawable(entity, dynamicEntity))
                    activity.findViewById<SVGAImageView>(R.id.svga_animation_riding).startAnimation()
                }, { error -> error.printStackTrace() })
    }

    /**
     * Only the hide case acts here: show set to false dismisses the fragment when it is added.
     */
    fun updateAudioFragment(show: Boolean) {
        if (!show && chatFragment?.isAdded == true) chatFragment?.dismissAllowingStateLoss()
    }

    /**
     * The dialog is built only once the activity is resumed, so an event received in the
     * background waits until the user returns.
     */
    override fun showJoinRedPacketDialog(event: CheckFamilyJoinRedPacketEvent) {
        activity.lifecycleScope.launchWhenResumed {
            val familyId = activity.intent.getStringExtra("family_id") ?: return@launchWhenResumed
            val dialog = JoinRedPacketDialog()
            dialog.familyId = familyId
            dialog.event = event
            // Wrapped with priority 50 under the name "JoinRedPacketDialog" before it is shown.
            PriorityDialogFragmentDecorator(dialog, 50, "JoinRedPacketDialog").show()
        }
    }

    /**
     * Handles the board top-1 answer: may schedule the join reminder, may show a remark hint on
     * the input, and always refreshes the activity banners.
     */
    override fun onFamilyBoardTop1(event: FamilyBoardTop1Event?) {
        // Nothing happens, not even the banners, without a family id.
        val familyId = activity.intent.getStringExtra("family_id") ?: return
        if (event != null && event.showLeadYouJoinFamily) {
            // The reminder shows only when the "family_newuser_pop" test returns "b"; its default
            // is "a".
            val showJoinPopup = (ABTestHelper.getValue("family_newuser_pop", "a") as String) == "b"
            val remindFamilyId = activity.intent.getStringExtra("family_id")
            if (remindFamilyId != null && showJoinPopup) {
                remindDelayDisposable?.dispose()
                // The reminder comes 3 s later; a new answer disposes the old timer so only one is
                // pending.
                remindDelayDisposable = Observable.timer(3L, TimeUnit.SECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(LeadYouJoinConsumer(this, remindFamilyId))
            }
        }

        val firstRemarkText = event?.firstRemarkText
        // A remark text turns the input hint into that text with the red packet icon, 10 units
        // from it; RemarkFocusListener gets the edit text, icon and text.
        if (!TextUtils.isEmpty(firstRemarkText)) {
            val editText = activity.findViewById<EmojiEditText>(R.id.edit_text)
            val drawable = a_2.g(AppR.drawable.icon_chat_red_packet)!!
            drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
            editText.setCompoundDrawables(drawable, null, null, null)
            editText.hint = firstRemarkText
            editText.compoundDrawablePadding = a_2.f(10).toInt()
            editText.onFocusChangeListener = RemarkFocusListener(editText, drawable, firstRemarkText!!)
        }

        // Banner items come from the remote config key "features.activities.familyChat"; an empty
        // value is parsed as empty JSON.
        val activityList = a_2.b(JsonData.create(RemoteConfigClient.getInstance().store.config
                .optString("features.activities.familyChat", ""))) { json: JsonData -> ActivityBannerItem(json) }.toMutableList()
        // The lucky banner is put first when the event asks for it.
        if (event != null && event.showOpenLuckBanner) {
            activityList.add(0, event.luckYouActivity)
        }
        // The banner controller is created on the first answer and only updated afterwards; show
        // is called either way.
        val banner = activityBanner
        if (banner == null) {
            activityBanner = ActivityBannerController(activity, activity.findViewById(R.id.activity_banner_layout), activityList, "family", null, familyId)
        } else {
            banner.update(activityList)
        }
        activityBanner?.show()
    }

    /**
     * Switches the screen to another family: the intent is replaced first, since the code below
     * and the presenter read "family_id" from activity.intent.
     */
    override fun onNewIntent(intent: Intent) {
        activity.intent = intent
        // An empty list clears the old family's messages before the new ones load.
        showMessages(ArrayList(), false, false, -1, "")
        clearGiftAnimation()
        clearSpeakers()
        hidePanel()
        // Loading the new intent comes last, after all old state is cleared.
        chatPresenter.loadFromIntent(activity.intent)
    }

    /**
     * The effect is shown in the barrage level layout by the lazily created helper.
     */
    override fun playEntryEffect(model: EntrySpecialEffectOrMountEvent) {
        val barrageLayout = activity.findViewById<LinearLayout>(R.id.av_room_barrage_level_layout)
        entrySpecialEffectsHelper.value.show(barrageLayout, model)
    }

    /**
     * Shows one broadcast at a time in a marquee strip: any earlier view is removed, the new one
     * slides in for 1 s, stays for the count-down's duration and slides out for 1 s.
     */
    override fun showAllChannelMessage(item: AllChannelMessageItem) {
        if (channelMessagesPaused) return
        activity.findViewById<LinearLayout>(R.id.all_channel_messages_layout)?.removeAllViews()
        activity.findViewById<LinearLayout>(R.id.all_channel_messages_layout)?.visibility = View.VISIBLE
        val channelMessageView = LayoutInflater.from(activity).inflate(AppR.layout.item_all_channel_message_view, null)
        val mainBg = channelMessageView?.findViewById<SimpleDraweeView>(AppR.id.main_bg)
        val giftIcon = channelMessageView?.findViewById<SimpleDraweeView>(AppR.id.gift_icon)
        val clickIcon = channelMessageView?.findViewById<SimpleDraweeView>(AppR.id.click_icon)
        val messageText = channelMessageView?.findViewById<TextView>(AppR.id.message)
        val scrollView = channelMessageView?.findViewById<HorizontalScrollView>(AppR.id.scroll_view)
        mainBg?.setImageURI(item.mainBg)
        giftIcon?.setImageURI(item.giftIcon)
        clickIcon?.setImageURI(item.clickIcon)
        // For a 30 s count-down, showTime is 30 × 1000 × 2 = 60000 ms and tenths is 3.
        val showTime = item.countDown.duration * 1000L * 2
        val tenths = item.countDown.duration / 10

        if (messageText != null) {
            // Repeat the message so it fills the scrolling line
            var text = ""
            // Three copies per full ten seconds: 30 s gives 9 copies, while 9 s gives 0 copies and
            // an empty line.
            val repeatCount = tenths * 3
            for (index in 1L..repeatCount) {
                text += item.message
            }
            TextColorUtil.setText(messageText, text, AppR.color.colorDanMuHint)
        }
        scrollView?.setOnTouchListener(DisableTouchListener)
        // The scroll timer runs for showTime with a 25 ms tick; it is kept in toastTimer so
        // onDestroy can cancel it, and a new broadcast replaces it.
        val timer = AllChannelScrollTimer(messageText, scrollView, showTime, showTime, 25L)
        toastTimer = timer
        timer.start()

        clickIcon?.setOnClickListener(FamilyViewClickListener(this))

        activity.findViewById<LinearLayout>(R.id.all_channel_messages_layout)?.addView(channelMessageView)
        // Enter: slides in from e1.a.a.a.g.a on the X axis to 0 while fading in over 1000 ms;
        // ControllerStartListener runs when it starts.
        val enter = ViewAnimator.animate(channelMessageView)
        enter.property("translationX", e1.a.a.a.g.a + 0f, 0f)
        enter.property("alpha", 0f, 1f)
        enter.duration(1000L)
        enter.interpolator(AccelerateDecelerateInterpolator())
        enter.onStart(ControllerStartListener(this))
        // Stay: a scale of 1 to 1 changes nothing and only holds the view for duration × 1000 ms.
        val stay = enter.thenAnimate(channelMessageView)
        val scales = floatArrayOf(1f, 1f)
        stay.property("scaleX", *scales)
        stay.property("scaleY", *scales)
        stay.duration(item.countDown.duration * 1000L)
        // Exit slides to the negative of the same offset over 1000 ms; ControllerStopListener runs
        // when the chain stops.
        val exit = stay.thenAnimate(channelMessageView)
        exit.property("translationX", 0f, -e1.a.a.a.g.a + 0f)
        exit.duration(1000L)
        exit.start().onStop(ControllerStopListener(this))
    }

    /**
     * Shows or hides the "join for free" prompt; showing it needs a family id.
     */
    override fun updateInviteJoinStatus(show: Boolean) {
        if (show) {
            val familyId = activity.intent.getStringExtra("family_id") ?: return
            activity.findViewById<ConstraintLayout>(R.id.remind_join_family_for_free_chat).visibility = View.VISIBLE
            a_2.a(activity.findViewById<Button>(R.id.join_family_for_free_button)) {
                FamilyData.applyJoin(Any(), familyId, FamilyRole.MEMBER, "family_chat")
                // The button is disabled and greyed after one tap, so a join request is sent once
                // per prompt.
                activity.findViewById<Button>(R.id.join_family_for_free_button).isEnabled = false
                activity.findViewById<Button>(R.id.join_family_for_free_button)
                        .setBackgroundResource(AppR.drawable.common_button_round_shape_gradient_disable)
            }
        } else {
            activity.findViewById<ConstraintLayout>(R.id.remind_join_family_for_free_chat).visibility = View.GONE
        }
    }

    /**
     * Shows the family voice room strip: its seats, whether settings are offered, and an extra
     * empty seat while there is room.
     */
    override fun showHangUpRoom(event: FamilyHangUpRoomInfoEvent) {
        // The role comes from the "role" string in the chat model extension; a missing extension
        // or model gives null.
        val role = chatModel?.extension?.optString("role")?.let { FamilyRole.fromValue(it) }
        seatAdapter.setItems(event.seatList)

        // Roles with ordinal 0 or 1 see the settings entry; all others and a null role do not.
        if (role != null && (role.ordinal == 0 || role.ordinal == 1)) {
            activity.findViewById<TextView>(R.id.settings).visibility = View.VISIBLE
            if (e1.a.a.a.h.a(event.roomId, event.channelId)) {
                activity.findViewById<ConstraintLayout>(R.id.family_voice_room_layout).visibility = View.GONE
            } else {
                activity.findViewById<ConstraintLayout>(R.id.family_voice_room_layout).visibility = View.VISIBLE
            }
        } else {
            activity.findViewById<TextView>(R.id.settings).visibility = View.GONE
            if (e1.a.a.a.h.a(event.roomId, event.channelId)) {
                activity.findViewById<ConstraintLayout>(R.id.family_voice_room_layout).visibility = View.GONE
            } else {
                activity.findViewById<ConstraintLayout>(R.id.family_voice_room_layout).visibility = View.VISIBLE
            }
        }

        // Zero seats shows the event message and one empty seat; 1 to 5 seats add one empty seat
        // after them, so 3 seats show 4 items; 6 or more seats add none.
        if (event.seatList.size == 0) {
            activity.findViewById<TextView>(R.id.desc).text = event.message
            seatAdapter.items.add(SeatItem(User.NOBODY.toJson()))
        } else if (event.seatList.size < 6) {
            activity.findViewById<TextView>(R.id.desc).text = ""
            seatAdapter.items.add(SeatItem(User.NOBODY.toJson()))
        } else activity.findViewById<TextView>(R.id.desc).text = ""
        // A full refresh, since items were set and then appended.
        seatAdapter.notifyDataSetChanged()

        // The event is stored with the background view here; enterHangUpRoom and onDestroy read it
        // back.
        a_2.a(activity.findViewById<ImageView>(R.id.family_room_layout_background) as View, event as Any)
    }

    /**
     * Acts on the intimacy check result for an action and needs both a chat model and its user.
     */
    override fun onCheckIntimacy(event: CheckIntimacyEvent) {
        val model = chatModel ?: return
        val user = model.user ?: return
        // When passed, the action in where runs: short video recording, a video call after an
        // online check, or a voice call after fetching call parameters.
        if (event.pass) {
            val where = event.where
            if (where == IntimacyData.WHERE.CHAT_SEND_VIDEO.type) {
                Router.getInstance().toShortVideoRecord(activity)
                logShortVideo()
            } else if (where == IntimacyData.WHERE.VIDEO_CALL.type) {
                val uid = user.uid
                val from = model.fromType
                val callback = VideoCallCallback(chatPresenter, model)
                // A call already running blocks a new video call with a toast.
                if (AudioStateManager.isInCall()) {
                    ToastUtil.getInstance().show(AppR.string.call_is_calling_toast)
                } else {
                    // The online status of the peer is queried through the RTM client; with no
                    // engine manager nothing is queried.
                    a_2.a(a_2.h("video_call_query_online_status"))
                    val onlineCallback = VideoCallOnlineCallback(uid, callback, from)
                    val client = RtcEngineHolder.engineManager?.rtmClient
                    client?.queryPeersOnlineStatus(setOf(uid), OnlineStatusCallback(onlineCallback, uid))
                }
            } else if (where == IntimacyData.WHERE.VOICE_CALL.type) {
                a_2.a(a_2.h("voice_call_get_call_param_request_start"))
                CallData.instance.getCallParam(user.uid, VoiceCallCallback(chatPresenter, model))
            }
        } else if (event.dialog.valid) {
            // A failed check shows its dialog only when the dialog is valid and the activity is at
            // least started.
            if (activity.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                IntimacyDialogFragment.show(activity.supportFragmentManager, event.dialog, user, event.where)
            }
        }
    }

    /**
     * Speaker cards play one at a time; the rest wait in pendingSpeakers.
     */
    override fun showSpeaker(model: SpeakerMessageItem) {
        val familyId = activity.intent.getStringExtra("family_id") ?: return
        // Family speaker messages are shown only in the family they belong to; any other type is
        // shown in every family chat.
        if (model.type == "familySpeaker" && model.familyId != familyId) return

        if (speakerPlaying) {
            pendingSpeakers.offer(model)
        } else {
            playSpeaker(model)
        }
    }

    /**
     * Reacts when the whole text ends with @: it logs the mention event and opens the member
     * picker.
     */
    inner class MentionWatcher : SimpleTextWatcher() {
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // The check reads the last character of the full text, not the typed one, so any
            // change while the text ends in "@" fires again.
            val lastChar = s.toString().lastOrNull()
            if (lastChar?.toString() == "@") {
                chatModel?.title?.let { familyName ->
                    val event = a_2.h("family_mention")
                    a_2.a(event, "family_name", familyName)
                    a_2.a(event)
                }

                val presenter = chatPresenter
                val familyId = presenter.activity.intent.getStringExtra("family_id")
                if (familyId != null) {
                    // The picker opens only when the family id and the role from the session's
                    // extension are both known.
                    val role = presenter.chatSession?.extension?.optString("role")?.let { FamilyRole.fromValue(it) }
                    if (role != null) {
                        Router.getInstance().openMentionMembers(presenter.activity, familyId, role, 0)
                    }
                }
            }
        }
    }

    /**
     * Send appears only once there is text; the toast button shows only while the input is empty.
     */
    inner class SendButtonWatcher : SimpleTextWatcher() {
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            activity.findViewById<TextView>(R.id.send).visibility = if (TextUtils.isEmpty(s)) View.GONE else View.VISIBLE
            activity.findViewById<ImageButton>(R.id.toast_button).visibility = if (TextUtils.isEmpty(s)) View.VISIBLE else View.GONE
        }
    }

    /**
     * The delayed scroll is a static helper so DiffListAdapter callbacks can reach it with an
     * explicit controller.
     */
    companion object {
        @JvmStatic
        fun scrollToBottomDelayed(controller: FamilyViewController) {
            // A further 100 ms on LiveRoomObserver.handler before ScrollToBottomRunnable runs.
            LiveRoomObserver.handler.postDelayed(ScrollToBottomRunnable(controller), 100L)
        }
    }
}
