/*
 * Runs the anchor's side of a live room screen. Creation pads the top views for the status bar and
 * checks RTC permissions, and only a grant leads to initViews. initViews reads the room id and
 * type from the intent, wires clicks, SVGA callbacks, event handlers and view-model observers, and
 * then calls initLive. Gift, riding and mount animations each load a cached SVGA entity into their
 * own view and share queues and playing flags with the callbacks that receive this activity.
 * Teardown happens in the close dialog and in onDestroy, and a liveId of -1 means no live id was
 * passed.
 */
package com.obvovik.lanling.feature.live.activity

import android.content.res.Resources
import android.media.MediaPlayer
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.Toast
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.netease.lava.nertc.sdk.NERtc
import com.opensource.svgaplayer.SVGADrawable
import com.tangyu.yutian.R
import com.tangyu.yutian.databinding.ActivityLiveRoomBinding
import com.uc.webview.export.internal.utility.a_2
import com.obvovik.base.event.AppEventBus
import com.obvovik.base.model.User
import com.obvovik.base.net.request.JsonEventRequest
import com.obvovik.im.event.NimLiveRoomMessageSendEvent
import com.obvovik.lanling.event.live.CanChangeLiveTag
import com.obvovik.lanling.event.live.ChangeLiveTag
import com.obvovik.lanling.event.live.LiveUpdateRoomType
import com.obvovik.lanling.feature.gift.model.NormalGift
import com.obvovik.lanling.feature.live.fragment.LiveBottomInputFragment
import com.obvovik.lanling.feature.live.fragment.LiveChatFragment
import com.obvovik.lanling.feature.live.fragment.LiveInviteUsesDialog
import com.obvovik.lanling.feature.live.fragment.LiveMicUsersDialog
import com.obvovik.lanling.feature.live.fragment.LiveNoTitleTipDialog
import com.obvovik.lanling.feature.live.vm.LiveRoomViewModel
import com.obvovik.lanling.feature.view.weight.dialog.LanLingNormalDialog
import com.obvovik.lanling.live.LiveManager
import com.obvovik.lanling.util.KeyboardChangeListener
import com.obvovik.lib_av.AudioStateManager
import `in`.srain.cube.request.JsonData
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.launch
import app.common.main.ui.base.BaseActivity
import app.gift.animation.GiftAnimation
import app.live.room.ui.StickerPresets
import app.live.room.listener.ChatRoomViewModel
import modules.core.app.feature.live.room.AnchorInfoObserver
import modules.core.app.feature.live.room.ApplyCountObserver
import modules.core.app.feature.live.room.ChatRoomEnterObserver
import app.live.room.ui.listener.ChatRoomSubscriber
import modules.core.app.feature.live.room.EnterMessageObserver
import modules.core.app.feature.live.room.GiftAnimationCallback
import modules.core.app.feature.live.room.GiftMessageObserver
import modules.core.app.feature.live.room.InviteInfoObserver
import app.live.room.ui.listener.LiveRoomEventHandler
import app.live.room.ui.listener.LiveRoomInfoObserver
import app.live.room.ui.listener.LiveRoomPairObserver
import modules.core.app.feature.live.room.LiveStatusObserver
import modules.core.app.feature.live.room.MountAnimationCallback
import modules.core.app.feature.live.room.RidingAnimationCallback
import modules.core.app.feature.live.room.RoomNoticeObserver
import modules.core.app.feature.live.room.SeatInfoObserver
import app.live.room.ui.listener.SeatViewLayoutRunnable
import modules.core.app.feature.live.room.TagBackObserver
import app.live.room.ui.listener.UserLivesInfoObserver
import app.config.GiftSvgaManager
import app.track.EffectViewer
import app.font.ApiUrls
import app.av.engine.CallSessionHolder
import base.analytics.AnalyticsTracker
import base.toast.ToastManager
import base.storage.KvStore
import modules.core.base.util.TimerHolder
import app.chat.ChatToken
import app.im.conversation.ConversationManager
import d.a.d.message.AppMessage
import d.a.d.message.MessagePayload
import app.permission.PermissionRequest
import app.statusbar.core.util.StatusBarHelper
import lib.common.core.base.Analytics
import unnamed.LiveRoomClickListener
import java.util.concurrent.LinkedBlockingQueue

