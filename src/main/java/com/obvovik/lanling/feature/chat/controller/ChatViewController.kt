/*
 * Binds the chat screen's views to a ChatPresenter. The constructor wires the adapters, listeners,
 * the debounced sticker search stream and the tacit question icon, and only then asks the
 * presenter to handle the activity's intent. The presenter and the ChatEventHandler call back
 * through the ChatView overrides. Those overrides set visibility, load images, enqueue
 * JsonEventRequest calls and store per-user flags in the key-value store. chatIntent is set in
 * onChatSessionReady and read by most later methods, many of which do nothing while it is null.
 * Gift animations are serialized through giftAnimating and giftQueue, and goddessEvent gates the
 * new-message notice. onNewIntent leaves the current chat and empties the screen before the next
 * intent is handled, while onStop and onDestroy release audio, animations, timers, subscriptions,
 * the popup, the panel and the coroutine job.
 */
package com.obvovik.lanling.feature.chat.controller

import `in`.srain.cube.request.JsonData
import app.chat.listener2.PermissionResultConsumer
import app.chat.listener2.ChatRefreshListener
import app.chat.listener2.ChatSearchStickerConsumer as StickerSearchConsumer
import app.chat.listener2.EmojiCheckedListener as GifCheckedChangeListener
import app.chat.listener2.EmojiPanelFocusListener as EditTextFocusListener
import app.chat.listener2.ChatAnimationListener as SvgaAnimationCallback
import app.chat.listener2.ChatRouterClickListener as ChannelClickListener
import app.chat.listener2.TacitGuideClickListener
import app.chat.listener2.TacitGuideHideRunnable
import com.facebook.imagepipeline.postprocessors.IterativeBoxBlurPostProcessor
import android.app.ProgressDialog
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Html
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.HorizontalScrollView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import cn.dreamtobe.kpswitch.util.KPSwitchConflictUtil
import cn.dreamtobe.kpswitch.util.KeyboardUtil
import com.alibaba.fastjson.JSON
import com.facebook.drawee.view.SimpleDraweeView
import com.opensource.svgaplayer.SVGAVideoEntity
import com.tangyu.yutian.R
import com.tencent.mmkv.MMKV
import app.base.user.UserData
import com.obvovik.base.event.AppEventBus
import com.obvovik.base.event.NoReceiverJsonEvent
import com.obvovik.base.log.AppLogger
import com.obvovik.base.model.User
import com.obvovik.base.net.request.JsonEventRequest
import com.obvovik.base.remoteconfig.RemoteConfigClient
import base.storage.KvStore as MMKVUtil
import com.obvovik.base.view.list.LoadMoreScrollListener
import com.obvovik.base.view.list.SafeLinearLayoutManager
import base.list.DiffListAdapter
import base.list.ListUpdate
import com.obvovik.im.chat.CurrentChatHolder
import com.obvovik.lanling.event.chat.AutoFillTextEvent
import com.obvovik.lanling.event.chat.InnerGoddessEvent
import com.obvovik.lanling.event.chat.MessageListUpdateEvent
import com.obvovik.lanling.event.chat.intimacy.CheckIntimacyEvent
import com.obvovik.lanling.event.chat.relationship.RelationshipEvent
import com.obvovik.lanling.event.gift.GetNotPlayedGiftAnimationEvent
import com.obvovik.lanling.event.room.UserVoiceRoomInfoEvent
import com.obvovik.lanling.event.tacit.TacitQuestionEvent
import com.obvovik.lanling.event.user.IntimacyLoveBeatingEvent
import com.obvovik.lanling.event.words.CommonWordListEvent
import app.activity.banner.ActivityBannerController
import app.activity.banner.show
import app.activity.banner.update
import app.family.main.JsonDataMapper as ActivityBannerParser
import com.obvovik.lanling.feature.chat.activity.ChatActivity
import com.obvovik.lanling.feature.chat.adapter.ChatMessageAdapter
import com.obvovik.lanling.feature.chat.data.ChatInfoData
import com.obvovik.lanling.feature.chat.data.ChatMessageData
import com.obvovik.lanling.feature.chat.data.intimacy.IntimacyData.WHERE
import com.obvovik.lanling.feature.chat.dialog.ChatPopupHelper
import com.obvovik.lanling.feature.chat.dialog.IntimacyCheckDialog
import com.obvovik.lanling.feature.chat.model.ChatAutoFillItem
import com.obvovik.lanling.feature.chat.model.ChatSearchStickerItem
import com.obvovik.lanling.feature.chat.model.GirlGiftGuideEvent
import com.obvovik.lanling.feature.chat.model.boardcast.AllChannelMessageItem
import app.chat.message.ChatMessageItem as MessageItem
import app.chat.message.QuestionTipItem as TipMessageItem
import com.obvovik.lanling.feature.chat.model.relationship.Intimacy
import app.chat.model.ChatSession
import app.chat.model.tease.TeaseItem as MediaTeaseItem
import com.obvovik.lanling.feature.chat.presenter.ChatEventHandler
import com.obvovik.lanling.feature.chat.presenter.ChatPresenter
import com.obvovik.lanling.feature.chat.presenter.TacitFunctionGuideRunnable
import com.obvovik.lanling.feature.chat.presenter.VoiceCallParamCallback
import com.obvovik.lanling.feature.chat.util.ChatGirlGiftGuideHelper
import app.chat.overlay.GiftTipCloseListener as CloseGiftTipClickListener
import com.obvovik.lanling.feature.chat.util.GiftGuideClickAction as SendGiftTipClickListener
import com.obvovik.lanling.feature.chat.view.ChatView
import com.obvovik.lanling.feature.chat.viewholder.AutoFillViewHolder
import app.chat.family.item.ViewTypeRegistry as MessageViewHolderRegister
import com.obvovik.lanling.feature.chat.viewholder.sticker.SearchStickerViewHolder
import app.chat.tease.TeaseHolder as MediaTeaseViewHolder
import com.obvovik.lanling.feature.game.GameDialog
import app.chat.send.MessageSender as GameMessageSender
import com.obvovik.lanling.feature.gift.ChatGiftBottomSheetDialog
import com.obvovik.lanling.feature.gift.model.NormalGift
import com.obvovik.lanling.feature.room.data.UserVoiceRoomStatusHandler
import com.obvovik.lanling.feature.tacit.TacitGuideData
import com.obvovik.lanling.feature.voicecall.data.CallData
import com.obvovik.lanling.feature.voicecall.util.VoiceCallNotificationUtils
import com.obvovik.lanling.feature.words.adapter.CommonWordsAdapter
import app.image.ImageLoader
import app.image.ImageLoadParam as ImageParam
import app.image.UserAvatarParams as UserImageParam
import app.config.GiftSvgaManager as GiftSvgaHelper
import app.font.ApiUrls as Urls
import com.obvovik.lanling.router.Router
import com.obvovik.lanling.util.TextColorUtil
import com.obvovik.lanling.util.audio.AudioPlayer
import com.obvovik.lanling.view.text.SimpleTextWatcher
import com.obvovik.lanling.widget.panel.ChatPanelFragment
import e1.a.a.e.f
import com.jakewharton.rxbinding3.widget.textChangeEvents
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.activity_chat.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.util.Queue
import java.util.concurrent.CancellationException
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import unnamed.ChatClickListener
import unnamed.ChatTouchListener
import unnamed.VoiceRoomStatusCallback

/**
 * The constructor reads the activity's synthetic view references straight away, so the activity's
 * content layout must already be set when this controller is created. Every view change in this
 * class goes through those references.
 */
