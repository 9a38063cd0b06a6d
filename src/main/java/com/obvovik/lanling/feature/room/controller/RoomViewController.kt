/*
 * Runs the voice chat room screen for RoomActivity. Its constructor pads the layout, registers the
 * message item views, hands callbacks to the animation views, makes itself the RTC engine listener
 * and requests audio focus; once the audio permission check passes, it loads the room data. Engine
 * callbacks arrive through the overridden listener methods. onMessageReceived appends chat lines,
 * plays or queues gift animations, and routes "action" subtypes to processActionMessage, which
 * changes seats, red packets, room state and auction messages. The `room` field is merged by
 * updateRoom, which pushes it to RoomViewModel, swaps the room fragment when the game changes and
 * applies self info to the engine. exitRoom reports the exit, leaves the channel and finishes the
 * task once.
 */
package com.obvovik.lanling.feature.room.controller

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Resources
import android.os.Bundle
import android.media.AudioManager
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.airbnb.lottie.LottieAnimationView
import com.facebook.drawee.view.SimpleDraweeView
import com.opensource.svgaplayer.SVGAImageView
import com.uc.webview.export.internal.utility.a_2
import com.obvovik.base.event.AppEventBus
import com.obvovik.base.event.NoReceiverJsonEvent
import com.obvovik.base.model.User
import app.user.action.DialogAction
import app.user.panel2.UserPanelDialog
import com.obvovik.lanling.event.room.action.GiftActionClickEvent
import com.obvovik.lanling.feature.user.options.AbstractActionFactory
import com.obvovik.base.net.request.JsonEventRequest
import com.obvovik.base.utils.time.CountDown
import com.obvovik.lanling.R
import com.obvovik.lanling.event.avroom.AVRoomGameAnnouncerEvent2
import com.obvovik.lanling.event.family.riding.RoomEnterRidingEvent
import com.obvovik.lanling.event.torvilin.TorviLinAllGrayListEvent
import com.obvovik.lanling.event.torvilin.bean.RedPacketGrayBean
import com.obvovik.lanling.event.torvilin.bean.RedPacketInfoBean
import com.obvovik.lanling.event.room.FamilyRoomInfoEvent
import com.obvovik.lanling.event.room.FamilyRoomTopRankEvent
import com.obvovik.lanling.event.room.MuteSelfVoiceEvent
import com.obvovik.lanling.event.room.RoomDownSeatEvent
import com.obvovik.lanling.event.room.RoomEvent
import com.obvovik.lanling.event.room.RoomRankItem
import com.obvovik.lanling.event.room.RoomSetSeatEvent
import com.obvovik.lanling.feature.chat.model.EntrySpecialEffectOrMountEvent
import com.obvovik.lanling.feature.family.model.Family
import com.obvovik.lanling.feature.gift.ChatroomGiftBottomSheetDialog
import com.obvovik.lanling.feature.gift.model.NormalGift
import com.obvovik.lanling.feature.main.activity.MainActivity
import com.obvovik.lanling.feature.room.activity.RoomActivity
import com.obvovik.lanling.router.Router
import com.obvovik.lanling.feature.room.fragment.VoiceRoomStandardFragment
import com.obvovik.lanling.feature.room.fragment.auction.VoiceRoomAuctionFragment
import com.obvovik.lanling.feature.room.model.Room
import com.obvovik.lanling.feature.room.model.RoomInfo
import com.obvovik.lanling.feature.room.model.SeatInfo
import com.obvovik.lanling.feature.room.model.SelfInfo
import com.obvovik.lanling.feature.room.viewmodel.AuctionRoomInfoViewModel
import com.obvovik.lib_av.AudioStateManager
import com.obvovik.lib_av.ExitVoiceRoomScreen2AudioSingleEvent
import com.obvovik.lib_av.ExitVoiceRoomScreen2FamilyActivityEvent
import app.room.event2.ShowInfoDialogClickListener
import app.room.event2.SendMessageEditorListener
import app.room.event2.RoomEventHandler
import app.room.event2.RidingAnimationCallback
import app.room.event2.MountAnimationCallback
import app.room.event2.GiftAnimationCallback
import app.room.event2.SvgaRemoveCallback
import app.room.event2.SvgaEntityConsumer
import app.room.event2.RemoveViewsErrorConsumer
import app.room.event2.GiftPayloadMapper
import app.room.message.RoomEventTracker
import app.floating.data.RoomRedPacketData
import app.floating.data.auction.GoddessGuideHelper
import app.floating.data.auction.SeatUpdateListener
import app.floating.data.auction.AuctionBoardMessage
import app.floating.data.auction.AuctionItemsMessage
import app.floating.data.auction.AuctionResultMessage
import app.floating.data.auction.AuctionMessage
import chat.lorsafen.message.LorsaFenMessageBase
import chat.lorsafen.message.EmojiMessage
import app.room.item.holder.TextItemView
import app.room.item.holder.ImageItemView
import app.room.item.holder.SeatItemView
import app.room.message.system.GiftItemView
import app.room.message.system.HtmlItemView
import app.room.message.system.AnnouncementItemView
import app.room.message.system.WelcomeItemView
import d.a.a.a.v0.voiceroom.member.MemberList
import app.gift.animation.GiftAnimation
import app.gift.animation.tipsText
import app.room.state.RoomViewModel
import app.databinding.ChatRoomBinding
import app.image.ImageLoadParam
import app.image.AvatarBinder
import app.config.GiftSvgaManager
import app.font.ApiUrls
import app.track.EffectViewer
import com.obvovik.base.app.App
import base.toast.ToastManager
import app.base.user.UserData
import app.base.request.EventRequestBuilder
import base.storage.KvStore
import app.im.message.ChatMessage
import app.av.callback.TouchIgnoreListener
import app.av.engine.RtcEngineManager
import app.av.engine.CallSessionHolder
import app.common.callback.ResultCallback
import app.common.callback.ValueConsumer
import app.common.task.TaskRunner
import e1.a.a.k.d.b as MultiTypeAdapter
import d.x.a.d_2 as SvgaEntityDrawable
import `in`.srain.cube.request.FailData
import `in`.srain.cube.request.JsonData
import `in`.srain.cube.request.RequestHandler
import io.reactivex.disposables.Disposable
import java.text.SimpleDateFormat
import java.util.Collections
import java.util.Locale
import java.util.Queue
import java.util.Timer
import java.util.TimerTask
import java.util.TimeZone
import java.util.concurrent.Callable
import java.util.concurrent.LinkedBlockingQueue
import unnamed.RoomJoinRunnable

/**
 * Holds all of the room screen's state on one instance tied to the activity and its binding. It
 * implements TouchIgnoreListener so that the RtcEngineManager callbacks set up in init arrive on
 * the overridden methods below. Several members are reached from the activity, fragments and
 * helper callbacks, which all receive this controller.
 */