class LiveRoomActivity : BaseActivity() {

    /**
     * Disposed by hideTimer, which onStop also calls; it is never reset to null.
     */
    var timerDisposable: Disposable? = null
    /**
     * "ROOM_TYPE_ATTACH" switches setPreviewMode to the seat layout. In the exit analytics every
     * value other than "ROOM_TYPE_STUDIO" is reported as the dating type.
     */
    var roomType = "ROOM_TYPE_STUDIO"
    /**
     * Stays -1 when the intent has no "id". That shows preview mode and skips closeLiveRoom,
     * getTagBack and the exit analytics event.
     */
    var liveId = -1
    var chatRoomId = ""
    /**
     * Shared owner object passed to every tag-change JsonEventRequest.
     */
    val requestOwner = Any()
    val entrySpecialEffectsHelper by lazy { EffectViewer() }
    val viewBinding by lazy { ActivityLiveRoomBinding.inflate(layoutInflater) }
    /**
     * Built by reflection through the no-arg constructor rather than a ViewModelProvider, so it
     * lives only as long as this activity object. Reflection failures surface as a
     * RuntimeException on first access.
     */
    val viewModel by lazy {
        try {
            LiveRoomViewModel::class.java.newInstance()
        } catch (e: InstantiationException) {
            throw RuntimeException("Cannot create an instance of " + LiveRoomViewModel::class.java, e)
        } catch (e: IllegalAccessException) {
            throw RuntimeException("Cannot create an instance of " + LiveRoomViewModel::class.java, e)
        }
    }
    val imViewModel by lazy {
        try {
            ChatRoomViewModel::class.java.newInstance()
        } catch (e: InstantiationException) {
            throw RuntimeException("Cannot create an instance of " + ChatRoomViewModel::class.java, e)
        } catch (e: IllegalAccessException) {
            throw RuntimeException("Cannot create an instance of " + ChatRoomViewModel::class.java, e)
        }
    }
    var isRoomReady = false
    /**
     * Pending riding entrance animations, consumed outside playRidingAnimation, which plays one
     * item it is given.
     */
    val ridingQueue = LinkedBlockingQueue<GiftAnimation>()
    val mountQueue = LinkedBlockingQueue<GiftAnimation>()
    /**
     * Created at the end of initViews, so it stays null if permission was denied. Its duration
     * becomes the "maximize" value of the exit event.
     */
    var floatingWindow: TimerHolder? = null
    var mediaPlayer: MediaPlayer? = null
    var isRidingShowing = false
    var isMountShowing = false
    var ridingDisposable: Disposable? = null
    var mountDisposable: Disposable? = null
    /**
     * Pending gifts; a failed load polls the next one, and resetGift empties it.
     */
    val giftQueue = LinkedBlockingQueue<NormalGift>()
    var giftDisposable: Disposable? = null
    var giftPlaying = false


    /**
     * Only an exact true counts, so null behaves like false. Both true picks tigerBaiSticker,
     * white wolf alone picks tigerHuangSticker, and anything else picks noneSticker. onCreate
     * calls it with (false, false), so the room starts without a sticker.
     */
    fun applyFaceUnityMode(isWhiteWolf: Boolean?, female: Boolean?) {
        val view = viewBinding.faceUnityView

        if (isWhiteWolf == true) {
            if (female == true) {
                view.a(StickerPresets.tigerBaiSticker)
            } else {
                view.a(StickerPresets.tigerHuangSticker)
            }
        } else {
            view.a(StickerPresets.noneSticker)
        }
    }