class ChatViewController(
    val activity: ChatActivity
) : ChatView {

    // view & widget
    val presenter = ChatPresenter(
        this, activity
    )
    /**
     * View types are registered on this adapter in init, before it is attached. Every message list
     * reaches it through its differ in updateMessageList, never through direct item changes.
     */
    val messageAdapter = ChatMessageAdapter()
    /**
     * Holds the tease items shown in chat_media_tease_layout. showMediaTease replaces its whole
     * list and redraws every row.
     */
    val mediaTeaseAdapter = e1.a.a.k.d.b<MediaTeaseItem>()
    /**
     * Its onSend hook forwards a tapped common word straight to presenter.sendMessage.
     * onCommonWordList replaces its list and redraws it.
     */
    val commonWordsAdapter = CommonWordsAdapter()
    /**
     * Created on the first showLoading call and reused after that. hideLoading and onDestroy
     * dismiss it, but neither sets it back to null.
     */
    var progressDialog: ProgressDialog? = null
    /**
     * Kept as a field so that onDestroy can remove the same watcher instance that init added to
     * edit_text.
     */
    val textWatcher = SendButtonTextWatcher()
    /**
     * May stay null. setBottomPanelVisible and onDestroy reach it only through null-safe calls.
     */
    var bottomPanel: ChatPanelFragment? = null

    /**
     * Created by the first updateActivityBanner call. Later calls feed the new activity list into
     * this same controller through update.
     */
    var activityBanner: ActivityBannerController? = null
    /**
     * Gifts that arrive while one is animating wait here in arrival order. A LinkedBlockingQueue
     * built without a capacity accepts every offer. The error path of playGiftAnimation polls the
     * next gift from it, and resetGiftAnimation empties it.
     */
    val giftQueue: Queue<NormalGift> = LinkedBlockingQueue<NormalGift>()
    val queueCapacity = 2
    /**
     * Holds sticker search results for the horizontal sticker list. It is wired to that list only
     * if the activity is not destroyed when init reaches the sticker setup.
     */
    var stickerAdapter = e1.a.a.k.d.b<ChatSearchStickerItem>()
    /**
     * Holds the auto-fill suggestions. showAutoFillText fills it, and loadTacitGuide decides
     * whether its list is visible.
     */
    var autoFillAdapter = e1.a.a.k.d.b<ChatAutoFillItem>()

    // data
    var goddessGuide: ChatGirlGiftGuideHelper? = null

    /**
     * The coroutine launched by the latest notificationNewMessage call. onDestroy cancels it.
     */
    var requestJob: Job? = null
    /**
     * Null until onChatSessionReady runs. Until then, methods that need the peer's uid or chatId
     * fall back to empty values, return early, or skip their work.
     */
    var chatIntent: ChatSession? = null
    /**
     * Null means the inner goddess data has not been fetched yet. notificationNewMessage requests
     * it and returns, and onInnerGoddess stores the answer here and runs the notice check again.
     */
    var goddessEvent: InnerGoddessEvent? = null
    /**
     * The subscription for the SVGA load of the gift that is currently animating. It is disposed
     * before a new load starts and in resetGiftAnimation.
     */
    var giftDisposable: Disposable? = null
    /**
     * Drives the scrolling of the all-channel message text. Each new broadcast replaces it, and
     * onDestroy cancels the current one.
     */
    var channelTimer: CountDownTimer? = null
    /**
     * While true, onGiftReceived queues incoming gifts instead of playing them. The shown code
     * clears it in the load-error path of playGiftAnimation and in resetGiftAnimation.
     */
    var giftAnimating = false
    /**
     * onDestroy dismisses its popup window and drops both the window and the content view.
     * requestTacitQuestion dismisses it after sending a request.
     */
    var popupHolder: ChatPopupHelper? = null
    /**
     * The subscription to the debounced text stream set up in init. onDestroy disposes it.
     */
    var inputDisposable: Disposable? = null
    /**
     * Pages the sticker results. showSearchStickers reports each accepted page to it as empty or
     * non-empty, together with whether more pages exist.
     */
    var stickerLoadListener: LoadMoreScrollListener? = null
    /**
     * While true, showAllChannelMessage returns at once and ignores new broadcasts.
     */
    var allChannelShown: Boolean = false

    /**
     * 0 means no variant has been drawn yet. loadTacitGuide draws 1 or 2 once, the first time it
     * sees a chat with no messages. Only the value 2 (even) shows the guide bubble, so a fresh
     * screen shows it about half the time.
     */
    var tacitQuestionVariant: Int = 0
    /**
     * The last question passed to sendTacitQuestion. It is stored even when no chat model exists
     * to send it with.
     */
    var tacitQuestion: TacitQuestionEvent? = null

    /**
     * Views, adapters and listeners are all wired first. The event bus is bound and
     * presenter.handleIntent runs only after that, so everything the presenter's callbacks touch
     * is already in place.
     */
    init {
        val view = activity.background
        view.layoutParams.width = e1.a.a.a.g.a
        activity.background.layoutParams.height = e1.a.a.a.g.b
        // Attaching the emoji panel layout to the activity and to the emoji button and edit text
        // lets the panel and the soft keyboard switch places. hidePanelAndKeyboard and onPause
        // depend on this attachment.
        KeyboardUtil.attach(activity, activity.chat_bottom_emoji_layout)
        KPSwitchConflictUtil.attach(activity.chat_bottom_emoji_layout, activity.emoji, activity.edit_text)
        // Message view types have to be known to the adapter before it is attached to the list and
        // receives data.
        MessageViewHolderRegister.registerTypes(messageAdapter)

        // recycler view
        activity.message_recyclerview.adapter = messageAdapter
        // All item animations are set to zero and change animations are turned off. Each differ
        // update therefore appears at once, without fading or moving rows.
        activity.message_recyclerview.itemAnimator?.addDuration = 0
        activity.message_recyclerview.itemAnimator?.removeDuration = 0
        activity.message_recyclerview.itemAnimator?.changeDuration = 0
        activity.message_recyclerview.itemAnimator?.moveDuration = 0
        (activity.message_recyclerview.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        mediaTeaseAdapter.a(0, null, MediaTeaseViewHolder::class.java, 9)
        activity.chat_media_tease_layout.adapter = mediaTeaseAdapter
        activity.rvCommonWords.adapter = commonWordsAdapter
        // Tapping a common word sends it as a chat message immediately, without passing through
        // the edit text.
        commonWordsAdapter.onSend = { presenter.sendMessage(it) }

        // top toolbar
        com.uc.webview.export.internal.utility.a_2.a(activity.toolbar_back, BackClickListener(this))
        com.uc.webview.export.internal.utility.a_2.a(activity.toolbar_more, MoreClickListener(this))
        com.uc.webview.export.internal.utility.a_2.a(activity.intimacy_layout, IntimacyLayoutClickListener(this))

        // swipe refresh layout
        activity.swipe_refresh_layout.setOnRefreshListener(ChatRefreshListener(this))

        // recycler view
        activity.message_recyclerview.setOnTouchListener(ChatTouchListener(1, this))

        // edit text
        activity.edit_text.onFocusChangeListener = EditTextFocusListener(this)
        activity.edit_text.setOnKeyListener(EditTextKeyListener(this))
        activity.edit_text.setOnClickListener(ChatClickListener(6, this))

        // action
        com.uc.webview.export.internal.utility.a_2.a(activity.send, SendClickListener(this))
        com.uc.webview.export.internal.utility.a_2.a(activity.gift, GiftClickListener(this))
        com.uc.webview.export.internal.utility.a_2.a(activity.call, CallClickListener(this))
        // The watcher switches between the send button and toast_button as the text becomes empty
        // or non-empty.
        activity.edit_text.addTextChangedListener(textWatcher)
        // Text changes must be quiet for 200 ms before one passes, so typing "cat" quickly yields
        // a single search for "cat". Each change must also pass InputTextFilter and be non-empty.
        // StickerSearchConsumer then receives it on the main thread, and errors go to
        // InputErrorConsumer. Clearing the text never triggers a search; showSearchStickers hides
        // the list for empty input instead.
        inputDisposable = activity.edit_text.textChangeEvents()
            .debounce(200L, TimeUnit.MILLISECONDS)
            .filter(InputTextFilter)
            .map { textViewTextChangeEvent ->
                textViewTextChangeEvent.text.toString()
            }.filter { text -> !TextUtils.isEmpty(text) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                StickerSearchConsumer(this),
                InputErrorConsumer)

        com.uc.webview.export.internal.utility.a_2.a(activity.toast_button, ToastButtonClickListener(this))
        com.uc.webview.export.internal.utility.a_2.a(activity.emoji, EmojiClickListener(this))
        com.uc.webview.export.internal.utility.a_2.a(activity.audio, AudioClickListener(this))
        activity.tv_record_audio.setOnTouchListener(ChatTouchListener(0, this))
        com.uc.webview.export.internal.utility.a_2.a(activity.album, AlbumClickListener(this))
        com.uc.webview.export.internal.utility.a_2.a(activity.camera, CameraClickListener(this))
        // The SVGA view reports playback events to SvgaAnimationCallback, which is given this
        // controller.
        activity.svga_animation_view.callback = SvgaAnimationCallback(this)

        // video_call_tip and video_call_tip_close may be absent from the layout, so their
        // listeners are set only when the views exist.
        activity.video_call_tip?.let {
            com.uc.webview.export.internal.utility.a_2.a(
                it,
                VideoCallTipClickListener(this)
            )
        }
        activity.video_call_tip_close?.let {
            com.uc.webview.export.internal.utility.a_2.a(
                it,
                VideoCallTipCloseClickListener(this)
            )
        }

        com.uc.webview.export.internal.utility.a_2.a(activity.toast, ToastClickListener(this))
        com.uc.webview.export.internal.utility.a_2.a(activity.risk, RiskClickListener(this))
        com.uc.webview.export.internal.utility.a_2.a(activity.intimacy_tip_layout, IntimacyTipClickListener(this))
        activity.intimacy_tip_close.setOnClickListener(ChatClickListener(0, this))
        activity.gif.setOnCheckedChangeListener(GifCheckedChangeListener(this))
        activity.tacit_question_lottie_view.setOnClickListener(ChatClickListener(1, this))
        activity.ivCommonWords.setOnClickListener(ChatClickListener(2, this))
        activity.tvCommonWordsAdd.setOnClickListener(ChatClickListener(3, this))
        activity.tvEmptyAdd.setOnClickListener(ChatClickListener(4, this))
        activity.tvCommonWordsEdit.setOnClickListener(ChatClickListener(5, this))

        // Events posted on AppEventBus for this activity go to a ChatEventHandler that wraps the
        // presenter. This is how request responses such as RelationshipEvent, TacitQuestionEvent
        // and InnerGoddessEvent come back into the chat.
        AppEventBus.bindContainerAndHandler(activity, ChatEventHandler(presenter))
        // Handles the intent that opened the activity. onNewIntent calls the same method after
        // resetting the screen.
        presenter.handleIntent(activity.intent)
        // Sticker list setup is skipped if the activity is already destroyed at this point.
        // showSearchStickers makes the same check before touching the list.
        if (!activity.isDestroyed) {
            stickerAdapter.a(0, null, SearchStickerViewHolder::class.java, 20)
            // The same horizontal layout manager is given to both the list and the load-more
            // listener, so both read the same visible positions.
            val layoutManager = SafeLinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
            activity.chat_search_sticker_recycler_view.layoutManager = layoutManager
            activity.chat_search_sticker_recycler_view.adapter = stickerAdapter
            stickerLoadListener = LoadMoreScrollListener(activity, stickerAdapter, layoutManager)
            // When the sticker list nears its end, StickerLoadMoreListener is asked for the next
            // page.
            stickerLoadListener?.onLoadMoreListener = StickerLoadMoreListener(this)
            activity.chat_search_sticker_recycler_view.itemAnimator?.addDuration = 0
            activity.chat_search_sticker_recycler_view.itemAnimator?.changeDuration = 0
            activity.chat_search_sticker_recycler_view.itemAnimator?.moveDuration = 0
            activity.chat_search_sticker_recycler_view.itemAnimator?.removeDuration = 0
            stickerLoadListener?.let {
                activity.chat_search_sticker_recycler_view.addOnScrollListener(
                    it
                )
            }
        }
        autoFillAdapter.a(0, null, AutoFillViewHolder::class.java, 20)
        activity.chat_auto_fill_recycler_view.adapter = autoFillAdapter
        // Uses whatever chatIntent holds at this point. If the session is not ready yet, the
        // message count is taken for an empty chatId and a null uid.
        loadTacitGuide()
        // MMKVUtil.get() may return null, which makes this value null. Because the check below
        // compares with false, a null store falls through to the static icon, just as a stored
        // true does.
        val isHasChatOneTacitKey = MMKVUtil.get()?.getBoolean("key_chat_one_tacit_question_guide_key", false)
        val isShowChatOneTacitFunctionGuide = MMKVUtil.getDefault().getBoolean(TacitGuideData.functionGuideKey, false)
        // The animated icon plays only when neither the one-chat guide key nor the function guide
        // key is set. Otherwise the static drawable is shown.
        if (isHasChatOneTacitKey == false && !isShowChatOneTacitFunctionGuide) {
            activity.tacit_question_lottie_view.run {
                setAnimation("chat_tacit_question_icon.json")
                // A repeat count of 0 plays the animation once.
                repeatCount = 0
                j()
                // Posting to the view delays the guide runnable until after the current layout
                // pass.
                post(TacitQuestionGuideRunnable(this, this@ChatViewController))
            }
        } else {
            activity.tacit_question_lottie_view.setImageResource(R.drawable.icon_chat_tacit_question)
        }
    }

    /**
     * For example, curNum 10 with maxNum 10 shows "10/10" in #F13F35 and disables the add button.
     * curNum 4 with maxNum 10 shows "4/10" in #999999 and keeps the button enabled.
     */
    override fun onCommonWordList(event: CommonWordListEvent) {
        // The edit button appears only when there are custom greetings.
        activity.tvCommonWordsEdit.visibility =
            if (!event.customizeGreets.isNullOrEmpty()) View.VISIBLE else View.GONE
        // the group holds the empty state, so it shows only without words
        activity.commonWordsGroup.visibility =
            if (event.customizeGreets.isNullOrEmpty()) View.VISIBLE else View.GONE

        activity.tvWordsNum.text = "${event.curNum}/${event.maxNum}"

        if (event.curNum == event.maxNum) {
            activity.tvWordsNum.setTextColor(Color.parseColor("#F13F35"))
        } else {
            activity.tvWordsNum.setTextColor(Color.parseColor("#999999"))
        }

        activity.tvCommonWordsAdd.isEnabled = event.curNum != event.maxNum

        // The new list replaces the old one, and the adapter redraws every row.
        commonWordsAdapter.commonWords = event.customizeGreets
        commonWordsAdapter.notifyDataSetChanged()
    }

    override fun setCommonWordsEntranceVisible(visible: Boolean) {
        activity.ivCommonWords.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Gifts play one at a time. For example, if A and B arrive together, A starts at once and B
     * waits in giftQueue until the next gift is polled.
     */
    override fun onGiftReceived(normalGift: NormalGift) {
        if (giftAnimating) {
            giftQueue.offer(normalGift)
        } else {
            playGiftAnimation(normalGift)
        }
    }

    /**
     * Beats meant for other conversations are ignored. Only a match with the current chat's chatId
     * replays the intimacy icon.
     */
    override fun playIntimacyLoveBeating(event: IntimacyLoveBeatingEvent) {
        if (event.chatId != chatIntent?.chatToken?.chatId) {
            return
        }
        activity.intimacy_icon.j()
    }

    /**
     * Stores the tip text and a show flag under keys that end with the peer's uid.
     * onChatSessionReady reads the same keys, so the tip comes back the next time this chat opens,
     * until a click on the tip or its close button clears the flag.
     */
    override fun showGuardUpgradeTip(toUid: String, tip: String) {
        MMKVUtil.get()?.putString("key_guard_upgrade_tip$toUid", tip)
        MMKVUtil.get()?.putBoolean("key_show_guard_gift_tip_${toUid}", true)
        showGuardGiftTip(true, tip)
    }

    /**
     * Replaces the entire tease list and redraws it.
     */
    override fun showMediaTease(list: List<MediaTeaseItem>) {
        mediaTeaseAdapter.a(list)
        mediaTeaseAdapter.notifyDataSetChanged()
    }

    /**
     * Family broadcasts are shown only inside a family chat. While allChannelShown is true,
     * nothing new is shown. Each accepted broadcast replaces the container's previous view.
     */
    override fun showAllChannelMessage(item: AllChannelMessageItem) {
        if (item.isFamilyAnim) {
            val model = presenter.chatModel
            if (model == null || !model.isFamilyChat()) return
        }
        if (allChannelShown) return
        activity.all_channel_messages_layout?.removeAllViews()
        activity.all_channel_messages_layout?.visibility = View.VISIBLE
        // Inflated without a parent, so the XML root's layout attributes are not applied. addView
        // below gives the view the container's default layout params.
        val view = LayoutInflater.from(activity).inflate(R.layout.item_all_channel_message_view, null)
        val bgView: SimpleDraweeView? = view?.findViewById(R.id.main_bg)
        val iconView: SimpleDraweeView? = view?.findViewById(R.id.gift_icon)
        val iconClickView: SimpleDraweeView? = view?.findViewById(R.id.click_icon)
        val messageTextView: TextView? = view?.findViewById(R.id.message)
        val scrollView: HorizontalScrollView? = view?.findViewById(R.id.scroll_view)
        bgView?.setImageURI(item.mainBg)
        iconView?.setImageURI(item.giftIcon)
        iconClickView?.setImageURI(item.clickIcon)
        // Timer length is twice the countdown in milliseconds. The message copy count is three
        // times repeat, where repeat is the countdown divided by 10 but at least 3. For 40 s:
        // 80000 ms, repeat 4, 12 copies. For 20 s: 40000 ms, repeat 3, 9 copies.
        val duration = item.countDown.duration * 1000L * 2
        val repeat = (item.countDown.duration / 10).coerceAtLeast(3L)
        messageTextView?.let { textView ->
            // repeat the message so it keeps scrolling for the whole countdown
            var message = ""
            for (index in 1L..repeat * 3) {
                message = "$message${item.message}"
            }
            TextColorUtil.setText(textView, message, R.color.colorDanMuHint)
        }
        // The scroll view gets DisableTouchListener, while the timer below drives the text
        // movement.
        scrollView?.setOnTouchListener(DisableTouchListener)

        // Started at once and kept in channelTimer so that onDestroy can cancel it. A later
        // broadcast overwrites the field with a new timer.
        channelTimer = AllChannelScrollTimer(messageTextView, scrollView, duration, duration, 25L)
                .apply { start() }
        iconClickView?.setOnClickListener(ChannelClickListener(this))
        activity.all_channel_messages_layout?.addView(view)
        // anim
        val enterBuilder = d.r.a.a.e.a(view)
        enterBuilder.a("translationX", e1.a.a.a.g.a + 0.0F, 0.0F)
        enterBuilder.a("alpha", 0.0F, 1.0F)
        enterBuilder.a.b = 1000L
        enterBuilder.a.d = AccelerateDecelerateInterpolator()
        enterBuilder.a.i = AllChannelEnterListener(this)
        // This step scales from 1 to 1, so it changes nothing visible. It sits between the enter
        // and exit steps and receives the countdown in milliseconds.
        val stayBuilder = enterBuilder.a(view)
        val scales = floatArrayOf(1.0F, 1.0F)
        stayBuilder.a("scaleX", *scales)
        stayBuilder.a("scaleY", *scales)
        stayBuilder.a.b = item.countDown.duration * 1000L
        // The exit step moves translationX from 0 to the negative of the value the enter step
        // started from, so the view leaves on the opposite side.
        val exitBuilder = stayBuilder.a(view)
        exitBuilder.a("translationX", 0.0F, -e1.a.a.a.g.a + 0.0F)
        exitBuilder.a.b = 1000L
        exitBuilder.a().j = AllChannelExitListener(this)
    }

    /**
     * A null event hides the suggestions. A non-null event only refills the adapter and leaves
     * visibility to loadTacitGuide.
     */
    override fun showAutoFillText(event: AutoFillTextEvent?) {
        if (event == null) {
            activity.chat_auto_fill_recycler_view.visibility = View.GONE
        } else {
            autoFillAdapter.a(event.autoFillTextList)
            autoFillAdapter.notifyDataSetChanged()
        }
    }

    /**
     * A page is shown only when the GIF toggle is checked and the keyword still equals the current
     * text. Results for an older keyword, such as "cat" arriving after the user typed "cats",
     * change nothing. A null list or an unchecked toggle hides the list.
     */
    override fun showSearchStickers(keyword: Any?, list: List<ChatSearchStickerItem>?, hasMore: Boolean) {
        if (activity.isDestroyed) return
        if (list != null && ChatInfoData.getInstance().isGifChecked) {
            // With empty input the list is hidden unless hot stickers are enabled.
            if (activity.edit_text.length() <= 0 && !ChatInfoData.getInstance().isHotStickerEnabled()) {
                activity.chat_search_sticker_recycler_view.visibility = View.GONE
                return
            }
            if (TextUtils.equals(activity.edit_text.text, keyword.toString())) {
                // The load-more listener learns whether this page was empty and whether more pages
                // exist before the new list is shown.
                stickerLoadListener?.loadFinished(list.isEmpty(), hasMore)
                activity.chat_search_sticker_recycler_view.visibility = View.VISIBLE
                activity.chat_search_sticker_recycler_view.g(0)
                stickerAdapter.a(list)
                stickerAdapter.notifyDataSetChanged()
            }
            return
        }
        activity.chat_search_sticker_recycler_view.visibility = View.GONE
    }

    /**
     * Sets chatIntent first, since almost everything below and in later calls reads it. The
     * branches then style the screen, restore the draft, load messages, resolve the title and
     * restore the guard, intimacy and new-message tips.
     */
    override fun onChatSessionReady(chatIntentModel: ChatSession) {
        chatIntent = chatIntentModel
        // For the helper chat, the gift, camera, album, GIF, toast and more actions are hidden,
        // light toolbar colors are used, and the background gets the User.NOBODY image instead of
        // the peer's avatar.
        val isHelper = presenter.chatModel?.type == "helper"
        if (isHelper) {
            activity.gift.visibility = View.GONE
            activity.camera.visibility = View.GONE
            activity.album.visibility = View.GONE
            activity.gif.visibility = View.GONE
            activity.toast_button.visibility = View.GONE
            activity.toolbar_more.visibility = View.GONE
            activity.toolbar_title
                    .setTextColor(com.uc.webview.export.internal.utility.a_2.e(R.color.colorOnPrimary))
            activity.toolbar_back
                    .setImageResource(R.drawable.icon_toolbar_action_back_light)
            loadUserAvatar(activity.background, User.NOBODY)
        } else {
            activity.audio.visibility = View.VISIBLE
            activity.toolbar.setBackgroundResource(R.color.colorTransparent)
            activity.toolbar_title
                    .setTextColor(com.uc.webview.export.internal.utility.a_2.e(R.color.colorWhite))
            activity.toolbar_back
                    .setImageResource(R.drawable.icon_toolbar_action_back_dark)
            activity.toolbar_more.setImageResource(R.drawable.icon_chat_setup)

            chatIntentModel.user?.let { user ->
                // load draft
                val saveKey = "chat_draft_${UserData.getInstance().uid}_${user.uid}"
                activity.edit_text.setText(
                    if (!MMKVUtil.getDefault().contains(saveKey)) "" else MMKV.defaultMMKV().decodeString(saveKey, "")
                )
                loadUserAvatar(activity.background, user)
            }
        }

        // The call and risk buttons follow the same helper rule: hidden for the helper chat,
        // visible otherwise.
        val status = if (isHelper) {
            View.GONE
        } else {
            View.VISIBLE
        }
        activity.call.visibility = status
        activity.risk.visibility = status

        // The guide helper exists only when the session has a user. Every later use goes through
        // goddessGuide?.
        chatIntentModel.user?.let {
            goddessGuide = ChatGirlGiftGuideHelper(activity, it.uid)
        }
        // Marks this chat as entered. onDestroy and onNewIntent call leaveChat with the same
        // token.
        CurrentChatHolder.instance.enterChat(chatIntentModel.chatToken)
        VoiceCallNotificationUtils.getInstance().cancelCallNotification()
        ChatInfoData.getInstance().setChatType("single")
        activity.gif.isChecked = ChatInfoData.getInstance().isGifChecked

        val chatId = presenter.chatModel?.chatToken?.chatId
        val model = presenter.chatModel
        if (chatId != null && model != null) {
            // messageId is read once and cleared on the model. When it is null, the whole block
            // below is skipped, including message loading, the title, the banner and
            // setForeground. A later call sees "" instead of null.
            val messageId = model.messageId
            model.messageId = ""
            if (messageId != null) {
                // When this check fails, the messages around messageId are loaded. Otherwise a
                // non-empty chatId loads the latest 20, and an empty chatId posts an empty list
                // for the chat token.
                if (!e1.a.a.a.h.a(chatId, messageId)) {
                    // load the messages around the given one
                    ChatMessageData.instance.loadAround(chatId, messageId)
                } else if (!TextUtils.isEmpty(chatId)) {
                    // load the latest messages
                    ChatMessageData.instance.loadLatest(chatId, 20)
                } else {
                    // new chat, start with an empty list
                    MessageListUpdateEvent(
                        presenter.chatModel?.chatToken,
                        emptyList(),
                        true, false, -1
                    )
                        .post()
                }

                // A stranger is a chat whose chatType is "SINGLE" and whose peer has no relation
                // with the signed-in user. A null model counts as not a stranger.
                val isSingleStranger: Boolean = presenter.chatModel?.let {
                    TextUtils.equals(it.chatType, "SINGLE") && !UserData.getInstance().hasRelation(
                        it.user?.uid
                    )
                } ?: false

                // Known peers in any chat type other than "UNKNOWN" get the model's title right
                // away. Strangers and "UNKNOWN" chats instead ask the server for the relationship
                // and for gift animations from the peer that have not played yet. Both answers
                // arrive as events tagged with presenter.requestTag.
                if (!isSingleStranger && presenter.chatModel?.chatType != "UNKNOWN") {
                    presenter.view.setTitle(presenter.chatModel?.title)
                } else {
                    presenter.chatModel?.chatToken?.uid?.let { toUid ->
                        val relationshipRequest = JsonEventRequest(presenter.requestTag, RelationshipEvent::class.java)
                        relationshipRequest.requestData.setRequestUrl(Urls.RELATIONSHIP)
                        relationshipRequest.requestData.addQueryData("toUid", toUid)
                        relationshipRequest.enqueue()
                        val giftRequest = JsonEventRequest(presenter.requestTag, GetNotPlayedGiftAnimationEvent::class.java)
                        giftRequest.requestData.setRequestUrl(Urls.NOT_PLAYED_GIFT_ANIMATION)
                        giftRequest.requestData.addQueryData("fromUid", toUid)
                        giftRequest.enqueue()
                    }
                }

                // The banner is refreshed and the chat is marked as in the foreground. onStop
                // clears the foreground mark.
                presenter.view.updateActivityBanner()
                CurrentChatHolder.instance.setForeground(true)
                // When the function guide key is set, TacitFunctionGuideRunnable runs after 500
                // ms.
                if (MMKVUtil.getDefault().getBoolean(TacitGuideData.functionGuideKey, false)) {
                    f.c_3.postDelayed(TacitFunctionGuideRunnable(presenter), 500L)
                }
            }
        }

        // These are the keys written by showGuardUpgradeTip. With no user they end in "null". A
        // null stored tip exits the let without touching the tip.
        val uid = chatIntent?.user?.uid
        val tipKey = "key_guard_upgrade_tip$uid"
        val showKey = "key_show_guard_gift_tip_$uid"
        MMKVUtil.get()?.let {
            val show = it.getBoolean(showKey, false)
            val tip = MMKVUtil.get()?.getString(tipKey, "") ?: return@let
            showGuardGiftTip(show, tip)
        }

        // the intimacy of the two, as the server keeps it with their conversation
        chatIntentModel.extension?.let { updateIntimacy(Intimacy(it.optJson("singleChatInfo").optJson("intimacy"))) }
        showIntimacyTip()

        notificationNewMessage()
    }

    /**
     * Storing the event on the helper makes showGiftDialog send "guide" as its source. When the
     * guide is shown, the guard tip is hidden if it has already been inflated, and the close and
     * send listeners are set again.
     */
    override fun showGirlGiftGuide(event: GirlGiftGuideEvent) {
        goddessGuide?.let { helper ->
            helper.event = event
            if (!event.show) {
                helper.activity.sendGiftTipGroup.visibility = View.GONE
            } else {
                helper.activity.sendGiftTipGroup.visibility = View.VISIBLE

                val guardTipStub = helper.activity.vsGuardTip
                val guardTipLayout = helper.activity.guard_tip_layout
                // A null ViewStub together with a present layout means the stub has already been
                // inflated and replaced. Only in that state is there a guard tip to hide.
                if (guardTipStub == null && guardTipLayout != null) {
                    guardTipLayout.visibility = View.GONE
                }

                com.uc.webview.export.internal.utility.a_2.a(
                    helper.activity.tvSendGift,
                    SendGiftTipClickListener(helper, event)
                )
                helper.activity.ivCloseGiftTip.setOnClickListener(CloseGiftTipClickListener(helper))

                // The coin count is shown only when it is positive, so 0 or a negative value hides
                // the label.
                if (event.coin > 0) {
                    helper.activity.tvCoinNumber.visibility = View.VISIBLE
                    helper.activity.tvCoinNumber.text = "${event.coin}金币"
                } else {
                    helper.activity.tvCoinNumber.visibility = View.GONE
                }
            }
        }
    }

    override fun hideLoading() {
        // Dialog calls are skipped once the activity is finishing or destroyed.
        if (!activity.isFinishing && !activity.isDestroyed) {
            progressDialog?.dismiss()
        }
    }

    override fun showGame(gameId: String, toUid: String) {
        GameDialog.show(activity.supportFragmentManager, gameId, toUid)
    }

    /**
     * The question event is serialized with fastjson and sent as message type 10112 on the current
     * chat token. The list scrolls to the bottom even when there is no model and nothing was sent.
     */
    override fun sendTacitQuestion(questionEvent: TacitQuestionEvent) {
        tacitQuestion = questionEvent
        val model = presenter.chatModel
        if (model != null) {
            val sender = GameMessageSender.create(model.chatToken, model.type)
            val question = JSON.toJSONString(questionEvent)
            sender.messageType = 10112
            sender.content = question
            sender.send()
        }
        scrollToBottom()
    }

    /**
     * Stores the answer to the INNER_GODDESS request made by notificationNewMessage, then runs
     * that method again now that it can decide.
     */
    override fun onInnerGoddess(event: InnerGoddessEvent) {
        goddessEvent = event
        notificationNewMessage()
    }

    /**
     * Voice room takes precedence over live room. In both cases the stub is inflated by making it
     * visible, or the inflated entry is shown, before its text and background are set. Tapping the
     * entry requests the peer's room info with a fresh tag. The two cases differ only in the
     * source string and the callback type given to UserVoiceRoomStatusHandler.
     */
    override fun updateVoiceRoom(voiceRoomOpen: Boolean, liveRoomOpen: Boolean) {
        activity.apply {
            if (voiceRoomOpen) {
                val voiceRoomStub = findViewById<ViewStub>(com.obvovik.lanling.R.id.vsChatVoiceRoom)
                val voiceRoomEnter = voice_room_enter
                if (voiceRoomStub != null) {
                    voiceRoomStub.visibility = View.VISIBLE
                } else if (voiceRoomEnter != null) {
                    voiceRoomEnter.visibility = View.VISIBLE
                }
                voice_room_text1.text = "ta正在玩聊天室"
                voice_room_enter.setBackgroundResource(R.drawable.shape_user_voice_room_enter2)
                com.uc.webview.export.internal.utility.a_2.a(voice_room_enter) {
                    chatIntent?.user?.uid?.let { uid ->
                        val requestTag = Any()
                        val request = JsonEventRequest(requestTag, UserVoiceRoomInfoEvent::class.java)
                        val requestData = request.requestData
                        requestData.setRequestUrl(Urls.USER_VOICE_ROOM_INFO)
                        requestData.addQueryData("userId", uid)
                        request.setRequestHandler(
                            UserVoiceRoomStatusHandler(requestTag, "chat", VoiceRoomStatusCallback.CHAT_ROOM)
                        )
                        request.enqueue()
                    }
                }
            } else if (liveRoomOpen) {
                val voiceRoomStub = findViewById<ViewStub>(com.obvovik.lanling.R.id.vsChatVoiceRoom)
                val voiceRoomEnter = voice_room_enter
                if (voiceRoomStub != null) {
                    voiceRoomStub.visibility = View.VISIBLE
                } else if (voiceRoomEnter != null) {
                    voiceRoomEnter.visibility = View.VISIBLE
                }
                voice_room_text1.text = "ta正在直播"
                voice_room_enter.setBackgroundResource(R.drawable.shape_user_live_room_enter2)
                com.uc.webview.export.internal.utility.a_2.a(voice_room_enter) {
                    chatIntent?.user?.uid?.let { uid ->
                        val requestTag = Any()
                        val request = JsonEventRequest(requestTag, UserVoiceRoomInfoEvent::class.java)
                        val requestData = request.requestData
                        requestData.setRequestUrl(Urls.USER_VOICE_ROOM_INFO)
                        requestData.addQueryData("userId", uid)
                        request.setRequestHandler(
                            UserVoiceRoomStatusHandler(requestTag, "im", VoiceRoomStatusCallback.LIVE_ROOM)
                        )
                        request.enqueue()
                    }
                }
            } else {
                // With neither room open, the entry is hidden only if the stub has already been
                // inflated. A never-inflated stub stays as it is.
                val voiceRoomStub = findViewById<ViewStub>(com.obvovik.lanling.R.id.vsChatVoiceRoom)
                val voiceRoomEnter = voice_room_enter
                if (voiceRoomStub == null && voiceRoomEnter != null) {
                    voiceRoomEnter.visibility = View.GONE
                }
            }
        }
    }

    /**
     * A totalNum above 0 swaps the toolbar title for the intimacy layout with its count and level.
     * For example, 0 keeps the title, and 12 shows the layout. The level is also passed to the
     * gift guide helper.
     */
    override fun updateIntimacy(intimacy: Intimacy) {
        activity.toolbar_title?.run {
            visibility = if (intimacy.totalNum > 0) View.GONE else View.VISIBLE
        }
        activity.intimacy_layout?.run {
            visibility = if (intimacy.totalNum > 0) View.VISIBLE else View.GONE
        }
        activity.intimacy.text = activity.getString(R.string.chat_toolbar_intimacy, intimacy.totalNum.toString())
        activity.intimacy_level.text = activity.getString(R.string.chat_toolbar_intimacy_level, intimacy.level.toString())
        goddessGuide?.intimacyLevel = intimacy.level.toString()

        // Peer avatar on the left and own avatar on the right, both 40 by 40 with rounded corners.
        // Tapping the peer avatar uses OpenChatOnClickListener.
        chatIntent?.user?.let { user ->
            val builder = UserImageParam.Builder()
            builder.setUser(user, 40, 40)
            builder.cornerRadius = com.uc.webview.export.internal.utility.a_2.f(8)
            ImageLoader.load(activity.toolbar_left_avatar, builder.build())
            activity.toolbar_left_avatar.setOnClickListener(OpenChatOnClickListener(user, this))
        }

        val rightBuilder = UserImageParam.Builder()
        rightBuilder.setUser(UserData.getInstance().user, 40, 40)
        rightBuilder.cornerRadius = com.uc.webview.export.internal.utility.a_2.f(8)
        ImageLoader.load(activity.toolbar_right_avatar, rightBuilder.build())
        com.uc.webview.export.internal.utility.a_2.a(activity.camera, intimacy)

        val chatId = chatIntent?.chatToken?.chatId ?: ""
        // The video call tip logic runs only for a male signed-in user in a chat with an id, once
        // intimacy reaches Intimacy.videoCallTipThreshold(). Otherwise video_call_tip_group is
        // left as it is.
        if (chatId.isNotEmpty() && UserData.getInstance().user.isMale && intimacy.totalNum >= Intimacy.videoCallTipThreshold()) {
            // the previous intimacy is kept as the tag of the intimacy layout
            val oldIntimacy = com.uc.webview.export.internal.utility.a_2.a(activity.intimacy_layout) as Intimacy?
            val oldTotalNum = oldIntimacy?.totalNum?.toDouble() ?: Double.MAX_VALUE

            val increased = intimacy.totalNum > oldTotalNum
            if (increased) {
                MMKVUtil.get()?.putBoolean("key_show_chat_video_call_tip_$chatId", true)
            }

            // Without an increase, the tip stays visible unless the per-chat flag was stored as
            // false. An absent flag defaults to visible.
            var isShow = true
            if (!increased) {
                val mmkv = MMKVUtil.get()
                if (mmkv != null && !mmkv.getBoolean("key_show_chat_video_call_tip_$chatId", true)) {
                    isShow = false
                }
            }
            if (isShow) {
                com.uc.webview.export.internal.utility.a_2.a(
                    com.uc.webview.export.internal.utility.a_2.h("chat_video_call_tip_show")
                )
            }

            activity.video_call_tip_group.visibility = if (isShow) View.VISIBLE else View.GONE
        }

        // The new intimacy is written to intimacy_layout only after the comparison above, so the
        // next update compares against this value.
        com.uc.webview.export.internal.utility.a_2.a(activity.intimacy_layout, intimacy)
    }

    /**
     * Requires a session with a user. A passed check starts the action named by event.where: short
     * video recording, a video call, or a voice call after fetching call parameters. Unknown where
     * values do nothing. A failed check shows IntimacyCheckDialog only when event.dialog is valid.
     */
    override fun onCheckIntimacy(event: CheckIntimacyEvent) {
        val model = chatIntent ?: return
        val user = model.user ?: return
        if (event.pass) {
            val where = event.where
            if (where == WHERE.CHAT_SEND_VIDEO.type) {
                Router.getInstance().toShortVideoRecord(activity)
                val tracker = e1.a.a.a.i.d()
                val bundle = Bundle()
                val logger = tracker.b
                if (logger != null) {
                    (logger as AppLogger).logEvent("short_video", bundle)
                }
                tracker.a()
            } else if (where == WHERE.VIDEO_CALL.type) {
                presenter.startVideoCall(user, model)
            } else if (where == WHERE.VOICE_CALL.type) {
                com.uc.webview.export.internal.utility.a_2.a(
                    com.uc.webview.export.internal.utility.a_2.h("voice_call_get_call_param_request_start")
                )
                CallData.instance.getCallParam(user.uid, VoiceCallParamCallback(presenter, model))
            }
        } else if (event.dialog.valid) {
            // The dialog is shown only once the activity is at least STARTED, because committing a
            // fragment after the state has been saved can fail.
            if (activity.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                IntimacyCheckDialog.show(activity.supportFragmentManager, event.dialog, user, event.where)
            }
        }
    }

    override fun insertMention(mentionDoc: String) {
        // The mention and one trailing space are inserted at the cursor, and the existing text
        // after the cursor stays in place.
        val index = activity.edit_text.selectionStart
        activity.edit_text.text?.insert(index, "$mentionDoc ")
    }

    /**
     * NOBODY gets an image request with an empty url and caching skipped. A real user gets a
     * blurred avatar sized by e1.a.a.a.g.d and e1.a.a.a.g.e, with a blurred 56 by 56 version as
     * the low-resolution placeholder. Both use two box blur iterations of radius 4 and the same
     * overlay.
     */
    fun loadUserAvatar(view: SimpleDraweeView, user: User) {
        if (user.isNobody) {
            val builder = ImageParam.Builder<Any>()
            builder.skipCache = true
            e1.a.a.a.h.a()
            builder.setUrl("")
            ImageLoader.load(view, builder.build())
        } else {
            val iconBuilder = UserImageParam.Builder()
            iconBuilder.setUser(user, 56, 56)
            iconBuilder.postprocessor = IterativeBoxBlurPostProcessor(2, 4)
            iconBuilder.overlayRes = R.drawable.chat_background_overlay_shape
            val icon = iconBuilder.build()
            val regionBuilder = UserImageParam.Builder()
            regionBuilder.setUser(user, e1.a.a.a.g.d, e1.a.a.a.g.e)
            regionBuilder.postprocessor = IterativeBoxBlurPostProcessor(2, 4)
            regionBuilder.overlayRes = R.drawable.chat_background_overlay_shape
            regionBuilder.lowResParam = icon
            ImageLoader.load(view, regionBuilder.build())
        }
    }

    /**
     * Showing inflates the stub on first use, fills the tip from HTML, and sets the tip and close
     * listeners again. Hiding affects only an inflated tip.
     */
    fun showGuardGiftTip(show: Boolean, tip: String) {
        if (show) {
            val guardTipStub = activity.findViewById<ViewStub>(com.obvovik.lanling.R.id.vsGuardTip)
            val guardTipLayout = activity.guard_tip_layout
            if (guardTipStub != null) {
                guardTipStub.visibility = View.VISIBLE
            } else if (guardTipLayout != null) {
                guardTipLayout.visibility = View.VISIBLE
            }
            // From Android N on, the flags overload of Html.fromHtml is used; older versions fall
            // back to the single-argument form.
            activity.guard_tip.text = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                Html.fromHtml(tip, Html.FROM_HTML_MODE_LEGACY) else Html.fromHtml(tip)
            // tip click opens the gift dialog
            com.uc.webview.export.internal.utility.a_2.a(activity.guard_tip_layout) {
                val uid = chatIntent?.user?.uid
                showGiftDialog()
                MMKVUtil.get()?.putBoolean("key_show_guard_gift_tip_$uid", false)
                activity.guard_tip_layout.visibility = View.GONE
                notificationNewMessage()
            }
            // close click hides the tip
            com.uc.webview.export.internal.utility.a_2.a(activity.guard_tip_close) {
                val uid = chatIntent?.user?.uid
                showGuardGiftTip(false, "")
                MMKVUtil.get()?.putBoolean("key_show_guard_gift_tip_$uid", false)
            }
        } else {
            val guardTipStub = activity.findViewById<ViewStub>(com.obvovik.lanling.R.id.vsGuardTip)
            val guardTipLayout = activity.guard_tip_layout

            if (guardTipStub == null && guardTipLayout != null) {
                guardTipLayout.visibility = View.GONE
            }
        }
    }

    /**
     * Back closes things in this order: the emoji panel, then any fragment on the back stack.
     * While the tacit guide is showing, back is consumed without doing anything. false leaves the
     * press to the activity.
     */
    override fun onBackPressed(): Boolean {
        return when {
            activity.chat_bottom_emoji_layout.visibility == View.VISIBLE -> {
                hidePanelAndKeyboard()
                true
            }
            activity.supportFragmentManager.backStackEntryCount > 0 -> {
                activity.supportFragmentManager.popBackStack()
                true
            }
            TacitGuideData.isGuideShowing -> true
            else -> false
        }
    }

    /**
     * clean resource
     */
    override fun onDestroy() {
        activity.edit_text.removeTextChangedListener(textWatcher)
        inputDisposable?.dispose()
        channelTimer?.cancel()
        presenter.chatModel?.let { CurrentChatHolder.instance.leaveChat(it.chatToken) }

        popupHolder?.let {
            it.popupWindow?.dismiss()
            it.popupWindow = null
            it.contentView = null
        }
        progressDialog?.dismiss()
        bottomPanel?.release()
        val panel = bottomPanel
        if (panel != null && panel.isAdded) {
            panel.dismissFragment()
        }

        requestJob?.let { it.cancel(null as CancellationException?) }
    }

    override fun onPause() {
        // The keyboard state is recorded before the keyboard is hidden, so the recorded state
        // reflects what the user had open, not the hidden state.
        activity.chat_bottom_emoji_layout.recordKeyboardStatus(activity.window)
        KeyboardUtil.hideKeyboard(activity.edit_text)
    }

    override fun onStop() {
        // Leaving the screen stops audio playback, drops queued and running gift animations, and
        // clears the foreground mark set in onChatSessionReady.
        AudioPlayer.instance.stop()
        resetGiftAnimation()
        CurrentChatHolder.instance.setForeground(false)
    }

    /**
     * The audio button's selected state always follows the record button's visibility.
     */
    fun setAudioRecordVisible(visible: Boolean) {
        activity.tv_record_audio.visibility = if (visible) View.VISIBLE else View.GONE
        activity.audio.isSelected = visible
    }

    /**
     * The record button is tied to the panel's visibility, so hidePanelAndKeyboard also hides it.
     */
    fun setBottomPanelVisible(visible: Boolean) {
        bottomPanel?.setPanelVisible(visible)
        setAudioRecordVisible(visible)
    }

    /**
     * Returns true if any of the four bottom panels other than ignoredView is visible. Passing
     * null checks all four, and an absent panel counts as hidden.
     */
    fun hasVisiblePanelExcept(ignoredView: View?): Boolean {
        return arrayOf<ViewGroup?>(
            activity.chat_media_emoji_layout,
            activity.chat_media_tease_layout,
            activity.chat_more_dialog_layout,
            activity.chat_common_words_layout
        ).any { view -> view != ignoredView && view?.visibility == View.VISIBLE }
    }

    /**
     * Shows the given panel and hides the other three. Passing a view that is not one of the four
     * hides all of them.
     */
    fun showOnlyPanel(panel: View) {
        arrayOf<ViewGroup>(
            activity.chat_media_emoji_layout,
            activity.chat_media_tease_layout,
            activity.chat_more_dialog_layout,
            activity.chat_common_words_layout
        ).forEach { view -> view.visibility = if (panel == view) View.VISIBLE else View.GONE }
    }

    /**
     * Sends nothing without a peer uid. A missing chatId is sent as an empty string. The answer
     * arrives as a TacitQuestionEvent, and the popup is dismissed right after the request is
     * queued.
     */
    fun requestTacitQuestion(from: String) {
        val uid = chatIntent?.user?.uid
        val chatId = chatIntent?.chatToken?.chatId ?: ""
        if (uid != null) {
            val request = JsonEventRequest(presenter.requestTag, TacitQuestionEvent::class.java)
            val requestData = request.requestData
            requestData.setRequestUrl(Urls.TACIT_QUESTION)
            requestData.addQueryData("from", from)
            requestData.addQueryData("toUserId", uid)
            requestData.addQueryData("chatId", chatId)
            request.enqueue()
            popupHolder?.dismiss()
        }
    }

    /**
     * Panels and keyboard are hidden even when no user exists and the method then returns. The
     * source is "guide" while the gift guide holds an event, and "chat" otherwise.
     */
    fun showGiftDialog() {
        hidePanelAndKeyboard()
        val user = chatIntent?.user ?: return
        val from = if (goddessGuide?.event != null) "guide" else "chat"
        val bundle = Bundle()
        bundle.putSerializable("key_user", user)
        bundle.putString("from", from)
        val dialog = ChatGiftBottomSheetDialog()
        dialog.arguments = bundle
        dialog.show(activity.supportFragmentManager, ChatGiftBottomSheetDialog.TAG)
    }

    /**
     * RECORD_AUDIO and CAMERA are requested together, and the result is handled on the main
     * thread. PermissionResultConsumer takes onDenied before onGranted. Nothing happens for a
     * destroyed activity.
     */
    fun requestCallPermissions(onGranted: Runnable, onDenied: Runnable) {
        if (!activity.isDestroyed) {
            com.uc.webview.export.internal.utility.a_2.a(
                d.d0.a.e(activity)
                    .a("android.permission.RECORD_AUDIO", "android.permission.CAMERA")
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(PermissionResultConsumer(onDenied, onGranted)),
                activity
            )
        }
    }

    /**
     * The flag is set before anything else, so gifts arriving during the load are queued. The
     * server is told the bill was played only while the presenter is active and the signed-in user
     * is the recipient. Any previous load subscription is dropped before the new SVGA is loaded.
     */
    fun playGiftAnimation(normalGift: NormalGift) {
        giftAnimating = true
        if (presenter.isActive() && UserData.getInstance().isSelf(normalGift.toUid)) {
            val billId = normalGift.billId
            val request = JsonEventRequest(Any(), NoReceiverJsonEvent::class.java)
            request.requestData.setRequestUrl(Urls.GIFT_ANIMATION_PLAYED)
            request.requestData.addQueryData("billId", billId)
            request.enqueue()
        }
        com.uc.webview.export.internal.utility.a_2.a(arrayOf(giftDisposable))
        giftDisposable = GiftSvgaHelper.loadGiftSvga(normalGift.giftKey)
            .a(com.uc.webview.export.internal.utility.a_2::a)
            .a({ entity: SVGAVideoEntity ->
                activity.svga_animation_view.visibility = View.VISIBLE
                val dynamicEntity = GiftSvgaHelper.createDynamicEntity(normalGift)
                activity.svga_animation_view.setImageDrawable(d.x.a.d_2(entity, dynamicEntity))
                activity.svga_animation_view.b()
            }, io.reactivex.functions.Consumer<Throwable> {
                GiftAnimationErrorConsumer.accept(it)
                giftAnimating = false
                giftQueue.poll()?.let { next -> playGiftAnimation(next) }
            })
    }

    override fun showLoading() {
        // The dialog is built once, with the "Loading" message and a spinner, and then only shown
        // again.
        if (!activity.isFinishing && !activity.isDestroyed) {
            if (progressDialog == null) {
                progressDialog = ProgressDialog(activity)
                progressDialog?.setMessage("Loading")
                progressDialog?.setProgressStyle(ProgressDialog.STYLE_SPINNER)
            }
            progressDialog?.show()
        }
    }

    override fun clearInput() {
        // Clears the text, which also hides the send button through the text watcher, and closes
        // the keyboard.
        activity.edit_text.setText("")
        KeyboardUtil.hideKeyboard(activity.edit_text)
    }

    override fun insertText(key: String) {
        val index = activity.edit_text.selectionStart
        val editable = activity.edit_text.text
        editable?.insert(index, key)
    }

    /**
     * Runs the same CallClickListener a tap on the call button would run.
     */
    override fun performCallClick() {
        activity.call.performClick()
    }

    override fun refreshIntimacyTip() {
        showIntimacyTip()
    }

    override fun hideGirlGiftGuide() {
        goddessGuide?.hideView()
    }

    override fun hidePanelAndKeyboard() {
        KPSwitchConflictUtil.hidePanelAndKeyboard(activity.chat_bottom_emoji_layout)
        setBottomPanelVisible(false)
    }

    override fun scrollToBottom() {
        // Waits 100 ms so the list can lay out new items first. It scrolls only when there is more
        // than one item.
        val r = Runnable {
            if (messageAdapter.itemCount > 1) activity.message_recyclerview
                    .e(messageAdapter.itemCount - 1)
        }
        f.c_3.postDelayed(r, 100L)
    }

    /**
     * Parses the activity list from the remote config key "features.activities.singleChat", with
     * an empty default. The banner is created on the first call and updated after that.
     */
    override fun updateActivityBanner() {
        val activityList = com.uc.webview.export.internal.utility.a_2.b(
            JsonData.create(
                RemoteConfigClient.getInstance().remoteConfig.jsonObject
                    .optString("features.activities.singleChat", "")
            ),
            ActivityBannerParser
        )
        val banner = activityBanner
        if (banner == null) {
            activityBanner = ActivityBannerController(activity, activity.activity_banner_layout, activityList, "", null)
        } else {
            banner.update(activityList)
        }
        activityBanner?.show()
        // keep the new message bar above the banner when it is shown
        val layout = activity.ll_new_message
        val layoutParams = layout.layoutParams as ConstraintLayout.LayoutParams
        // A visible banner anchors ll_new_message directly above it with no margin. Otherwise it
        // sits above bottom_layout with the dimension14 margin.
        if (activity.activity_banner_layout.visibility == View.VISIBLE) {
            layoutParams.bottomToTop = R.id.activity_banner_layout
            layoutParams.bottomMargin = 0
        } else {
            layoutParams.bottomToTop = R.id.bottom_layout
            layoutParams.bottomMargin = layout.resources.getDimensionPixelOffset(R.dimen.dimension14)
        }
    }

    override fun refreshNewMessageNotice() {
        notificationNewMessage()
    }

    override fun close() {
        activity.finish()
    }

    /**
     * Leaves the current chat, stops audio, empties the list, drops gift animations and closes
     * panels before the next chat is handled. It reads activity.intent, so the activity must store
     * the new intent before calling this.
     */
    override fun onNewIntent(intent: Intent) {
        presenter.chatModel?.let { CurrentChatHolder.instance.leaveChat(it.chatToken) }
        AudioPlayer.instance.stop()
        updateMessageList(ArrayList(), false, false, -1, "")
        resetGiftAnimation()
        hidePanelAndKeyboard()
        presenter.handleIntent(activity.intent)
    }

    override fun updateMessageList(
        messageList: List<MessageItem>,
        needScroll: Boolean,
        locate: Boolean,
        position: Int,
        messageId: String
    ) {
        // Every list update re-evaluates the tacit guide and stops the refresh spinner.
        loadTacitGuide()
        activity.swipe_refresh_layout.isRefreshing = false
        var scroll = needScroll
        // do not jump to the bottom while the user reads older messages
        if (messageAdapter.itemCount > 0
            && activity.message_recyclerview.canScrollVertically(1)
            && messageList.isNotEmpty() && messageList[0] !is TipMessageItem
        ) {
            scroll = false
        }
        // Locating submits the list only for a position of 0 or more; a negative position leaves
        // the adapter unchanged. The last item whose id matches messageId wins, and index stays 0
        // when none match. For example, ids [a, b, c] with messageId b give index 1.
        if (locate) {
            if (position >= 0) {
                var index = 0
                for (i in messageList.indices) {
                    if (messageList[i].message.id == messageId) {
                        index = i
                    }
                }
                messageAdapter.differ.submit(
                    ListUpdate.create(messageList, LocateMessageCallback(this, index, messageList))
                )
            }
        } else if (scroll) {
            messageAdapter.differ.submit(ListUpdate.create(messageList, object : DiffListAdapter.OnUpdatedListener {
                override fun onUpdated() {
                    // After the differ applies the list, scrollToBottom runs 50 ms later. It adds
                    // its own 100 ms delay before scrolling.
                    activity.message_recyclerview.postDelayed({ scrollToBottom() }, 50L)
                }
            }))
        } else {
            messageAdapter.differ.submit(ListUpdate.create(messageList, null))
        }
    }

    fun resetGiftAnimation() {
        // Clears the queue first and sets the flag false after the load is disposed, so the next
        // gift starts a fresh animation instead of being queued.
        giftQueue.clear()
        activity.svga_animation_view.visibility = View.GONE
        val svgaView = activity.svga_animation_view
        svgaView.a(svgaView.c_3)
        giftDisposable?.dispose()
        giftAnimating = false
        activity.animation_view.visibility = View.GONE
    }

    fun loadTacitGuide() {
        val chatId = chatIntent?.chatToken?.chatId ?: ""
        val uid = chatIntent?.user?.uid
        // The callback receives the chat's message count as an Int. Any message hides the
        // auto-fill list. An empty chat shows it and draws a variant once. For example, count 0
        // with variant 2 shows the guide bubble and schedules TacitGuideHideRunnable after 5000
        // ms, while variant 1 hides the bubble.
        e1.a.a.a.a.b.a(ChatMessageCountCallable(chatId, uid), object : TacitGuide() {
            override fun accept(o1: Any?) {
                val count = o1 as Int
                if (count >= 1) {
                    activity.chat_auto_fill_recycler_view.visibility = View.GONE
                } else {
                    activity.chat_auto_fill_recycler_view.visibility = View.VISIBLE
                    if (tacitQuestionVariant == 0) {
                        tacitQuestionVariant = (1..2).random()
                    }
                }
                if (count == 0 && tacitQuestionVariant % 2 == 0) {
                    activity.tacit_question_guide_view.visibility = View.VISIBLE
                    // Both the click listener and the hide runnable get this TacitGuide object and
                    // reach the screen through its controller property.
                    activity.tacit_question_tv.setOnClickListener(TacitGuideClickListener(this))
                    activity.tacit_question_guide_view.postDelayed(TacitGuideHideRunnable(this), 5000L)
                    return
                }
                activity.tacit_question_guide_view.visibility = View.GONE
            }
        })
    }

    fun notificationNewMessage() {
        // Does nothing without a chat id. The first call only requests the inner goddess data, and
        // onInnerGoddess calls back here once it arrives.
        val chatId = chatIntent?.chatToken?.chatId ?: return
        val event = goddessEvent
        if (event == null) {
            val request = JsonEventRequest(presenter.requestTag, InnerGoddessEvent::class.java)
            request.requestData.setRequestUrl(Urls.INNER_GODDESS)
            request.enqueue()
            return
        }
        // A result of 0 stops here and shows no notice.
        if (event.result == 0) {
            return
        }
        val guardTipStub = activity.findViewById<ViewStub>(com.obvovik.lanling.R.id.vsGuardTip)
        val guardTipLayout = activity.guard_tip_layout
        // the guard tip takes the place of the notice while it is shown
        if (guardTipStub == null && guardTipLayout != null && guardTipLayout.visibility == View.VISIBLE) {
            return
        }
        // NotificationNewMessageBlock runs on the main dispatcher for this chat id. Its job
        // replaces the one in requestJob, and onDestroy cancels whichever job is stored last.
        requestJob = GlobalScope.launch(
            Dispatchers.Main,
            block = NotificationNewMessageBlock(this, chatId, null)
        )
    }

    fun showIntimacyTip() {
        // The show flag and the HTML content are read from keys that end with the peer's uid. A
        // missing flag hides the tip, and a missing content becomes an empty string.
        val uid = chatIntent?.user?.uid ?: return
        val showKey = "key_show_intimacy_board_tip$uid"
        val tipKey = "key_intimacy_board_tip$uid"
        val show = MMKVUtil.get()?.getBoolean(showKey, false) ?: false
        val content = MMKVUtil.get()?.getString(tipKey, "") ?: ""

        activity.intimacy_tip_layout.visibility = if (show) View.VISIBLE else View.GONE
        if (show) {
            com.uc.webview.export.internal.utility.a_2.a(
                com.uc.webview.export.internal.utility.a_2.h("lovelist_gift_show")
            )
            activity.intimacy_tip.text = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                Html.fromHtml(content, Html.FROM_HTML_MODE_LEGACY) else Html.fromHtml(content)
        }
    }

    override fun setTitle(title: String?) {
        // The update is posted rather than run inline, so it takes effect after the current work.
        // An empty or null title hides the toolbar title.
        val runnable = Runnable {
            val view = activity.toolbar_title
            if (!TextUtils.isEmpty(title)) {
                view?.visibility = View.VISIBLE
                view?.text = title
            } else {
                view?.visibility = View.GONE
            }
        }
        f.c_3.post(runnable)
    }

    /** The message count's answer for the tacit guide; its click and hide actions reach this screen through controller. */
    abstract inner class TacitGuide : e1.a.a.a.k.d_2<Any?> {
        /**
         * A getter, so it always returns the enclosing controller instead of a stored copy.
         */
        val controller: ChatViewController get() = this@ChatViewController
    }

    inner class SendButtonTextWatcher : SimpleTextWatcher() {
        /**
         * Send and toast_button never show together: empty text shows toast_button, and any text
         * shows send.
         */
        override fun onTextChanged(c: CharSequence?, start: Int, before: Int, count: Int) {
            activity.send.visibility = if (TextUtils.isEmpty(c)) View.GONE else View.VISIBLE
            activity.toast_button.visibility = if (TextUtils.isEmpty(c)) View.VISIBLE else View.GONE
        }
    }

}