class RoomViewController(
    @JvmField val activity: RoomActivity,
    val viewBinding: ChatRoomBinding
) : TouchIgnoreListener {

    /**
     * Created lazily with the activity as owner. Any fragment that asks ViewModelProvider for the
     * same class with the same activity therefore gets this same instance, and the auction
     * observers below read its live values.
     */
    val auctionRoomInfoViewModel by lazy {
        ViewModelProvider(activity).get(AuctionRoomInfoViewModel::class.java)
    }
    /**
     * Read from the intent extra "key_room_id" when the controller is built. It is null when the
     * extra is absent. Every request below sends the value it holds at the time of the call.
     */
    @JvmField var roomId = activity.intent.getStringExtra("key_room_id")
    val voiceRoomViewModel by lazy {
        ViewModelProvider(activity).get(RoomViewModel::class.java)
    }
    /**
     * One identity object attached to every request and to the events built from their responses,
     * such as RoomSetSeatEvent and FamilyRoomTopRankEvent. This lets the responses be tied back to
     * this controller.
     */
    val requestTag = Any()

    // 小游戏
    var roomGame = ""
    /**
     * The audio focus listener passed to requestAudioFocus in init. Its body is empty, so changes
     * in focus have no effect on the room.
     */
    val audioFocusListener = AudioManager.OnAudioFocusChangeListener { }
    /**
     * The chat list adapter. Its view types are registered in init, and appendMessage only ever
     * adds items at the end.
     */
    var chatAdapter = MultiTypeAdapter<LorsaFenMessageBase>()

    /**--------进场特效相关-----------*/

    val entrySpecialEffectsHelper by lazy { EffectViewer() }

    // 礼物动画队列
    val giftAnimationQueue: Queue<NormalGift> = LinkedBlockingQueue()
    // 坐骑动画队列
    val mountAnimQueue: Queue<GiftAnimation> = LinkedBlockingQueue()
    // 骑乘动画队列
    val ridingAnimQueue: Queue<GiftAnimation> = LinkedBlockingQueue()
    /**
     * Wrapped in a synchronized list so that single add and read calls lock it. The countdown
     * chooses the first entry whose isShowed is false, and entries are flagged as shown rather
     * than taken out of the list.
     */
    var redPacketList: MutableList<RedPacketGrayBean>? = Collections.synchronizedList(ArrayList<RedPacketGrayBean>())

    /**
     * Stays null until the first updateRoom call. That first assignment triggers the announcement
     * message and the entry tracking, and every later update is merged into this same object.
     */
    var room: Room? = null

    /**
     * 房主位置信息
     */
    var ownerSeatInfo: SeatInfo? = null

    var isPending = false
    var hasPermission = false
    // 麦克风开始使用时间
    var micStartTime = 0L

    // 红包定时器
    var redPacketTimer: Timer? = null

    /**--------礼物特效相关-----------*/

    // 礼物动画
    var giftAnimDisposable: Disposable? = null
    // 是否在播放礼物动画
    var isPlayingGiftAnimation: Boolean = false

    // 保存上一段有关音频服务关闭的事件
    var familyExitEvent: ExitVoiceRoomScreen2FamilyActivityEvent? = null
    /**
     * When familyExitEvent is set, exitRoom keeps the audio service while leaving the channel and
     * keeps the engine listeners. The action of each event, when present, runs after the channel
     * is left.
     */
    var audioExitEvent: ExitVoiceRoomScreen2AudioSingleEvent? = null

    /**
     * 当前观众送礼的目标用户
     */
    var targetUser: User? = null

    //红包开启倒计时
    var countDown: CountDown? = null
    /**
     * The same field is exposed below as countDownDisposable, missionDisposable and disposable, so
     * all four names read one value.
     */
    var timerDisposable: Disposable? = null

    /**----------坐骑特效相关--------------*/

    //是否正在播放坐骑动画
    var isPlayingRidingAnimation: Boolean = false
    /**
     * Both play flags become true only after the SVGA entity has loaded in the matching play
     * method.
     */
    var isPlayingMountAnimation: Boolean = false
    // 坐骑动画
    var ridingAnimDisposable: Disposable? = null
    /**
     * Kept so that each new mount or riding play can pass the previous subscription to the helper
     * before starting a new load.
     */
    var mountAnimDisposable: Disposable? = null

    // 当前房间时长
    var roomDuration = 0L

    /**
     * The order matters here. The views and adapters are prepared before the engine listener and
     * the event handler are attached, so callbacks find them ready. The permission check comes
     * next, and click wiring comes last.
     */
    init {
        // 顶部留出刘海/状态栏高度
        val kv = KvStore.defaultMmkv()
        // getIdentifier returns 0 when the resource is missing, so a positive id is needed before
        // the pixel size is read. A value stored under "key_notch_height" always wins over the
        // system height. For example, with no stored value and a 72 px status bar, the fallback is
        // 72.
        val identifier = Resources.getSystem().getIdentifier("status_bar_height", "dimen", "android")
        val notchHeight = kv.getInt(
            "key_notch_height",
            if (identifier > 0) Resources.getSystem().getDimensionPixelSize(identifier) else 0
        )
        val rootLayout = viewBinding.rootLayout
        // Adds the height to the existing top padding and sets start, end and bottom to 0. With a
        // top of 0 and a notch of 72, the new top is 72.
        rootLayout.setPaddingRelative(0, rootLayout.paddingTop + notchHeight, 0, 0)

        // Each numeric key is paired with an item view class, and the last two arguments are the
        // same for every type. The keys are 1, 2, 200, 300, 400, 500 and 600.
        chatAdapter.register(1, null, TextItemView::class.java, 20)
        chatAdapter.register(2, null, ImageItemView::class.java, 20)
        chatAdapter.register(400, null, GiftItemView::class.java, 20)
        chatAdapter.register(600, null, SeatItemView::class.java, 20)
        chatAdapter.register(300, null, HtmlItemView::class.java, 20)
        chatAdapter.register(500, null, AnnouncementItemView::class.java, 20)
        chatAdapter.register(200, null, WelcomeItemView::class.java, 20)

        // A cache size of 0 means RecyclerView keeps no off-screen item views for reuse without
        // rebinding. Every item that scrolls back in is bound again through the adapter.
        viewBinding.messageRecyclerview.setItemViewCacheSize(0)
        viewBinding.messageRecyclerview.adapter = chatAdapter

        // The riding and mount views each get a callback that holds both the view and this
        // controller. The gift view's callback holds only the controller.
        val ridingView = viewBinding.svgaAnimationRiding
        ridingView.callback = RidingAnimationCallback(ridingView, this)
        val mountView = viewBinding.svgaAnimationMount
        mountView.callback = MountAnimationCallback(mountView, this)
        viewBinding.svgaAnimationView.callback = GiftAnimationCallback(this)

        // 注册事件回收器
        AppEventBus.bindContainerAndHandler(activity, RoomEventHandler(this))
        // 房间频道的消息与状态由本页接收
        RtcEngineManager.instance.listener = this

        //获取焦点
        (a_2.c().getSystemService(Context.AUDIO_SERVICE) as? AudioManager)?.requestAudioFocus(
            audioFocusListener,
            AudioManager.STREAM_VOICE_CALL, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT
        )

        // Denied permission closes the whole task. Granted permission loads the room using the
        // roomId read at construction.
        val onPermissionDenied = Runnable { activity.finishAndRemoveTask() }
        val onPermissionGranted = Runnable { loadRoomData(roomId) }
        checkPermissionForAudio(onPermissionGranted, onPermissionDenied)
        // 房间的消息频道与语音频道 (the intent's channel and token)
        checkPermissionForAudio(RoomJoinRunnable(0, this), RoomJoinRunnable(1, this))

        // Click handlers are attached only after the permission checks have been scheduled.
        initBind()
    }

    /**
     * 拍卖
     */
    val auctioneerLiveData: Observer<SeatUpdateListener> = Observer { auctioneer ->
        val selfSeat = room?.seatList?.firstOrNull { it.user.isSelf }
        // Decides the engine role and mute state when the auctioneer changes. If the auctioneer is
        // self, the user becomes announcer and is muted when either auction flag is set.
        // Otherwise, if the current auctioned user is self, the same rule uses that object's
        // flags. Otherwise a seated self is announcer with the seat's mute status, and anyone else
        // is audience. Example: self is not auctioneer or auctioned but sits on a muted seat, so
        // the result is announcer and muted.
        val auctionedUser = auctionRoomInfoViewModel.auctionedUserLiveData.value
        if (auctioneer.user.isSelf) {
            RtcEngineManager.instance.setRole("announcer")
            RtcEngineManager.instance.setMute(auctioneer.auctioneer || auctioneer.auctionedAuctioneer)
        } else {
            if (auctionedUser != null) {
                val user = auctionedUser.user
                if (user != null && user.isSelf) {
                    RtcEngineManager.instance.setRole("announcer")
                    RtcEngineManager.instance.setMute(auctionedUser.auctioneer || auctionedUser.auctionedAuctioneer)
                    return@Observer
                }
            }
            if (selfSeat != null) {
                RtcEngineManager.instance.setRole("announcer")
                // 按自己麦位的静音状态
                RtcEngineManager.instance.setMute(selfSeat.muteStatus)
            } else {
                RtcEngineManager.instance.setRole("audience")
            }
        }
    }

    /**
     * The mirror of the auctioneer observer with the two roles swapped. Here the auctioned user is
     * checked first, then the current auctioneer, then the user's own seat. Because the two
     * observers and updateSelfInfo all set role and mute, whichever runs last decides the engine
     * state.
     */
    val auctionedUserLiveData: Observer<GoddessGuideHelper> = Observer { auctionedUser ->
        val selfSeat = room?.seatList?.firstOrNull { it.user.isSelf }
        val auctioneer = auctionRoomInfoViewModel.auctioneerLiveData.value
        if (auctionedUser.user.isSelf) {
            RtcEngineManager.instance.setRole("announcer")
            RtcEngineManager.instance.setMute(auctionedUser.auctioneer || auctionedUser.auctionedAuctioneer)
        } else {
            if (auctioneer != null) {
                val user = auctioneer.user
                if (user != null && user.isSelf) {
                    RtcEngineManager.instance.setRole("announcer")
                    RtcEngineManager.instance.setMute(auctioneer.auctioneer || auctioneer.auctionedAuctioneer)
                    return@Observer
                }
            }
            if (selfSeat != null) {
                RtcEngineManager.instance.setRole("announcer")
                // 按自己麦位的静音状态
                RtcEngineManager.instance.setMute(selfSeat.muteStatus)
            } else {
                RtcEngineManager.instance.setRole("audience")
            }
        }
    }

    /**
     * Only checks the permission and never asks for it. The block runs once the activity lifecycle
     * reaches at least CREATED, and exactly one of the two runnables runs. If the lifecycle is
     * destroyed before that, neither runs.
     */
    private fun checkPermissionForAudio(onGranted: Runnable, onDenied: Runnable) {
        activity.lifecycleScope.launchWhenCreated {
            val granted = ContextCompat.checkSelfPermission(
                activity, Manifest.permission.RECORD_AUDIO
            ) == PackageManager.PERMISSION_GRANTED
            if (granted) {
                onGranted.run()
            } else {
                onDenied.run()
            }
        }
    }

    /**
     * Two views get listener classes built with this controller: the room info layout and the
     * input field. The other views are passed to the a_2.a helper together with the action to run.
     */
    private fun initBind() {
        viewBinding.roomInfoLayout.setOnClickListener(ShowInfoDialogClickListener(this))
        a_2.a(viewBinding.tvGame) { activity.showGameDialog() }
        a_2.a(viewBinding.followButton) { activity.toggleFollow() }
        a_2.a(viewBinding.close, RoomViewControllerInitBind4(this))
        a_2.a(viewBinding.share) { activity.showShareDialog() }
        a_2.a(viewBinding.announcementButton) { activity.showAnnouncementDialog() }
        a_2.a(viewBinding.setSeatButton) { activity.sendDownSeatOrSetSeatOperation() }
        // The button's selected state tracks the local mute state, as set by onLocalMuteChanged
        // and updateSelfInfo, so the opposite value is sent. A selected (muted) button calls
        // setMute(false).
        a_2.a(viewBinding.micButton) {
            RtcEngineManager.instance.setMute(!viewBinding.micButton.isSelected)
        }
        viewBinding.inputEdit.setOnEditorActionListener(SendMessageEditorListener(this))
        a_2.a(viewBinding.luckYouButton) { activity.showLuckyDialog() }
        a_2.a(viewBinding.giftButton) { showGiftDialog() }
        a_2.a(viewBinding.familyButton) { activity.openFamily() }
        a_2.a(viewBinding.ivSendRed) { activity.showSendRedPacketDialog() }
        a_2.a(viewBinding.chatButton) { activity.showChatList() }
        a_2.a(viewBinding.onlinePeople) { activity.showOnlineUsers() }
        a_2.a(viewBinding.lottieTorviLin) {
            // The red packet id is the tag that startRedPacketCountdown puts on tv_red_paper_time.
            // Until a countdown has set it, the tag is null and the click does nothing.
            val redPacketId = activity.findViewById<TextView>(R.id.tv_red_paper_time).tag as? String
            if (redPacketId != null) {
                RoomRedPacketData.grabRedPacket(requestTag, redPacketId)
            }
        }
    }

    /*--------------   names the room's other parts read these members under   ------------------*/
    val auctionViewModel get() = auctionRoomInfoViewModel
    /**
     * The names below are aliases. The getters return the underlying fields, and the delegated
     * vars read and write the named boolean or disposable through a property reference.
     */
    val messageAdapter get() = chatAdapter
    /**
     * Delegating to this::isPlayingGiftAnimation means that setting giftAnimPlaying = true also
     * sets isPlayingGiftAnimation.
     */
    var giftAnimPlaying by this::isPlayingGiftAnimation
    var mountAnimPlaying by this::isPlayingMountAnimation
    var ridingAnimPlaying by this::isPlayingRidingAnimation
    val pendingGiftQueue get() = giftAnimationQueue
    var countDownDisposable by this::timerDisposable
    val missionDisposable get() = timerDisposable
    val disposable get() = timerDisposable
    // 退出中：onStop 不再最小化，onDestroy 不再重复退出
    var isExiting = false
    // 全频道消息正在播放
    var channelShowing = false
    var allChannelMessageDisabled = false

    /**
     * Thin alias that forwards to updateChatUnreadCount.
     */
    fun updateChatBadge(count: Int) = updateChatUnreadCount(count)

    /**
     * Thin alias that forwards to showRankAvatar.
     */
    fun bindRankItem(view: ImageView, avatarView: SimpleDraweeView, item: RoomRankItem) =
        showRankAvatar(view, avatarView, item)

    /** 房间红包：未展示的开始倒计时 */
    fun requestRedPacketList() = startRedPacketCountdown()

    /**
     * Thin alias that forwards to loadRedPacketGrayList.
     */
    fun showRedPacketList() = loadRedPacketGrayList()

    /** 用户面板：the user's card in this room, with what one can do to him (送礼 opens the room's gift sheet). */
    fun showUserPannelDialog(user: User) = UserPanelDialog().let { panel ->
        panel.arguments = Bundle().apply {
            // The panel reads these arguments. The type "room" and the room id tie the card to
            // this room, and "from" is "voiceRoom".
            putSerializable("user", user); putString("type", "room"); putString("id", roomId); putString("from", "voiceRoom")
        }
        // Only the "sendGift" action is replaced. Its title comes from a string resource, and
        // performing it posts GiftActionClickEvent with the room id and user. Every other action
        // name goes to the base factory.
        panel.actionFactory = object : AbstractActionFactory(panel.requestTag, "voiceRoom", activity, user) {
            override fun createAction(action: String) = if (action != "sendGift") super.createAction(action) else object : DialogAction(activity) {
                override fun getTitle() = activity.getString(R.string.family_room_user_bottom_dialog_action_send_gift)
                override fun performAction() = GiftActionClickEvent(roomId, user).post()
            }
        }
        // Shown on the activity's fragment manager under the panel's own TAG.
        panel.show(activity.supportFragmentManager, UserPanelDialog.TAG)
    }

    /**
     * Opens the profile edit screen for the roomId currently held.
     */
    fun openRoomSetting() = Router.getInstance().openRoomProfileEdit(activity, roomId)

    /**
     * Same as returnToApp. This activity is not finished, so the room controller stays alive.
     */
    fun minimize() = returnToApp()


    /**
     * If the app's top activity exists and is not MainActivity, its own intent is relaunched with
     * CLEAR_TOP and SINGLE_TOP. An existing instance is then brought forward and receives the
     * intent instead of a new one being created. A top activity with a null intent leads to
     * nothing. When there is no top activity, or it is MainActivity, MainActivity is started.
     */
    fun returnToApp() {
        val nowTopActivity = App.getInstance().topActivityRef?.get()
        val nowTopActivityIntent: Intent? = nowTopActivity?.intent
        if (nowTopActivity != null && nowTopActivity !is MainActivity) {
            if (nowTopActivityIntent != null) {
                nowTopActivityIntent.addFlags(
                    Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                )
                activity.startActivity(nowTopActivityIntent)
            }
        } else {
            val intent = Intent(activity, MainActivity::class.java)
            activity.startActivity(intent)
        }
    }

    /**
     * The gift target falls back in order: the chosen targetUser, then the owner seat's user, then
     * null.
     */
    private fun showGiftDialog() {
        val target = targetUser ?: ownerSeatInfo?.user
        ChatroomGiftBottomSheetDialog.show(activity.supportFragmentManager, roomId, target)
    }

    /*--------------   语聊房相关   ------------------*/
    fun loadRoomData(roomId: String) {
        // Three independent requests, each tagged with requestTag and typed by the event class it
        // produces: room info, family room info and top rank. They are sent in this order, but
        // nothing makes their responses arrive in the same order.
        val roomRequest = JsonEventRequest(requestTag, RoomEvent::class.java)
        roomRequest.requestData.setRequestUrl(ApiUrls.ROOM_INFO)
        roomRequest.requestData.addQueryData("roomId", roomId)
        roomRequest.enqueue()

        val familyRoomRequest = JsonEventRequest(requestTag, FamilyRoomInfoEvent::class.java)
        familyRoomRequest.requestData.setRequestUrl(ApiUrls.FAMILY_ROOM_INFO)
        familyRoomRequest.requestData.addQueryData("roomId", roomId)
        familyRoomRequest.enqueue()

        val topRankRequest = JsonEventRequest(requestTag, FamilyRoomTopRankEvent::class.java)
        topRankRequest.requestData.setRequestUrl(ApiUrls.FAMILY_ROOM_TOP_RANK)
        topRankRequest.requestData.addQueryData("roomId", roomId)
        topRankRequest.enqueue()
    }

    /** The room's state again, as the channel is joined (RoomJoinRunnable). */
    fun requestRoomData(roomId: String?) = requestRoomInfo()

    /** Everyone comes in listening; a seat makes one speak. */
    fun initRoom() = RtcEngineManager.instance.setRole("audience")

    /**
     * Fetches only the room info, without the family and rank requests, for refreshes triggered by
     * the engine.
     */
    private fun requestRoomInfo() {
        val request = JsonEventRequest(requestTag, RoomEvent::class.java)
        request.requestData.setRequestUrl(ApiUrls.ROOM_INFO)
        request.requestData.addQueryData("roomId", roomId)
        request.enqueue()
    }

    /**
     * Routing by type. "action" messages never reach the chat list from here. "system" messages
     * and every other type are appended, and system gifts also start an animation.
     */
    override fun onMessageReceived(message: ChatMessage) {
        when (message.type) {
            "system" -> {
                // A gift system message with giftInfo becomes a NormalGift. If a gift animation is
                // playing, the gift waits in the unbounded queue; otherwise it starts now. The
                // message is appended either way.
                if (message.subType == "gift") {
                    val giftInfo = message.payload?.optJson("giftInfo")
                    if (giftInfo != null) {
                        val gift = NormalGift(0, giftInfo)
                        // 正在播放时排队
                        if (isPlayingGiftAnimation) {
                            giftAnimationQueue.offer(gift)
                        } else {
                            playGiftAnimation(gift)
                        }
                    }
                }
                appendMessage(message)
            }
            "action" -> processActionMessage(message)
            else -> appendMessage(message)
        }
    }

    /**
     * The first when handles the UI subtypes. Afterwards the auction section runs for every action
     * message, whether or not a subtype above matched, unless the view model has no message
     * handler.
     */
    private fun processActionMessage(message: ChatMessage) {
        when (message.subType) {
            "roomEnterRidingAnim" -> {
                val payload = message.payload
                if (payload != null) {
                    // Reposted as a RoomEnterRidingEvent so the event handlers play the entry
                    // animation.
                    RoomEnterRidingEvent(payload).post()
                }
            }
            "popupGiftPacket" -> {
                // Waits until the activity is at least CREATED before opening the gift sheet.
                activity.lifecycleScope.launchWhenCreated {
                    showGiftDialog()
                }
            }
            "operateUserVoice" -> {
                // Applies only when the message is addressed to the current user. The sent mute
                // value is muteStatus OR banVoiceStatus. Example: mute false and ban true send
                // mute=true and show the "disable voice" toast. This Room is used only here and is
                // not merged into `room`.
                val data = message.payload?.optJson("room")
                if (data != null && UserData.getInstance().isSelf(message.toUid)) {
                    val newRoom = Room(data)
                    val uid = UserData.getInstance().uid
                    val mute = newRoom.selfInfo.muteStatus || newRoom.selfInfo.banVoiceStatus
                    val request = JsonEventRequest(requestTag, MuteSelfVoiceEvent::class.java)
                    val requestData = request.requestData
                    requestData.setRequestUrl(ApiUrls.MUTE_SELF_VOICE)
                    requestData.addQueryData("userId", uid)
                    requestData.addQueryData("roomId", roomId)
                    requestData.addQueryData("mute", mute)
                    request.enqueue()
                    ToastManager.getInstance().show(
                        if (newRoom.selfInfo.banVoiceStatus)
                            com.tangyu.yutian.R.string.family_room_action_disable_user_voice_toast
                        else
                            com.tangyu.yutian.R.string.family_room_action_enable_user_voice_toast
                    )
                }
            }
            "modifyRoomAdministration" -> {
                val data = message.payload?.optJson("room")
                if (data != null) {
                    updateRoom(Room(data))
                }
            }
            "auctionInviteDownSeat" -> {
                // An auction invitation to leave the seat that targets the current user sends a
                // down-seat request.
                if (UserData.getInstance().isSelf(message.toUid)) {
                    requestSeat(roomId, false)
                }
            }
            "roomRedPacket" -> {
                // A positive canGrabTimestamp means a delayed packet, which is stored unshown and
                // given a countdown. A timestamp of 0 or less marks the packet shown and grabs it
                // at once using its id.
                val data = message.payload?.optJson("redPacket")
                if (data != null) {
                    val bean = RedPacketGrayBean()
                    bean.isShowed = false
                    bean.userId = message.fromUid
                    val info = RedPacketInfoBean()
                    info.id = data.optString("redPacketId")
                    info.title = data.optString("title")
                    info.canGrabTimestamp = data.optLong("canGrabTimestamp")
                    bean.redPacketInfo = info
                    if (bean.redPacketInfo?.canGrabTimestamp!! > 0L) {
                        // 延时红包，开启倒计时
                        redPacketList?.add(bean)
                        startRedPacketCountdown()
                    } else {
                        bean.isShowed = true
                        redPacketList?.add(bean)
                        val redPacketInfo = bean.redPacketInfo
                        if (redPacketInfo != null) {
                            RoomRedPacketData.grabRedPacket(requestTag, redPacketInfo.id!!)
                        }
                    }
                }
            }
            "updateDownSeatList" -> {
                val data = message.payload?.optJson("downSeatInfo")
                if (data != null) {
                    // The downSeatInfo payload is parsed into a MemberList and handed to the view
                    // model's downSeatInfo.
                    voiceRoomViewModel.downSeatInfo.a(MemberList(data))
                }
            }
            "updateFamilyInfo" -> {
                val data = message.payload?.optJson("familyInfo")
                // A family is built only when the payload has familyInfo. A blank name then hides
                // the button in updateFamilyButton.
                val family = if (data != null) Family(data) else null
                if (family != null) {
                    updateFamilyButton(family)
                }
            }
            "inviteSetSeat" -> {
                // The seat number comes from the payload's "key" and is null when there is no
                // payload. The request is made only for the invited user.
                activity.lifecycleScope.launchWhenCreated {
                    if (UserData.getInstance().isSelf(message.toUid)) {
                        requestSeat(roomId, true, message.payload?.optInt("key"))
                    }
                }
            }
            "auctionInviteSetSeat" -> {
                activity.lifecycleScope.launchWhenCreated {
                    if (UserData.getInstance().isSelf(message.toUid)) {
                        requestSeat(roomId, true, message.payload?.optInt("key"))
                    }
                }
            }
            "operateRoom" -> loadRoomData(roomId)
            "roomEntrySpecialEffectOrMount" -> {
                val payload = message.payload
                if (payload != null) {
                    // The entry effect is shown in the barrage level layout, with a fresh object
                    // as its tag.
                    val event = EntrySpecialEffectOrMountEvent(Any(), payload)
                    entrySpecialEffectsHelper.show(viewBinding.avRoomBarrageLevelLayout, event)
                }
            }
            "forceCloseRoom" -> {
                // The toast text is taken from the message map keyed by the user's role in upper
                // case. Example: role "admin" looks up "ADMIN", and a missing key falls back to
                // the default string. The task is finished after the toast in every case.
                val messageMap = message.payload?.optJson("message")?.optMapOrNew()
                val toastText = if (messageMap != null) {
                    val roleKey = room?.selfInfo?.role?.toUpperCase(Locale.getDefault())
                    messageMap.optString(roleKey, "房间已关闭")
                } else {
                    null
                }
                ToastManager.getInstance().show(toastText, true)
                activity.finishAndRemoveTask()
            }
            "updateRoomInfo" -> {
                val data = message.payload?.optJson("room")
                if (data != null) {
                    updateRoom(Room(data))
                }
            }
            "modifySetSeatQueue" -> {
                // A change in the seat queue that targets the current user sends an up-seat
                // request with no seat number.
                if (UserData.getInstance().isSelf(message.toUid)) {
                    requestSeat(roomId, true)
                }
            }
            "kickOutSeat" -> {
                // Being kicked from the seat sends a down-seat request for the current user only.
                if (UserData.getInstance().isSelf(message.toUid)) {
                    requestSeat(roomId, false)
                }
            }
            "topRankUpdate" -> {
                val data = message.payload?.optJson("boardItem")
                if (data != null) {
                    // The new board item is reposted as a FamilyRoomTopRankEvent carrying this
                    // controller's tag.
                    FamilyRoomTopRankEvent(requestTag, data).post()
                }
            }
            "auctionAddPrice" -> {
                // Each price raise adds a new SVGAImageView to animationLayout. The view's
                // callback and the error consumer both get this controller, so they can deal with
                // the views they added. The SVGA is loaded by the payload's key, and the consumer
                // receives the mapped payloads along with the view.
                val payload = message.payload
                if (payload != null) {
                    val key = payload.optString("key")
                    if (key != null) {
                        val payloads = a_2.b(message.payload?.optJson("payload"), GiftPayloadMapper.INSTANCE)
                        val view = SVGAImageView(activity)
                        viewBinding.animationLayout.addView(view)
                        view.callback = SvgaRemoveCallback(this, view)
                        GiftSvgaManager.loadSvgaByKey(key)
                            .subscribe(SvgaEntityConsumer(payloads, view), RemoveViewsErrorConsumer(this))
                    }
                }
            }
            "cancelRoomAdministration" -> {
                val data = message.payload?.optJson("room")
                if (data != null) {
                    updateRoom(Room(data))
                }
            }
        }

        // 拍卖相关消息
        val handler = auctionRoomInfoViewModel.messageHandler ?: return
        // The auction section only deals with action messages that have a message handler
        // available.
        if (message.type != "action") {
            return
        }
        // "auctionSync" carries no payload and only asks the listener to sync.
        if ("auctionSync" == message.subType) {
            handler.listener.sync()
            return
        }
        val subType = message.subType ?: return
        val payload = message.payload
        // Maps each auction subtype to its message class. "auctioneer" and "auctionedUser" produce
        // the same types the two observers above receive. Any other subtype returns, and a missing
        // payload yields null, so nothing is handled.
        val auctionMessage: AuctionMessage? = when (subType) {
            "auctionBoard" -> if (payload != null) AuctionBoardMessage(payload) else null
            "auctionItems" -> if (payload != null) AuctionItemsMessage(payload) else null
            "auctioneer" -> if (payload != null) SeatUpdateListener(payload) else null
            "auctionResult" -> if (payload != null) AuctionResultMessage(payload) else null
            "auctionedUser" -> if (payload != null) GoddessGuideHelper(payload) else null
            else -> return
        }
        if (auctionMessage != null) {
            handler.handle(auctionMessage, false)
        }
    }

    /**
     * Shows a message only when toUid is the current user, null or blank. For example, a message
     * to another user's id is dropped, and one with an empty toUid is shown to everyone.
     */
    fun appendMessage(message: ChatMessage) {
        // 只显示发给自己或不指定接收人的消息
        if (!UserData.getInstance().isSelf(message.toUid)) {
            val toUid = message.toUid
            if (!(toUid == null || toUid.isBlank())) {
                return
            }
        }
        // The conversion runs in the Callable given to TaskRunner. A null conversion result adds
        // nothing to the list.
        TaskRunner.runAsync(
            Callable { LorsaFenMessageBase.from(message) },
            object : ValueConsumer<LorsaFenMessageBase?> {
                override fun accept(item: LorsaFenMessageBase?) {
                    if (item != null) {
                        chatAdapter.items.add(item)
                        // The item is inserted at the last index, and that index is then passed to
                        // the list's g call. With 5 items the index is 4; with one item it is 0.
                        chatAdapter.notifyItemInserted(chatAdapter.items.size - 1)
                        viewBinding.messageRecyclerview.g(
                            if (chatAdapter.itemCount > 1) chatAdapter.itemCount - 1 else 0
                        )
                        // An EmojiMessage is also forwarded to the view model's gameAnnouncer,
                        // with its sender and SVGA key.
                        if (item is EmojiMessage) {
                            val event = AVRoomGameAnnouncerEvent2(item.sender, item.svgaKey)
                            voiceRoomViewModel.gameAnnouncer.a(event)
                        }
                    }
                }
            }
        )
    }

    /**
     * Being kicked out shows a toast and closes the task.
     */
    override fun onKickedOut() {
        ToastManager.getInstance().show(com.tangyu.yutian.R.string.room_action_kick_out_room_toast)
        activity.finishAndRemoveTask()
    }

    /**
     * Refreshes the room only when the user who joined is the current user. Other users' joins are
     * ignored here.
     */
    override fun onUserJoined(fuid: String) {
        if (UserData.getInstance().isSelf(fuid)) {
            requestRoomInfo()
        }
    }

    /**
     * Refreshes the room only when the user who went offline is the current user.
     */
    override fun onUserOffline(targetUid: String) {
        if (UserData.getInstance().isSelf(targetUid)) {
            requestRoomInfo()
        }
    }

    override fun onUserMuteAudio(fuid: String, muted: Boolean) {}

    override fun onOnlineCountChanged(count: Int) {
        // Example: a count of 12 shows "在线12人".
        viewBinding.onlinePeople.text = "在线" + count + "人"
    }

    override fun onNetworkStatusChanged(connected: Boolean) {}

    override fun onSpeakerphoneChanged(enabled: Boolean) {}

    /**
     * Switching to audience hides the mic button, publishes on_mic false with the channel id when
     * a room is loaded, and logs the mic time in seconds. Switching to broadcaster shows the
     * button, resets micStartTime and publishes on_mic true.
     */
    override fun onClientRoleChanged(isAudience: Boolean) {
        if (isAudience) {
            viewBinding.micButton.visibility = View.GONE

            // 状态变更：on_mic = false
            room?.roomInfo?.let {
                AudioStateManager.updateState(
                    AudioStateManager.State(
                        "voice_room", arrayOf<Pair<String, Any>>(
                            "audio_channel" to it.channelId,
                            "on_mic" to false
                        )
                    )
                )
            }

            // 所有语聊方 === 麦克风停止使用
            val duration = System.currentTimeMillis() - micStartTime
            // Integer division truncates. With micStartTime at 10_000 and now at 70_500, the
            // duration is 60_500 ms, logged as 60.
            val event = a_2.h("av_microphone_exit")
            a_2.a(event, "duration", duration / 1000)
            a_2.a(event, "room_id", roomId)
            a_2.a(event)
        } else {
            viewBinding.micButton.visibility = View.VISIBLE

            // 所有语聊方 === 麦克风开始使用
            micStartTime = System.currentTimeMillis()

            // 状态变更：on_mic = true
            room?.roomInfo?.let {
                AudioStateManager.updateState(
                    AudioStateManager.State(
                        "voice_room", arrayOf<Pair<String, Any>>(
                            "audio_channel" to it.channelId,
                            "on_mic" to true
                        )
                    )
                )
            }
        }
    }

    /**
     * Publishes only the channel id. Any on_mic state is left to onClientRoleChanged.
     */
    override fun onRejoinChannelSuccess(channelId: String, uid: Int) {
        AudioStateManager.updateState(
            AudioStateManager.State("voice_room", arrayOf<Pair<String, Any>>("audio_channel" to channelId))
        )
    }

    /**
     * Same update as a rejoin: the state carries only the channel id.
     */
    override fun onJoinChannelSuccess(channelId: String, uid: Int) {
        AudioStateManager.updateState(
            AudioStateManager.State("voice_room", arrayOf<Pair<String, Any>>("audio_channel" to channelId))
        )
    }

    /**
     * Clearing the published audio state is the whole response to an engine error. The room stays
     * open.
     */
    override fun onError(code: Int) {
        AudioStateManager.updateState(null)
    }

    /**
     * The audio state is cleared before the task closes.
     */
    override fun onRoomClosed() {
        AudioStateManager.updateState(null)
        activity.finishAndRemoveTask()
    }

    /**
     * Closes the task.
     */
    override fun onLeaveRoom(runnable: Runnable) {
        activity.finishAndRemoveTask()
    }

    override fun onMessageSent(message: ChatMessage) {
        appendMessage(message)
    }

    /**
     * Keeps the mic button's selected state equal to the local mute state, which the mic click
     * handler relies on.
     */
    override fun onLocalMuteChanged(muted: Boolean) {
        viewBinding.micButton.isSelected = muted
    }

    /**
     * The latest value is kept for the duration field of the exit event.
     */
    override fun onRoomDurationChanged(duration: Long) {
        this.roomDuration = duration
    }

    /**
     * Forwards the set of speaking ids to the view model's audioVolumeIndicator.
     */
    override fun onAudioVolumeIndication(audioVolumeIndicatorMap: Set<String>) {
        voiceRoomViewModel.audioVolumeIndicator.a(audioVolumeIndicatorMap)
    }

    override fun onConnectionStateChanged(state: Int, reason: Int) {}

    /**
     * Gets a fresh RTC token for the room. processOriginData reads data.token from the response.
     * Success renews the token on the engine, and any failure logs the error and exits the room.
     */
    override fun onTokenPrivilegeWillExpire(token: String?) {
        val roomId = roomId
        val callback = object : ResultCallback<String> {
            override fun onError(e: Throwable) {
                e.printStackTrace()
                exitRoom()
            }

            override fun onSuccess(result: String) {
                RtcEngineManager.instance.engine?.rtcEngine?.renewToken(result)
            }
        }
        val builder = EventRequestBuilder.create(String::class.java)
        builder.requestData.setRequestUrl(ApiUrls.RTC_TOKEN)
        builder.requestData.addPostData("roomId", roomId)
        builder.request.setRequestHandler(object : RequestHandler<String> {
            override fun processOriginData(jsonData: JsonData): String =
                jsonData.optJson("data").optString("token")

            override fun onRequestFinish(data: String) {
                callback.onSuccess(data)
            }

            override fun onRequestFail(failData: FailData) {
                callback.onError(Throwable(failData.toString()))
            }
        })
        builder.request.enqueue()
    }

    /**
     * Does nothing at all when no room has loaded. Otherwise it tracks the exit with the room's
     * id, tag and duration, tells the server, clears the audio state and drops to audience before
     * leaving the channel.
     */
    fun exitRoom() {
        val currentRoom = room ?: return
        val exitEvent = a_2.h("av_room_exit")
        a_2.a(exitEvent, "room_id", currentRoom.roomInfo.roomId)
        a_2.a(exitEvent, "room_model", currentRoom.roomInfo.tag)
        a_2.a(exitEvent, "duration", roomDuration)
        a_2.a(exitEvent)

        val request = JsonEventRequest(requestTag, NoReceiverJsonEvent::class.java)
        request.requestData.setRequestUrl(ApiUrls.EXIT_ROOM)
        request.requestData.addQueryData("roomId", roomId)
        request.enqueue()

        AudioStateManager.updateState(null)
        RtcEngineManager.instance.setRole("audience")
        val manager = RtcEngineManager.instance
        val channelId = currentRoom.roomInfo.channelId
        // 从家族页退出时保留音频服务
        manager.engine?.leaveChannel(channelId, familyExitEvent != null)
        // The engine listeners are detached only for a full exit. After a family exit, this
        // controller still receives callbacks.
        if (familyExitEvent == null) {
            if (manager.engine != null) {
                CallSessionHolder.current.listener = null
            }
            manager.listener = null
        }
        familyExitEvent?.action?.run()
        audioExitEvent?.action?.run()
        // the user's exit closes the room; a switch to another room (onNewIntent) set isExiting first
        if (!isExiting) {
            isExiting = true
            activity.finishAndRemoveTask()
        }
    }

    /**
     * Asks only for delayed red packets sent to this room. The response is delivered as a
     * TorviLinAllGrayListEvent.
     */
    fun loadRedPacketGrayList() {
        val request = JsonEventRequest(requestTag, TorviLinAllGrayListEvent::class.java)
        val requestData = request.requestData
        requestData.addQueryData("toOtherId", roomId)
        requestData.addQueryData("canGrabTimeType", "delay")
        requestData.setRequestUrl(ApiUrls.RED_PACKET_GRAY_LIST)
        request.enqueue()
    }

    /**
     * 房间有任何变更直接更新全部房间数据
     */
    fun updateRoom(room: Room) {
        // The first call stores the room, posts it to the view model, appends the announcement as
        // a system message and tracks entry. Later calls merge into the stored object and post
        // that object again.
        val currentRoom = this.room
        if (currentRoom == null) {
            this.room = room
            voiceRoomViewModel.room.a(room)
            // 记录房间公告
            val announcement = room.roomInfo.announcement
            val builder = RoomEventTracker.create()
            builder.type = "system"
            builder.subType = "roomAnnouncement"
            builder.text = announcement
            appendMessage(builder.build())
            // 房间加入Tag
            val fromPage = activity.intent.getStringExtra("from")
            // The red packet entry flag wins over "from". Its event uses the roomId field and a
            // fixed "from" value. The "from" branch uses roomInfo.roomId, and when neither applies
            // no entry event is sent.
            if (activity.intent.getBooleanExtra("key_room_red_paper", false)) {
                val event = a_2.h("av_room_enter")
                a_2.a(event, "room_id", roomId)
                a_2.a(event, "from", "av_room_list_enter_red_packet")
                a_2.a(event, "type", room.roomInfo.roomGame)
                a_2.a(event, "room_model", room.roomInfo.tag)
                a_2.a(event)
            } else if (fromPage != null) {
                val event = a_2.h("av_room_enter")
                a_2.a(event, "room_id", room.roomInfo.roomId)
                a_2.a(event, "from", fromPage)
                a_2.a(event, "type", room.roomInfo.roomGame)
                a_2.a(event, "room_model", room.roomInfo.tag)
                a_2.a(event)
            }
        } else {
            // The lines after this block read the incoming room argument, not the merged object.
            currentRoom.update(room)
            this.room?.let { voiceRoomViewModel.room.a(it) }
        }

        viewBinding.roomName.text = room.roomInfo.name
        viewBinding.roomName.isSelected = true
        // The owner name and seat are updated only when the data has owner info. Otherwise the
        // previous ownerSeatInfo is kept.
        if (room.hasOwnerInfo) {
            viewBinding.ownerName.text = room.ownerInfo.user.name
            ownerSeatInfo = room.ownerInfo
        }

        val roomInfo = room.roomInfo

        // Switches the fragment on the first load (roomGame still blank) or when the game changes.
        // Example: "" to COMMON_GAME switches, COMMON_GAME to COMMON_GAME does not, and
        // COMMON_GAME to AUCTION_GAME switches.
        if (roomGame.isBlank()) {
            switchRoomFragment(roomInfo)
        } else if (roomGame.isNotBlank() && roomGame != roomInfo.roomGame) {
            switchRoomFragment(roomInfo)
        }

        // Saved after the comparison so the next update compares against this game.
        roomGame = roomInfo.roomGame

        // Runs after `room` has been stored or merged, because it reads the field rather than the
        // argument.
        updateSetSeatButton()

        updateSelfInfo(room.selfInfo)

        voiceRoomViewModel.downSeatInfo.a(room.downSeatInfo)

        a_2.a(viewBinding.announcementButton as View, room.roomInfo.announcement as Any)
    }

    /**
     * Only COMMON_GAME and AUCTION_GAME are handled. Any other value leaves the container and the
     * online count as they were. A new fragment instance is built on every switch.
     */
    fun switchRoomFragment(roomInfo: RoomInfo) {
        if (roomInfo.roomGame == "COMMON_GAME") {
            viewBinding.onlinePeople.visibility = View.GONE
            // 普通游戏模式
            val transaction = activity.supportFragmentManager.beginTransaction()
            transaction.a(viewBinding.containerLayout.id, VoiceRoomStandardFragment())
            transaction.a()
        } else if (roomInfo.roomGame == "AUCTION_GAME") {
            viewBinding.onlinePeople.visibility = View.VISIBLE
            // 拍卖游戏模式
            val transaction = activity.supportFragmentManager.beginTransaction()
            transaction.a(viewBinding.containerLayout.id, VoiceRoomAuctionFragment())
            transaction.a()
        }
    }

    /**
     * 设置按钮
     */
    fun updateSetSeatButton() {
        // Free mic mode always shows the seat label. A member shows the label only with position
        // "ordinary". Everyone else sees the wait count, so waitNumber 3 displays "3".
        val currentRoom = room ?: return
        val button = viewBinding.setSeatButton
        if (currentRoom.roomInfo.micMode == "MIC_MODE_FREEDOM") {
            button.text = activity.getString(com.tangyu.yutian.R.string.room_set_seat_button)
        } else if (currentRoom.selfInfo.role == "member") {
            if (currentRoom.selfInfo.position == "ordinary") {
                button.text = activity.getString(com.tangyu.yutian.R.string.room_set_seat_button)
            } else {
                button.text = currentRoom.roomInfo.waitNumber.toString()
            }
        } else {
            button.text = currentRoom.roomInfo.waitNumber.toString()
        }
    }

    /**
     * 更新自己的信息
     */
    fun updateSelfInfo(selfInfo: SelfInfo) {
        // Ignored unless the info belongs to the current user. Then it replaces room.selfInfo and
        // sets the engine role from positionInfo.
        if (!selfInfo.user.isSelf) {
            return
        }
        room?.selfInfo = selfInfo
        RtcEngineManager.instance.setRole(selfInfo.positionInfo)

        // A followed room shows no text, the selected state and the follow icon. An unfollowed one
        // shows "关注" and no icon.
        viewBinding.followButton.text = if (selfInfo.follow) "" else "关注"
        viewBinding.followButton.isSelected = selfInfo.follow
        viewBinding.followButton.setCompoundDrawablesRelativeWithIntrinsicBounds(
            0, 0, if (selfInfo.follow) com.tangyu.yutian.R.drawable.room_follow_button_icon_follow else 0, 0
        )

        // 修改本地采集的静音状态
        RtcEngineManager.instance.setMute(selfInfo.muteStatus || selfInfo.banVoiceStatus)
        viewBinding.micButton.isSelected = selfInfo.muteStatus || selfInfo.banVoiceStatus

        a_2.a(viewBinding.followButton, selfInfo.follow as Any)
        a_2.a(viewBinding.close, selfInfo)
    }

    /**
     * A null or blank name hides the button. Otherwise, for example, "Stars" is shown as "Stars >
     * ".
     */
    fun updateFamilyButton(family: Family) {
        val name = family.name
        if (name == null || name.isBlank()) {
            viewBinding.familyButton.visibility = View.GONE
        } else {
            viewBinding.familyButton.visibility = View.VISIBLE
            viewBinding.familyButton.text = StringBuilder()
                .append(family.name)
                .append(" > ")
                .toString()
        }
        a_2.a(viewBinding.familyButton, family)
    }

    /**
     * Makes the rank slot visible and binds the user's avatar as a 24 by 24 circle.
     */
    fun showRankAvatar(view: ImageView, avatarView: SimpleDraweeView, item: RoomRankItem) {
        view.visibility = View.VISIBLE
        val builder = ImageLoadParam.Builder<Any>()
        builder.url(item.user.avatar)
        builder.circle = true
        builder.width(24)
        builder.height(24)
        AvatarBinder.bind(avatarView, builder.build())
    }

    /**
     * 发送上麦/下麦请求
     */
    fun requestSeat(roomId: String, isUp: Boolean, seatNum: Int? = null) {
        // Copied to a local so the anonymous handlers capture the tag object itself.
        val requestTag = this.requestTag
        if (isUp) {
            val builder = EventRequestBuilder.create(RoomSetSeatEvent::class.java)
            builder.requestData.setRequestUrl(ApiUrls.SET_SEAT)
            builder.requestData.addQueryData("roomId", roomId)
            builder.requestData.addQueryData("seatNum", seatNum)
            builder.request.setRequestHandler(object : RequestHandler<RoomSetSeatEvent> {
                override fun processOriginData(jsonData: JsonData): RoomSetSeatEvent =
                    RoomSetSeatEvent(requestTag, jsonData, seatNum)

                override fun onRequestFinish(data: RoomSetSeatEvent) {
                    data.post()
                }

                override fun onRequestFail(failData: FailData) {}
            })
            builder.request.enqueue()
        } else {
            val request = JsonEventRequest(requestTag, RoomDownSeatEvent::class.java)
            val requestData = request.requestData
            request.setPostEventWhenFail(true)
            requestData.setRequestUrl(ApiUrls.DOWN_SEAT)
            requestData.addQueryData("roomId", roomId)
            request.setRequestHandler(object : RequestHandler<RoomDownSeatEvent> {
                override fun processOriginData(jsonData: JsonData): RoomDownSeatEvent =
                    RoomDownSeatEvent(requestTag, jsonData)

                override fun onRequestFinish(data: RoomDownSeatEvent) {
                    data.post()
                }

                override fun onRequestFail(failData: FailData) {}
            })
            request.enqueue()
        }
    }

    /**
     * The playing flag turns on only when the SVGA entity arrives. A gift received while its file
     * is still loading therefore starts its own load instead of waiting in the queue. A load error
     * is printed and leaves the flag unchanged. The drawable pairs the entity with dynamic data
     * built from the gift.
     */
    fun playGiftAnimation(gift: NormalGift) {
        a_2.a(giftAnimDisposable)

        giftAnimDisposable = GiftSvgaManager.loadSvgaByKey(gift.giftKey)
            .compose { a_2.a(it) }
            .subscribe(
                { entity ->
                    isPlayingGiftAnimation = true
                    viewBinding.svgaAnimationView.visibility = View.VISIBLE
                    viewBinding.svgaAnimationView.setImageDrawable(
                        SvgaEntityDrawable(entity, GiftSvgaManager.buildDynamicEntity(gift))
                    )
                    viewBinding.svgaAnimationView.b()
                },
                { error -> error.printStackTrace() }
            )
    }

    /**
     * Loads the mount SVGA by enterRidingAnimKey and fills it from the model's payloads. The tips
     * bar is shown only for non-blank tips text.
     */
    fun playMountAnimation(model: GiftAnimation) {
        a_2.a(mountAnimDisposable)

        mountAnimDisposable = GiftSvgaManager.loadSvgaByKey(model.enterRidingAnimKey)
            .compose { a_2.a(it) }
            .subscribe(
                { entity ->
                    isPlayingMountAnimation = true
                    viewBinding.svgaAnimationMount.visibility = View.VISIBLE
                    viewBinding.svgaAnimationMount.setImageDrawable(
                        SvgaEntityDrawable(entity, GiftSvgaManager.buildDynamicEntity(model.payloads))
                    )
                    val tips = model.tipsText
                    if (tips == null || tips.isBlank()) {
                        viewBinding.tipsLayout.visibility = View.GONE
                    } else {
                        viewBinding.tipsLayout.visibility = View.VISIBLE
                        viewBinding.tipsText.text = model.tipsText ?: ""
                    }
                    viewBinding.svgaAnimationMount.b()
                },
                { error -> error.printStackTrace() }
            )
    }

    /**
     * Same flow as the mount animation, using the riding view and without a tips bar.
     */
    fun playRidingAnimation(model: GiftAnimation) {
        a_2.a(ridingAnimDisposable)

        ridingAnimDisposable = GiftSvgaManager.loadSvgaByKey(model.enterRidingAnimKey)
            .compose { a_2.a(it) }
            .subscribe(
                { entity ->
                    isPlayingRidingAnimation = true
                    viewBinding.svgaAnimationRiding.visibility = View.VISIBLE
                    viewBinding.svgaAnimationRiding.setImageDrawable(
                        SvgaEntityDrawable(entity, GiftSvgaManager.buildDynamicEntity(model.payloads))
                    )
                    viewBinding.svgaAnimationRiding.b()
                },
                { error -> error.printStackTrace() }
            )
    }

    /**
     * A count of 0 or less hides the badge. 1 to 99 show the number, so 7 shows "7", and anything
     * above shows "99+", so 150 shows "99+".
     */
    fun updateChatUnreadCount(count: Int) {
        if (count <= 0) {
            viewBinding.chatButtonCount.visibility = View.GONE
        } else {
            val countView = viewBinding.chatButtonCount
            if (count > 0) {
                countView.visibility = View.VISIBLE
                countView.text = if (count > 99) "99+" else count.toString()
            } else {
                countView.visibility = View.GONE
            }
        }
    }

    /**
     * 找到第一个未展示的红包，开启倒计时
     */
    fun startRedPacketCountdown() {
        // The previous timer is cancelled first, so only one countdown runs at a time. When there
        // is no list or no unshown packet with info, nothing is started.
        redPacketTimer?.cancel()

        val list = redPacketList ?: return
        val bean = list.firstOrNull { !it.isShowed && it.redPacketInfo != null } ?: return
        // Formatting the remaining milliseconds as a date in UTC means no zone offset is added.
        // Example: 95_000 ms shows "01:35". Minutes wrap at 60, so 3_700_000 ms shows "01:40".
        val simpleDateFormat = SimpleDateFormat("mm:ss")
        simpleDateFormat.timeZone = TimeZone.getTimeZone("UTC")
        // Only a positive timestamp fills and shows the timer and tags the text view with the
        // packet id that the click handler grabs.
        if (bean.redPacketInfo?.canGrabTimestamp!! > 0L) {
            val time = bean.redPacketInfo?.canGrabTimestamp!! - System.currentTimeMillis()
            activity.findViewById<TextView>(R.id.tv_red_paper_time).text = simpleDateFormat.format(time)
            activity.findViewById<LinearLayout>(R.id.ll_red_timer).visibility = View.VISIBLE
            // 开启动画
            activity.findViewById<LottieAnimationView>(R.id.lottie_red_paper).j()
            // 确定红包id
            activity.findViewById<TextView>(R.id.tv_red_paper_time).tag = bean.redPacketInfo?.id
        }
        // 本地倒计时
        val timer = Timer()
        redPacketTimer = timer
        // The first tick comes after 1 s and then every second, on the Timer's thread. View
        // changes are posted to the UI thread. A packet whose timestamp is not positive is marked
        // shown on the first tick.
        timer.schedule(object : TimerTask() {
            override fun run() {
                // Computed on each tick from the captured bean, so the display follows the wall
                // clock rather than counting down from a fixed start.
                val time = (bean.redPacketInfo?.canGrabTimestamp ?: 0L) - System.currentTimeMillis()
                activity.runOnUiThread {
                    if (time > 0L) {
                        activity.findViewById<TextView>(R.id.tv_red_paper_time).text = simpleDateFormat.format(time)
                    } else {
                        // Cancels this task. The recursive call then cancels the Timer itself
                        // through redPacketTimer and starts the next unshown packet.
                        cancel()
                        bean.isShowed = true
                        activity.findViewById<LinearLayout>(R.id.ll_red_timer).visibility = View.GONE
                        startRedPacketCountdown()
                    }
                }
            }
        }, 1000L, 1000L)
    }
}