    /**
     * Returns early while the current player is still playing, so sounds never overlap. Otherwise
     * it releases the old player and creates a fresh one for the raw resource. If create returns
     * null, the following safe calls do nothing.
     */
    fun playSound(resource: Int) {
        if (mediaPlayer != null && mediaPlayer?.isPlaying == true) {
            return
        }
        try {
            mediaPlayer?.release()
            mediaPlayer = MediaPlayer.create(
                a_2.c(), resource
            )
            mediaPlayer?.isLooping = false
            mediaPlayer?.start()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Loads the cached SVGA entity for the entrance key and builds a dynamic entity from the
     * payloads. On success it shows and starts the riding view. isRidingShowing becomes true only
     * on success, so a failed load just prints the error and leaves the flag as it was.
     */
    fun playRidingAnimation(animation: GiftAnimation) {
        a_2.a(ridingDisposable)
        val route = animation.enterRidingAnimKey
        ridingDisposable = GiftSvgaManager.getCachedGift(route)
            .compose(a_2::a)
            .subscribe({ entity ->
                isRidingShowing = true
                viewBinding.svgaAnimationRiding.visibility = View.VISIBLE
                viewBinding.svgaAnimationRiding.setImageDrawable(
                    SVGADrawable(
                        entity,
                        GiftSvgaManager.buildDynamicEntity(animation.payloads)
                    )
                )
                viewBinding.svgaAnimationRiding.startAnimation()
            }, { it.printStackTrace() })
    }

    /**
     * Same loading path as playRidingAnimation, using the same enterRidingAnimKey, but it draws on
     * the mount view and also fills the tips banner.
     */
    fun playMountAnimation(animation: GiftAnimation) {
        a_2.a(mountDisposable)
        val route = animation.enterRidingAnimKey
        mountDisposable = GiftSvgaManager.getCachedGift(route)
            .compose(a_2::a)
            .subscribe({ entity ->
                isMountShowing = true
                viewBinding.svgaAnimationMount.visibility = View.VISIBLE
                viewBinding.svgaAnimationMount.setImageDrawable(
                    SVGADrawable(
                        entity,
                        GiftSvgaManager.buildDynamicEntity(animation.payloads)
                    )
                )
                val text = animation.getTipsText()
                // Null or blank tips hide the banner, so text from a previous mount never lingers.
                if (text.isNullOrBlank()) {
                    viewBinding.tipsLayout.visibility = View.GONE
                } else {
                    viewBinding.tipsLayout.visibility = View.VISIBLE
                    viewBinding.tipsText.text = text
                }
                viewBinding.svgaAnimationMount.startAnimation()
            }, { it.printStackTrace() })
    }

    /**
     * giftPlaying is set before the entity is fetched, so it is already true while loading. Only
     * resetGift and a failed load in this class clear it.
     */
    fun playGiftAnimation(gift: NormalGift) {
        giftPlaying = true
        a_2.a(giftDisposable)
        giftDisposable = GiftSvgaManager.getCachedGift(gift.giftKey)
            .compose(a_2::a)
            .subscribe({ entity ->
                viewBinding.svgaAnimationView.visibility = View.VISIBLE
                viewBinding.svgaAnimationView.setImageDrawable(
                    SVGADrawable(
                        entity,
                        GiftSvgaManager.buildDynamicEntity(gift)
                    )
                )
                viewBinding.svgaAnimationView.startAnimation()
            }, {
                it.printStackTrace()
                // Clearing the flag and recursing into the next queued gift keeps one bad key from
                // stalling the queue. This repeats until a gift loads or the queue is empty.
                giftPlaying = false
                giftQueue.poll()?.let { next -> playGiftAnimation(next) }
            })
    }

    fun hideLayer() {
        // Only writes visibility when the layer is still showing, so repeated calls are harmless.
        if (viewBinding.layoutLoading.visibility != View.GONE) {
            viewBinding.layoutLoading.visibility = View.GONE
        }
    }

    /**
     * The queue is cleared first so nothing pending starts after the reset. Then the view is
     * hidden and stopped, the in-flight load is disposed, and giftPlaying is cleared. onDestroy
     * calls this.
     */
    fun resetGift() {
        giftQueue.clear()

        viewBinding.svgaAnimationView.visibility = View.GONE
        viewBinding.svgaAnimationView.stopAnimation()
        giftDisposable?.dispose()
        giftPlaying = false
    }

    fun hideTimer() {
        viewBinding.tvTimer.visibility = View.GONE
        timerDisposable?.dispose()
    }

    /**
     * Builds a payload from an empty JSON map, sets the fixed rules notice with type 1, and posts
     * it as a send event on the chat room token. loadFragments calls it once, after its fragment
     * transaction commits.
     */
    fun sendSystemMessage(chatRoomId: String) {
        val payload = MessagePayload.fromJson(JsonData.newMap(), true, false)
        payload.text =
            "<font color='#FFD95D'>系统消息：</font><font color='#FFFFFF'>官方倡导绿色互动，请勿发布违法、低俗、暴力、广告等内容，禁止违规交易，违规者将被封禁账号。</font>"
        payload.type = 1
        val event = NimLiveRoomMessageSendEvent(
            AppMessage(
                ChatToken.forChatId(chatRoomId),
                payload
            )
        )
        event.post()
    }

    /**
     * Back never finishes directly; it always goes through the confirmation dialog.
     */
    override fun onBackPressed() {
        showCloseConfirmDialog()
    }

    /**
     * The confirm action tears down in order. It closes the live on the server when an id exists,
     * and leaves the RTC channel only if joinResult is true. It leaves the chat room when its id
     * is non-blank, then finishes. The cancel button leaves the room untouched.
     */
    fun showCloseConfirmDialog() {
        LanLingNormalDialog.show(
            supportFragmentManager,
            "提示",
            "确定关闭直播间",
            "我再想想",
            "确定",
            object : LanLingNormalDialog.DialogActionListenerAdapter() {
                override fun onPrimaryClick() {
                    if (liveId != -1) {
                        viewModel.closeLiveRoom(liveId)
                    }
                    if (viewModel.joinResult.value == true) {
                        viewModel.leaveChannel()
                    }

                    val chatRoomId = imViewModel.roomIdLive.value
                    if (!chatRoomId.isNullOrBlank()) {
                        imViewModel.leaveRoom(chatRoomId)
                    }

                    finish()
                }
            }
        )
    }

    override fun onCreateSafelyAfterAppFinishInit(savedInstanceState: Bundle?) {
        super.onCreateSafelyAfterAppFinishInit(savedInstanceState)
        setContentView(viewBinding.root)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        StatusBarHelper.setup(this)

        // Saved notch height, falling back to the system status bar height
        val mmkv = KvStore.getMmkv()
        // Looks up the system status bar dimen. An identifier of 0 means not found, and then 0 px
        // is used.
        val identifier = Resources.getSystem().getIdentifier("status_bar_height", "dimen", "android")
        // A saved "key_notch_height" wins over the system value. For example, a top padding of 10
        // px with a 72 px bar becomes 82 px.
        val systemBarHeight = mmkv.getInt(
            "key_notch_height",
            if (identifier > 0) Resources.getSystem().getDimensionPixelSize(identifier) else 0
        )
        // Only the top padding is kept and increased; start, end and bottom paddings are set to 0.
        viewBinding.liveTop.setPaddingRelative(
            0,
            viewBinding.liveTop.paddingTop + systemBarHeight,
            0,
            0
        )
        viewBinding.liveRoomPreview.setPaddingRelative(
            0,
            viewBinding.liveRoomPreview.paddingTop + systemBarHeight,
            0,
            0
        )

        // Lift the bottom bar above the soft keyboard
        KeyboardChangeListener(this) { isShow: Boolean, keyboardHeight: Int ->
            viewBinding.liveBottom.setPadding(0, 0, 0, if (!isShow) 0 else keyboardHeight)
        }

        // A denial shows a toast and finishes. A grant runs initViews, so no observers or click
        // handlers exist until permissions are granted.
        val onPermission: (Boolean) -> Unit = { allow: Boolean ->
            if (!allow) {
                ToastManager.get().show("用户授权失败，功能无法正常使用", true)
                finish()
            } else {
                initViews()
            }
        }

        val perms = NERtc.checkPermission(this)

        // An empty result is treated as already granted and runs initViews synchronously.
        // Otherwise the request result reaches onPermission on the main thread.
        if (perms.isEmpty()) {
            onPermission.invoke(true)
        } else {
            val permissions = PermissionRequest(this)
            a_2.a(
                permissions.request(*perms.toTypedArray())
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .subscribe(onPermission),
                this
            )
        }

        // Runs right after the permission branch, whether or not the request has completed yet.
        viewBinding.faceUnityView.a.a()
        applyFaceUnityMode(false, false)
    }

    /**
     * Runs even if the close dialog already left the chat room. It marks the room not joined and
     * removes the RTC callback before LiveManager is released. Then it leaves the chat room and
     * closes its conversation, logs the exit event only for a real liveId, and releases the timer.
     * Last, it resets gifts, drops keep-screen-on and clears the audio listener.
     */
    override fun onDestroy() {
        super.onDestroy()
        viewModel.isJoined = false

        LiveManager.instance().removeCallback(viewModel.rtcCallback)

        LiveManager.instance().release()

        val chatRoomId = imViewModel.roomIdLive.value
        if (!chatRoomId.isNullOrBlank()) {
            imViewModel.leaveRoom(chatRoomId)
            ConversationManager.instance
                .closeConversation(ChatToken.forChatId(chatRoomId))
        }

        if (liveId != -1) {
            val event = a_2.h("av_studio_exit2")
            a_2.a(event, "studio_id", liveId)
            a_2.a(event, "user_type", "anchor")
            // Studio rooms report "studio" and "live_room"; every other type reports "dating" and
            // "dating_live_room".
            a_2.a(event, "studio_type", if (roomType == "ROOM_TYPE_STUDIO") "studio" else "dating")
            a_2.a(event, "from", if (roomType == "ROOM_TYPE_STUDIO") "live_room" else "dating_live_room")
            // Timer duration, or 0 when initViews never created the timer.
            a_2.a(event, "maximize", floatingWindow?.duration() ?: 0L)
            a_2.a(event, "minimize", 0)
            a_2.a(event)
        }
        floatingWindow?.release()

        resetGift()
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        AudioStateManager.setListener(null)
    }

    /**
     * Fully releases the player and nulls it, so the next playSound creates a new one. The timer
     * is hidden as well.
     */
    override fun onStop() {
        super.onStop()

        mediaPlayer?.pause()
        mediaPlayer?.stop()
        mediaPlayer?.reset()
        mediaPlayer?.release()
        mediaPlayer?.setOnPreparedListener(null)
        mediaPlayer = null

        hideTimer()
    }

    /**
     * The event is logged only when a tracker exists, cast to AnalyticsTracker. flush is called
     * either way.
     */
    fun reportFukubukuroEnter(from: String) {
        val bundle = Bundle()
        bundle.putString("from", from)
        val tracker = Analytics.getInstance().tracker
        if (tracker != null) {
            (tracker as AnalyticsTracker).logEvent("fukubukuro_enter", bundle)
        }
        Analytics.getInstance().flush()
    }

    /**
     * Shows the toast, closes the chat conversation for the given room id, then finishes.
     */
    fun showErrorAndExit(message: String, chatRoomId: String) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
        ConversationManager.instance
            .closeConversation(ChatToken.forChatId(chatRoomId))
        finish()
    }

    /**
     * Preview mode shows only the preview view and hides the top, bottom and chat areas. Leaving
     * preview reverses this and picks the stage layout by roomType.
     */
    fun setPreviewMode(preview: Boolean) {
        if (preview) {
            viewBinding.liveRoomPreview.visibility = View.VISIBLE

            viewBinding.liveTop.visibility = View.GONE
            viewBinding.liveBottom.visibility = View.GONE
            viewBinding.containerChat.visibility = View.GONE
        } else {
            viewBinding.liveRoomPreview.visibility = View.GONE

            viewBinding.liveTop.visibility = View.VISIBLE
            viewBinding.liveBottom.visibility = View.VISIBLE
            viewBinding.containerChat.visibility = View.VISIBLE

            // Attach rooms show seats with the anchor seat enabled and empty. The two audience
            // seats get male and female default backgrounds and start disabled.
            if (roomType == "ROOM_TYPE_ATTACH") {
                viewBinding.videoView.visibility = View.GONE
                viewBinding.groupSeat.visibility = View.VISIBLE
                viewBinding.seatViewAnchor.setSeatEnabled(true)
                viewBinding.seatViewAnchor.setUserId(null)
                viewBinding.seatViewAudienceLeft.setBg(R.drawable.icon_live_room_male_seat_default)
                viewBinding.seatViewAudienceRight.setBg(R.drawable.icon_live_room_female_seat_default)
                viewBinding.seatViewAudienceLeft.setSeatEnabled(false)
                viewBinding.seatViewAudienceRight.setSeatEnabled(false)
            } else {
                viewBinding.videoView.visibility = View.VISIBLE
                // INVISIBLE rather than GONE keeps the seat group's space in the layout.
                viewBinding.groupSeat.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * Called only after permissions are granted. The order is: read the extras, choose preview or
     * post the room type, wire views and callbacks, bind the event handler and observers, then
     * call initLive and create the timer.
     */
    fun initViews() {
        liveId = intent.getIntExtra("id", -1)
        // A missing "type" extra falls back to the studio type.
        roomType = intent.getStringExtra("type") ?: "ROOM_TYPE_STUDIO"
        viewModel.roomType = roomType
        if (liveId == -1) {
            setPreviewMode(true)
        } else {
            LiveUpdateRoomType(roomType).post()
        }

        // Studio rooms never show seats, even after leaving preview mode.
        if (roomType == "ROOM_TYPE_STUDIO") {
            viewBinding.groupSeat.visibility = View.GONE
        }

        // Posted so the runnable runs after the anchor seat view has been laid out.
        viewBinding.seatViewAnchor.post(SeatViewLayoutRunnable(viewBinding))

        viewBinding.liveTop.init(roomType)
        // The three click listeners differ only by the index 0, 1 or 2 passed with this activity;
        // the fourth slot is left empty.
        viewBinding.liveTop.setCallbacks(
            LiveRoomClickListener(0, this),
            LiveRoomClickListener(1, this),
            LiveRoomClickListener(2, this),
            null
        )

        a_2.a(viewBinding.viewClose) {
            viewBinding.layoutFaceUnity.visibility = View.GONE
            viewBinding.liveRoomPreview.stop()
        }

        a_2.a(viewBinding.tvApplyList) {
            LiveMicUsersDialog.show(supportFragmentManager, liveId.toString(), true)
        }

        a_2.a(viewBinding.tvInvite) {
            val dialog = LiveInviteUsesDialog()
            val bundle = Bundle()
            bundle.putString("id", liveId.toString())
            dialog.arguments = bundle
            dialog.show(supportFragmentManager, LiveInviteUsesDialog::class.java.simpleName)
        }

        viewBinding.svgaAnimationView.callback = GiftAnimationCallback(this)

        viewBinding.svgaAnimationRiding.callback =
            RidingAnimationCallback(viewBinding.svgaAnimationRiding, this)

        viewBinding.svgaAnimationMount.callback =
            MountAnimationCallback(viewBinding.svgaAnimationMount, this)

        // A privacy-tagged room first confirms the switch and then requests the public tag. Any
        // other tag only asks the server whether the tag can change. Each response comes back as
        // the event class given to its JsonEventRequest.
        a_2.a(viewBinding.tvChangeLiveType) {
            if (viewModel.tagBack.value?.tag == "ROOM_TAG_PRIVACY") {
                //私密改公开
                LiveNoTitleTipDialog.show(
                    supportFragmentManager,
                    "切换为公开房后，系统将取消按分钟计费方式，确定切换？",
                    "立即切换",
                    "取消",
                    object : LiveNoTitleTipDialog.ButtonClickAdapter() {
                        override fun onPrimaryClick() {
                            val request = JsonEventRequest(requestOwner, ChangeLiveTag::class.java)
                            val requestData = request.requestData
                            requestData.setRequestUrl(ApiUrls.LIVE_CHANGE_TAG)
                            requestData.addQueryData("liveId", liveId)
                            requestData.addQueryData("tag", "ROOM_TAG_PUBLIC")
                            request.enqueue()
                        }
                    })
            } else {
                val request = JsonEventRequest(requestOwner, CanChangeLiveTag::class.java)
                val requestData = request.requestData
                requestData.setRequestUrl(ApiUrls.LIVE_CAN_CHANGE_TAG)
                requestData.addQueryData("liveId", liveId)
                request.enqueue()
            }
        }

        // The event handler is bound before the view-model observers and before initLive.
        AppEventBus.bindContainerAndHandler(this, LiveRoomEventHandler(this)) //手动注册事件
        viewModel.isRoomReady.observe(this, LiveRoomPairObserver(this))

        viewModel.roomInfo.observe(this, LiveRoomInfoObserver(this))

        viewModel.userLives.observe(this, UserLivesInfoObserver(this))

        viewModel.liveStatus.observe(this, LiveStatusObserver(this))

        // The current tag is fetched only for a real live id; preview mode skips it.
        if (liveId != -1) {
            viewModel.getTagBack(liveId)
        }

        viewModel.roomNotice.observe(this, RoomNoticeObserver)
        viewModel.anchorInfo.observe(this, AnchorInfoObserver(this))
        viewModel.seatInfo.observe(this, SeatInfoObserver(this))
        viewModel.applyCount.observe(this, ApplyCountObserver(this))
        viewModel.inviteInfo.observe(this, InviteInfoObserver(this))
        viewModel.giftMessage.observe(this, GiftMessageObserver(this))
        viewModel.enterMessage.observe(this, EnterMessageObserver(this))
        viewModel.tagBack.observe(this, TagBackObserver(this))
        // Room name updates go straight to the preview view.
        viewModel.roomName.observe(this) { viewBinding.liveRoomPreview.setRoomName(it) }
        imViewModel.joinStatus.observe(this, ChatRoomEnterObserver(this))
        imViewModel.chatRoomEvent.observe(this, ChatRoomSubscriber)

        viewModel.initLive()

        val moduleManager = CallSessionHolder.instance.getModuleManager()
        // The beauty view gets a module manager only when a call session provides one.
        if (moduleManager != null) {
            viewBinding.faceUnityView.setModuleManager(moduleManager)
        }
        floatingWindow = TimerHolder(this)
    }

    /** The chat is banned for this user until time. */
    fun updateMessageForbiddenTime(time: String) {
        // The time string is shown exactly as given, with no parsing.
        ToastManager.getInstance().show("你已被禁言至$time", true)
    }

    fun expireMessageForbiddenHint() {
        ToastManager.getInstance().show("禁言已解除", true)
    }

    /**
     * Replaces the text on the loading layer that hideLayer later hides.
     */
    fun showLoadingTips(text: String) {
        viewBinding.layoutLoading.setTips(text)
    }

    fun loadFragments(
        chatRoomId: String,
        hostUser: User?,
        liveId: String
    ) {
        // Builds the fragments inside lifecycleScope, so nothing is added once the activity is
        // destroyed. The bottom input and the chat list are added in one transaction.
        lifecycleScope.launch {
            val bottomFragment = LiveBottomInputFragment.newInstance(
                chatRoomId,
                false,
                receiver = hostUser!!,
                liveId = liveId,
                liveType = roomType
            )
            supportFragmentManager.beginTransaction()
                .add(viewBinding.liveBottom.id, bottomFragment!!)
                .add(
                    viewBinding.containerChat.id,
                    LiveChatFragment.newInstance(chatRoomId)
                ).runOnCommit {
                    // Runs after the commit, so the chat fragment already exists when the system
                    // notice is posted.
                    sendSystemMessage(chatRoomId)
                }
                .commit()

            // Sets the mic state on every resume of the bottom fragment: (true, false) in attach
            // rooms and (false, false) otherwise. The observer removes itself when the fragment is
            // destroyed.
            bottomFragment.lifecycle.addObserver(object : LifecycleEventObserver {
                override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                    if (event === Lifecycle.Event.ON_RESUME) {
                        if (roomType == "ROOM_TYPE_ATTACH") {
                            bottomFragment.updateMicState(true, false)
                        } else {
                            bottomFragment.updateMicState(false, false)
                        }
                    } else if (event === Lifecycle.Event.ON_DESTROY) {
                        bottomFragment.lifecycle.removeObserver(this)
                    }
                }
            })
        }
    }

}
