/*
 * Drives one page of the audience live-room pager. It reads the room from fragment arguments and
 * asks the view model whether the viewer may join. Depending on the answer, it either plays the
 * pull stream into the texture view and joins the IM chat room, or shows an error layer.
 * handleRoomMessage takes chat-room custom attribute messages and updates seats, mute state, the
 * attach timer, the apply buttons and entry animations. It also switches between pull-stream
 * playback (executeCdn) and RTC on a seat (executeSeat), keyed on the tri-state inSeat. Observers
 * added with observeForever in onResume are removed in onDestroy, which also reports leaving,
 * tears down RTC and the player, and exits the chat room.
 */
package com.obvovik.lanling.feature.live.fragment

import android.content.Context
import android.content.res.Resources
import android.media.MediaPlayer
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Space
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.lifecycle.Observer

import com.alibaba.fastjson.JSON
import com.bumptech.glide.Glide
import com.faceunity.nama.ui.CircleImageView
import com.netease.neliveplayer.playerkit.sdk.view.AdvanceTextureView
import com.opensource.svgaplayer.SVGAImageView
import com.tangyu.yutian.R
import com.uc.webview.export.internal.utility.a_2
import com.obvovik.base.event.AppEventBus
import com.obvovik.base.event.BaseJsonEvent
import com.obvovik.base.net.request.JsonEventRequest
import com.obvovik.im.event.NimLiveRoomMessageSendEvent
import com.obvovik.lanling.event.family.riding.LiveRoomEnterRidingEvent
import com.obvovik.lanling.event.live.AttachTimer
import com.obvovik.lanling.event.live.AttachUser
import com.obvovik.lanling.event.live.ChangeMosaicEvent
import com.obvovik.lanling.event.live.InviteUserInfo
import com.obvovik.lanling.event.live.LiveAudienceSeatStatus
import com.obvovik.lanling.event.live.LiveCanJoin
import com.obvovik.lanling.event.live.LiveChangeInfo
import com.obvovik.lanling.event.live.LiveInviteUserRefuseAttach
import com.obvovik.lanling.event.live.LiveItemInfo
import com.obvovik.lanling.event.live.LiveMicUpdateEvent
import com.obvovik.lanling.event.live.LiveOperateEvent
import com.obvovik.lanling.event.live.LiveRoomSeatStatusMessageEvent
import com.obvovik.lanling.event.live.LiveUpdateRoomType
import com.obvovik.lanling.event.live.MuteInfo
import com.obvovik.lanling.event.live.RoomErrorEvent
import com.obvovik.lanling.event.live.RoomState
import com.obvovik.lanling.event.live.Seat
import com.obvovik.lanling.event.live.SeatUserInfo
import com.obvovik.lanling.event.live.WaitUserStatus
import com.obvovik.lanling.feature.chat.model.EntrySpecialEffectOrMountEvent
import com.obvovik.lanling.feature.gift.model.NormalGift
import com.obvovik.lanling.feature.live.activity.LiveRoomAudienceActivity
import com.obvovik.lanling.feature.live.view.LiveLoadingView
import com.obvovik.lanling.feature.live.view.LiveSeatView
import com.obvovik.lanling.feature.live.view.LiveTopView
import com.obvovik.lanling.feature.live.vm.LivePlayerViewModel
import com.obvovik.lanling.live.LiveManager
import com.obvovik.lanling.widget.textview.MarqueeTextView
import com.obvovik.lib_av.ExitLiveRoomEvent

import app.base.user.UserData
import base.toast.ToastManager
import base.storage.KvStore
import modules.core.base.util.TimerHolder
import app.chat.ChatToken
import app.im.conversation.ConversationManager
import d.a.d.message.AppMessage
import d.a.d.message.MessagePayload
import app.chat.message.item.CustomAttributeMessageItem
import app.font.ApiUrls
import app.databinding.LiveErrorViewBinding
import app.databinding.LiveRoomBinding2
import app.gift.animation.GiftAnimation
import app.config.GiftSvgaManager
import app.live.room.click.AttachStateObserver
import app.live.room.click.CachedViewFragment
import app.live.room.click.CoinTipCallback
import app.live.room.click.FollowClickListener
import app.live.room.click.FreeSeatObserver
import app.live.room.click.GiftAnimationListener
import app.live.room.click.ImRoomObserver
import app.live.room.click.LiveRoomEventHandler
import app.live.room.click.MountAnimCallback
import app.live.room.click.OnlineInfoObserver
import app.live.room.click.OnlineUsersClickListener
import app.live.room.click.PlayerCleanupRunnable
import app.live.room.click.RidingAnimCallback
import app.live.room.click.RoomJoinObserver
import app.live.room.click.SeatViewLayoutRunnable
import app.live.room.click.TimerTickConsumer
import app.live.room.click.TopViewVisibilityObserver
import app.live.room.click.WindowlizeClickListener
import app.live.room.listener.ChatRoomViewModel
import app.track.EffectViewer
import com.opensource.svgaplayer.SVGADrawable

import `in`.srain.cube.request.JsonData

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.util.Queue
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

import kotlin.jvm.internal.Ref

import kotlinx.android.synthetic.main.fragment_live_room_player.*

class LiveRoomPlayerFragment : CachedViewFragment() {

    // Empty when the argument is absent; compared against "system_push" throughout to decide
    // whether push analytics events are sent.
    val from: String by lazy {
        requireArguments().getString("from") ?: ""
    }

    // Position of this page in the activity's pager, defaulting to 0; compared with the activity's
    // current index in isViewPagerJoin.
    val index: Int by lazy {
        requireArguments().getInt("index", 0)
    }

    // Inflates the layout without a parent and binds every view by id on first access. Any missing
    // id throws a NullPointerException naming it, so a layout change must keep all these ids. The
    // error-view children are looked up inside the live_error layout, not the root.
    val viewBinding: LiveRoomBinding2 by lazy {
        val view = layoutInflater.inflate(R.layout.fragment_live_room_player, null, false)
        val avRoomBarrageLevelLayout = view.findViewById<LinearLayout>(R.id.av_room_barrage_level_layout)
            ?: throw NullPointerException("Missing required view with ID: avRoomBarrageLevelLayout")
        val groupSeat = view.findViewById<Group>(R.id.group_seat)
            ?: throw NullPointerException("Missing required view with ID: groupSeat")
        val ivLiveRoomBg = view.findViewById<ImageView>(R.id.iv_live_room_bg)
            ?: throw NullPointerException("Missing required view with ID: ivLiveRoomBg")
        val ivMic = view.findViewById<ImageView>(R.id.iv_mic)
            ?: throw NullPointerException("Missing required view with ID: ivMic")
        val layoutApply = view.findViewById<ConstraintLayout>(R.id.layout_apply)
            ?: throw NullPointerException("Missing required view with ID: layoutApply")
        val layoutApplyList = view.findViewById<LinearLayout>(R.id.layout_apply_list)
            ?: throw NullPointerException("Missing required view with ID: layoutApplyList")
        val layoutLoading = view.findViewById<LiveLoadingView>(R.id.layout_loading)
            ?: throw NullPointerException("Missing required view with ID: layoutLoading")
        val liveChat = view.findViewById<FrameLayout>(R.id.live_chat)
            ?: throw NullPointerException("Missing required view with ID: liveChat")
        val liveErrorView = view.findViewById<View>(R.id.live_error)
            ?: throw NullPointerException("Missing required view with ID: liveError")
        val back = liveErrorView.findViewById<ImageButton>(R.id.back)
            ?: throw NullPointerException("Missing required view with ID: back")
        val imgAvatar = liveErrorView.findViewById<CircleImageView>(R.id.imgAvatar)
            ?: throw NullPointerException("Missing required view with ID: imgAvatar")
        val tvExclusiveTip = liveErrorView.findViewById<TextView>(R.id.tvExclusiveTip)
            ?: throw NullPointerException("Missing required view with ID: tvExclusiveTip")
        val tvName = liveErrorView.findViewById<TextView>(R.id.tvName)
            ?: throw NullPointerException("Missing required view with ID: tvName")
        // The error layout root must be a ConstraintLayout or this cast throws.
        val liveError = LiveErrorViewBinding(liveErrorView as ConstraintLayout, back, imgAvatar, tvExclusiveTip, tvName)
        val liveTexture = view.findViewById<AdvanceTextureView>(R.id.live_texture)
            ?: throw NullPointerException("Missing required view with ID: liveTexture")
        val liveTop = view.findViewById<LiveTopView>(R.id.live_top)
            ?: throw NullPointerException("Missing required view with ID: liveTop")
        val seatViewAnchor = view.findViewById<LiveSeatView>(R.id.seat_view_anchor)
            ?: throw NullPointerException("Missing required view with ID: seatViewAnchor")
        val seatViewAudienceLeft = view.findViewById<LiveSeatView>(R.id.seat_view_audience_left)
            ?: throw NullPointerException("Missing required view with ID: seatViewAudienceLeft")
        val seatViewAudienceRight = view.findViewById<LiveSeatView>(R.id.seat_view_audience_right)
            ?: throw NullPointerException("Missing required view with ID: seatViewAudienceRight")
        val space = view.findViewById<Space>(R.id.space)
            ?: throw NullPointerException("Missing required view with ID: space")
        val svgaAnimationMount = view.findViewById<SVGAImageView>(R.id.svga_animation_mount)
            ?: throw NullPointerException("Missing required view with ID: svgaAnimationMount")
        val svgaAnimationRiding = view.findViewById<SVGAImageView>(R.id.svga_animation_riding)
            ?: throw NullPointerException("Missing required view with ID: svgaAnimationRiding")
        val svgaAnimationView = view.findViewById<SVGAImageView>(R.id.svga_animation_view)
            ?: throw NullPointerException("Missing required view with ID: svgaAnimationView")
        val tipsBg = view.findViewById<ImageView>(R.id.tips_bg)
            ?: throw NullPointerException("Missing required view with ID: tipsBg")
        val tipsLayout = view.findViewById<ConstraintLayout>(R.id.tips_layout)
            ?: throw NullPointerException("Missing required view with ID: tipsLayout")
        val tipsText = view.findViewById<TextView>(R.id.tips_text)
            ?: throw NullPointerException("Missing required view with ID: tipsText")
        val tvApplyList = view.findViewById<AppCompatTextView>(R.id.tv_apply_list)
            ?: throw NullPointerException("Missing required view with ID: tvApplyList")
        val tvApplyStatus = view.findViewById<AppCompatTextView>(R.id.tv_apply_status)
            ?: throw NullPointerException("Missing required view with ID: tvApplyStatus")
        val tvApplyText = view.findViewById<AppCompatTextView>(R.id.tv_apply_text)
            ?: throw NullPointerException("Missing required view with ID: tvApplyText")
        val tvTimer = view.findViewById<TextView>(R.id.tvTimer)
            ?: throw NullPointerException("Missing required view with ID: tvTimer")
        val tvUpMicTime = view.findViewById<MarqueeTextView>(R.id.tv_up_mic_time)
            ?: throw NullPointerException("Missing required view with ID: tvUpMicTime")
        // The root must be a ConstraintLayout, and the argument order must match the binding
        // constructor's parameter order.
        LiveRoomBinding2(
            view as ConstraintLayout, avRoomBarrageLevelLayout,
            groupSeat, ivLiveRoomBg, ivMic, layoutApply, layoutApplyList,
            layoutLoading, liveChat, liveError, liveTexture, liveTop,
            seatViewAnchor, seatViewAudienceLeft, seatViewAudienceRight, space, svgaAnimationMount,
            svgaAnimationRiding, svgaAnimationView, tipsBg, tipsLayout, tipsText,
            tvApplyList, tvApplyStatus, tvApplyText, tvTimer, tvUpMicTime
        )
    }
    // Throws if the key_payload argument is missing, since a null result cannot be cast to
    // LiveItemInfo.
    val itemData: LiveItemInfo by lazy {
        requireArguments().getSerializable("key_payload") as LiveItemInfo
    }
    // These four values use !!, so a payload without liveId, rtmpPullUrl, imRoomId or type throws
    // on first read rather than later.
    val liveId: Int by lazy {
        itemData.liveId!!
    }
    val pullUrl: String by lazy {
        itemData.rtmpPullUrl!!
    }
    val imRoomId: String by lazy {
        itemData.imRoomId!!
    }
    val type: String by lazy {
        itemData.type!!
    }

    // Both view models are created directly, not through a ViewModelProvider, so they live and die
    // with this fragment instance.
    val imViewModel: ChatRoomViewModel by lazy {
        ChatRoomViewModel()
    }
    val viewModel: LivePlayerViewModel by lazy {
        LivePlayerViewModel()
    }
    /** The follow listener's name for viewModel. */
    val liveViewModel get() = viewModel
    // One dialog instance is reused for every userCoinLack message; its listener is set in
    // onViewCreated.
    val coinDialog: CoinShortTipDialog by lazy {
        CoinShortTipDialog()
    }

    // A page swiped to inside the pager, unless the activity was opened from an outer invite
    val isViewPagerJoin: Boolean by lazy {
        // The cast assumes the host is LiveRoomAudienceActivity, and the value is fixed at first
        // read. Example: index 2 while the activity shows index 0 gives true unless the activity
        // was opened from an outer invite; the currently shown page always gives false.
        val currentIndex = (activity as LiveRoomAudienceActivity).currentIndex()
        if (currentIndex != index) {
            return@lazy (activity as LiveRoomAudienceActivity).from != "outerInviteAttach"
        }
        return@lazy false
    }

    val entrySpecialEffectsHelper: EffectViewer by lazy {
        EffectViewer()
    }

    // Identity object passed as the tag of the invite-refuse request.
    val requestTag = Any()

    // True from the moment a gift animation is requested until its load fails or
    // clearGiftAnimation resets it; the queue holds gifts waiting behind it.
    var giftPlaying = false
    var giftDisposable: Disposable? = null
    val giftPlayingQueue: Queue<NormalGift> = LinkedBlockingQueue()

    // Timer running while the room is shown in full screen
    var maximizeTimer: TimerHolder? = null
    // Timer running for the whole stay in the room
    var stayTimer: TimerHolder? = null
    // Tri-state: null before any switch, true while on a seat using RTC, false while watching the
    // pull stream. executeCdn and executeSeat guard on it so each switch runs once.
    var inSeat: Boolean? = null
    var pendingFlag = false
    // Apply status last applied, such as ordinary, liveAttach or waitQueue; starts null, which
    // official rooms use to set ordinary once.
    var seatStatus: String? = null
    var mediaPlayer: MediaPlayer? = null
    // Set in onStop and cleared at the end of onResume; a systemInviteUser invite is ignored while
    // true.
    var stopped = false
    var timerDisposable: Disposable? = null
    // These flags keep a new riding or mount animation from starting while one is marked shown;
    // each is set when its animation finishes loading.
    var ridingShown = false
    var mountShown = false
    // One subscription each for the riding and mount loads, disposed before a new load starts.
    var ridingDisposable: Disposable? = null
    var mountDisposable: Disposable? = null

    // pair.second is the IM login status. When roomIdLive has no value, the observer returns
    // before recording the status, so lastLoginStatus only changes once a chat id is known.
    val imRoomObserver: Observer<Pair<String, String>> = Observer { pair ->
        val chatId = imViewModel.roomIdLive.value ?: return@Observer
        // disconnected and unknown go to the else branch below; every other status is handled
        // here.
        if (pair.second != "disconnected" && pair.second != "unknown") {
            if (pair.second == "logined") {
                val loading = viewBinding.layoutLoading
                if (loading.visibility != View.GONE) {
                    loading.visibility = View.GONE
                }
                // The chat room is entered only after the IM login reports logined, with the
                // loading layer hidden first.
                ConversationManager.getInstance().enterChatRoom(ChatToken.forChatId(chatId))
            } else if (pair.second == "be_kicked_out") {
                // Both kick-out statuses exit the page; when the page came from a system push, a
                // push analytics event is sent as well.
                handleRoomMessageExit("您已被主播移出直播间", chatId)
                if (from == "system_push") {
                    val studioId = liveId.toLong()
                    val event = a_2.h("invite_dating_system_push")
                    a_2.a(event, "av_studio", "false4")
                    a_2.a(event, "studio_id", studioId)
                    a_2.a(event)
                }
            } else if (pair.second == "server_kick_out") {
                handleRoomMessageExit("当前直播已关闭，换个主播试试吧~", chatId)
                if (from == "system_push") {
                    val studioId = liveId.toLong()
                    val event = a_2.h("invite_dating_system_push")
                    a_2.a(event, "av_studio", "false4")
                    a_2.a(event, "studio_id", studioId)
                    a_2.a(event)
                }
            } else if (pair.second != "logined") {
                ConversationManager.getInstance().exitChatRoom(ChatToken.forChatId(chatId))
            }
        } else if (imViewModel.lastLoginStatus == "logined") {
            viewBinding.layoutLoading.show("客官你当前网络不好哟～")
            ToastManager.getInstance().showToast("当前网络不佳，请检查网络后重试", true)
            if (from == "system_push") {
                val studioId = liveId.toLong()
                val event = a_2.h("invite_dating_system_push")
                a_2.a(event, "av_studio", "false4")
                a_2.a(event, "studio_id", studioId)
                a_2.a(event)
            }
        }
        // Recorded last so the next callback compares against this one.
        imViewModel.lastLoginStatus = pair.second
    }

    // Hides the loading layer once a seat join reports true; false and null leave it as it is.
    val liveStatusObserver: Observer<Boolean> = Observer { joined ->
        if (joined == true) {
            hideLoading()
        }
    }

    // Decides what the page shows after the canJoin check. Playback starts when the join is
    // allowed and playing, and either this is not a swiped-to page or the room is public. Example:
    // result true, play true, tag ROOM_TAG_PRIVACY and isViewPagerJoin true skip the first branch
    // and show the exclusive-room error. The same with isViewPagerJoin false starts playback with
    // the private background.
    val canJoinObserver: Observer<LiveCanJoin> = Observer { join ->
        if (join == null) return@Observer
        "liveCanJoinObserver $liveId $join"
        if (join.result == true && !isViewPagerJoin && join.play == true
            || join.result == true && join.liveInfo?.tag == "ROOM_TAG_PUBLIC" && join.play == true) {
            // Uses the synthetic view accessor for the same error layout the binding holds.
            live_error.visibility = View.GONE
            // Private rooms get a background image from join.url; other tags clear it to
            // transparent.
            if (join.liveInfo?.tag == "ROOM_TAG_PRIVACY") {
                val context = context
                if (context != null) {
                    Glide.with(context).load(join.url).into(viewBinding.ivLiveRoomBg)
                }
            } else {
                viewBinding.ivLiveRoomBg.setImageResource(R.color.colorTransparent)
            }
            RoomErrorEvent(RoomState.NORMAL.state).post()
            val context = context
            if (context != null) {
                // The player is released before init so a repeated canJoin result never leaves two
                // players on the texture; nothing starts while the fragment has no context.
                viewModel.releasePlayer()
                viewModel.initPlayer(context, viewBinding.liveTexture, pullUrl, liveId)
                viewModel.startPlay()
                imViewModel.joinRoom(imRoomId)
            }
            return@Observer
        }
        if (join.result == true && isViewPagerJoin && join.liveInfo?.tag == "ROOM_TAG_PRIVACY") {
            live_error.visibility = View.VISIBLE
            viewBinding.liveError.tvExclusiveTip.text = "·红娘已转专属房间，暂不能围观·"
            RoomErrorEvent(RoomState.EXCLUSIVE.state).post()
            return@Observer
        }
        // Reached only when neither branch above returned; a result of false with play true or
        // null changes nothing.
        if (join.play == false) {
            live_error.visibility = View.VISIBLE
            viewBinding.liveError.tvExclusiveTip.text = "·本次相亲结束·"
            RoomErrorEvent(RoomState.CLOSE.state).post()
            if (from == "system_push") {
                val studioId = liveId.toLong()
                val event = a_2.h("invite_dating_system_push")
                a_2.a(event, "av_studio", "false4")
                a_2.a(event, "studio_id", studioId)
                a_2.a(event)
            }
        }
    }

    val pendingRiding: Queue<GiftAnimation> = LinkedBlockingQueue()
    val pendingMount: Queue<GiftAnimation> = LinkedBlockingQueue()

    // Handles one chat-room custom attribute by attrKey. Entry effects and riding or mount
    // animations are handled for every room type; all other keys only when type is not
    // ROOM_TYPE_STUDIO.
    fun handleRoomMessage(message: CustomAttributeMessageItem) {
        imRoomId
        liveId
        when (message.attrKey) {
            "liveRoomEntrySpecialEffectOrMount" -> {
                val event = EntrySpecialEffectOrMountEvent(Any(), JsonData.create(message.attrValue))
                entrySpecialEffectsHelper.show(viewBinding.avRoomBarrageLevelLayout, event)
            }
            "liveRoomEnterRidingAnim" -> {
                val event = LiveRoomEnterRidingEvent(JsonData.create(message.attrValue))
                if (event.dressUpType != "mount") {
                    if (!ridingShown) {
                        playRidingAnim(event.model)
                    }
                } else {
                    if (!mountShown) {
                        playMountAnim(event.model)
                    }
                }
            }
        }
        // Studio rooms stop here, so seat, invite, timer and queue messages are ignored for them.
        if (type == "ROOM_TYPE_STUDIO") return

        imRoomId
        liveId
        when (message.attrKey) {
            "systemInviteUser" -> {
                // Each JSON payload is parsed inside runCatching, so a malformed attrValue yields
                // null and the message is dropped.
                val info = runCatching {
                    JSON.parseObject(message.attrValue, InviteUserInfo::class.java)
                }.getOrNull()
                // Only the invited user reacts, and only when the invite names this room and the
                // fragment is not stopped.
                if (info != null && info.userId.toString() == UserData.getInstance().uid) {
                    val currentLiveId = liveId.toLong()
                    val inviteLiveId = info.liveId
                    if (inviteLiveId != null && currentLiveId == inviteLiveId && !stopped) {
                        showInviteDialog(info, "systemInviteUser")
                    }
                }
            }
            "liveMosaicChange" -> {
                ChangeMosaicEvent(Any(), JsonData.create(message.attrValue)).post()
            }
            "userCoinLack" -> {
                // userCoinLack opens the shared coin tip dialog, tagged with its class name.
                coinDialog.showDialog(parentFragmentManager, CoinShortTipDialog::class.java.simpleName)
            }
            "liveChangeTagInfo" -> {
                val info = runCatching {
                    JSON.parseObject(message.attrValue, LiveChangeInfo::class.java)
                }.getOrNull()
                if (info != null) {
                    val context = context
                    if (context != null && info.liveId.toInt() == liveId) {
                        // A tag change clears the payload's data field; leaving the private tag
                        // also hides the attach timer.
                        itemData.data = null
                        if (info.tag == "ROOM_TAG_PRIVACY") {
                            Glide.with(context).load(info.url).into(viewBinding.ivLiveRoomBg)
                        } else {
                            hideTimer()
                            viewBinding.ivLiveRoomBg.setImageResource(R.color.colorTransparent)
                        }
                    }
                }
            }
            "kickOutUsers" -> {
                val user = runCatching {
                    JSON.parseObject(message.attrValue, AttachUser::class.java)
                }.getOrNull()
                if (user != null && liveId == user.liveId.toInt()) {
                    val uid = UserData.getInstance().user.uid
                    // Every viewer whose uid is not in attachUser leaves the page; being listed
                    // keeps the viewer in.
                    if (!user.attachUser.contains(uid.toLong())) {
                        exitLive(false)
                    }
                }
            }
            "seatUserInfo" -> {
                val infoList = runCatching {
                    JSON.parseArray(message.attrValue, SeatUserInfo::class.java)
                }.getOrNull()
                // An official room whose seat list arrives empty stops playback, hides the texture
                // and runs a cleanup after two seconds; a null list from bad JSON does neither.
                if (itemData.isOfficialRoom == true && infoList != null && infoList.isEmpty()) {
                    viewModel.releasePlayer()
                    viewBinding.seatViewAnchor.postDelayed(PlayerCleanupRunnable(this), 2000L)
                    viewBinding.liveTexture.visibility = View.GONE
                }
                // boothIndex 0 is the anchor seat, 1 the left audience seat and 2 the right; other
                // indexes are ignored here and in seatStatus and seatInfo.
                infoList?.forEach { seat ->
                    when (seat.boothIndex) {
                        0 -> viewBinding.seatViewAnchor.bindUser(seat)
                        1 -> viewBinding.seatViewAudienceLeft.bindUser(seat)
                        2 -> viewBinding.seatViewAudienceRight.bindUser(seat)
                    }
                }
            }
            "liveRoomQueue" -> {
                viewBinding.tvApplyList.text = message.attrValue
            }
            "agreeAttach" -> {
                // attrValue carries the agreed user; only that user sends the attach request, with
                // from set to other.
                if (UserData.getInstance().isSelf(message.attrValue)) {
                    val tag = viewModel.liveCanJoin.value?.liveInfo?.tag
                    viewModel.requestAttach(liveId, "other", if (tag == "ROOM_TAG_PRIVACY") "privateAttach" else "inviteAttach")
                }
            }
            "hugInviteUser" -> {
                val info = runCatching {
                    JSON.parseObject(message.attrValue, InviteUserInfo::class.java)
                }.getOrNull()
                if (info != null && info.userId.toString() == UserData.getInstance().uid) {
                    showInviteDialog(info, "hugAttach")
                }
            }
            "seatStatus" -> {
                // Seat status drives both the seat views and the playback mode. Example: seats
                // [booth 1, id = own uid, enable] and [booth 2, id null, disabled] give selfInSeat
                // true. The left seat joins RTC with that id, the right seat is cleared without
                // exiting because the viewer is seated, and executeSeat switches to RTC.
                val seats = runCatching {
                    JSON.parseArray(message.attrValue, Seat::class.java)
                }.getOrNull()
                if (seats != null) {
                    // Other listeners get the raw seat list before this page acts on it.
                    LiveRoomSeatStatusMessageEvent(seats).post()
                    var selfInSeat = false
                    // The viewer counts as seated only on an enabled seat carrying their own uid;
                    // this must be known before the loop below decides join or leave for each
                    // seat.
                    for (seat in seats) {
                        if (seat.id.toString() == UserData.getInstance().uid && seat.status == "enable") {
                            selfInSeat = true
                        }
                    }
                    var anySeatEnabled = false
                    for (seat in seats) {
                        if (seat.status == "enable") {
                            anySeatEnabled = true
                        }
                        when (seat.boothIndex) {
                            0 -> {
                                // A booth-0 seat with a null id is left untouched; only a non-null
                                // id that is not enabled clears it.
                                if (seat.id != null) {
                                    val seatId = seat.id
                                    if (seatId != null && seat.status == "enable") {
                                        // An official room with no apply status yet starts at
                                        // ordinary when the anchor seat is enabled.
                                        if (itemData.isOfficialRoom == true && seatStatus == null) {
                                            seatStatus = "ordinary"
                                        }
                                        if (selfInSeat) {
                                            viewBinding.seatViewAnchor.joinRtc(seatId)
                                        } else {
                                            viewBinding.seatViewAnchor.leaveRtc()
                                        }
                                    } else {
                                        viewBinding.seatViewAnchor.clearSeat()
                                    }
                                }
                            }
                            1 -> {
                                val seatId = seat.id
                                if (seatId != null && seat.status == "enable") {
                                    if (selfInSeat) {
                                        viewBinding.seatViewAudienceLeft.joinRtc(seatId)
                                        if (from == "system_push") {
                                            val studioId = liveId.toLong()
                                            val event = a_2.h("invite_dating_system_push")
                                            a_2.a(event, "if_agree", true)
                                            a_2.a(event, "studio_id", studioId)
                                            a_2.a(event)
                                        }
                                    } else {
                                        viewBinding.seatViewAudienceLeft.leaveRtc()
                                    }
                                } else {
                                    // An emptied left seat also ends the attach timer; in a
                                    // private room, a viewer who is not seated leaves the page.
                                    viewBinding.seatViewAudienceLeft.clearSeat()
                                    hideTimer()
                                    if (!selfInSeat) {
                                        val tag = viewModel.liveCanJoin.value?.liveInfo?.tag
                                        if (tag == "ROOM_TAG_PRIVACY") {
                                            exitLive(false)
                                        }
                                    }
                                }
                            }
                            2 -> {
                                val seatId = seat.id
                                if (seatId != null && seat.status == "enable") {
                                    if (selfInSeat) {
                                        viewBinding.seatViewAudienceRight.joinRtc(seatId)
                                        if (from == "system_push") {
                                            val studioId = liveId.toLong()
                                            val event = a_2.h("invite_dating_system_push")
                                            a_2.a(event, "if_agree", true)
                                            a_2.a(event, "studio_id", studioId)
                                            a_2.a(event)
                                        }
                                    } else {
                                        viewBinding.seatViewAudienceRight.leaveRtc()
                                    }
                                } else {
                                    // Same as the left seat, except the attach timer keeps
                                    // running.
                                    viewBinding.seatViewAudienceRight.clearSeat()
                                    if (!selfInSeat) {
                                        val tag = viewModel.liveCanJoin.value?.liveInfo?.tag
                                        if (tag == "ROOM_TAG_PRIVACY") {
                                            exitLive(false)
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Not seated means back to the pull stream; official rooms with any enabled
                    // seat rebuild the player from scratch on the activity.
                    if (!selfInSeat) {
                        executeCdn("seatStatus")
                        seatStatus = "ordinary"
                        if (itemData.isOfficialRoom == true && anySeatEnabled) {
                            val activity = activity
                            if (activity != null) {
                                viewBinding.liveTexture.visibility = View.VISIBLE
                                viewModel.releasePlayer()
                                viewModel.initPlayer(activity, viewBinding.liveTexture, pullUrl, liveId)
                                viewModel.startPlay()
                            }
                        }
                    } else {
                        // Seated means RTC; executeSeat stops the pull player.
                        executeSeat()
                    }
                }
            }
            "seatInfo" -> {
                val infoList = runCatching {
                    JSON.parseArray(message.attrValue, MuteInfo::class.java)
                }.getOrNull()
                // Mute updates go to the seat view matching each entry's boothIndex.
                infoList?.forEach { seat ->
                    when (seat.boothIndex) {
                        0 -> viewBinding.seatViewAnchor.updateMute(seat)
                        1 -> viewBinding.seatViewAudienceLeft.updateMute(seat)
                        2 -> viewBinding.seatViewAudienceRight.updateMute(seat)
                    }
                }
            }
            "userAttachTimer" -> {
                val attachTimer = runCatching {
                    JSON.parseObject(message.attrValue, AttachTimer::class.java)
                }.getOrNull()
                if (attachTimer != null) {
                    // timestamp is in seconds and the clock in milliseconds. Example: timestamp
                    // 1,700,000 and now 1,700,060,000 give 60,000 ms already elapsed, which is
                    // shown at once.
                    val timeInterval = System.currentTimeMillis() - attachTimer.timestamp * 1000
                    viewBinding.tvTimer.text = a_2.a(timeInterval)
                    // The LongRef is shared with TimerTickConsumer, which receives a tick each
                    // second on the main thread; the previous ticker is disposed first so only one
                    // runs.
                    val count = Ref.LongRef()
                    count.element = timeInterval
                    timerDisposable?.dispose()
                    timerDisposable = Observable.interval(0L, 1000L, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(TimerTickConsumer(this, count))
                }
            }
            "inviteUser" -> {
                val info = runCatching {
                    JSON.parseObject(message.attrValue, InviteUserInfo::class.java)
                }.getOrNull()
                if (info != null && info.userId.toString() == UserData.getInstance().uid) {
                    showInviteDialog(info, "inside")
                }
            }
            "liveWaitUser" -> {
                val status = runCatching {
                    JSON.parseObject(message.attrValue, WaitUserStatus::class.java)
                }.getOrNull()
                if (status != null) {
                    // The sound plays for any user's status change; the apply buttons only change
                    // for the viewer's own status.
                    when (status.liveStatus) {
                        "liveAttach" -> playSound(R.raw.someone_goes_to_the_wheat)
                        "waitQueue" -> playSound(R.raw.someone_row_wheat)
                    }
                    if (status.userId.toString() != UserData.getInstance().uid) return
                    updateApplyStatus(status.liveStatus)
                }
            }
        }
    }

    // Switches to watching the pull stream. It runs when inSeat is null or true and sets it false,
    // so a second call returns at once. It leaves the RTC room, shows the texture and drops RTC on
    // all three seat views. In attach rooms it also shows the apply button again.
    fun executeCdn(source: String) {
        "executeCdn inSeat:$inSeat, $source"
        if (inSeat == false) {
            return
        }
        inSeat = false
        LiveAudienceSeatStatus(false).post()
        viewModel.leaveRtcRoom()
        viewBinding.liveTexture.visibility = View.VISIBLE
        val binding = viewBinding
        binding.seatViewAnchor.leaveRtc()
        binding.seatViewAudienceLeft.leaveRtc()
        binding.seatViewAudienceRight.leaveRtc()
        LiveMicUpdateEvent(false, false).post()
        if (type == "ROOM_TYPE_ATTACH") {
            viewBinding.layoutApply.visibility = View.VISIBLE
            viewBinding.layoutApplyList.visibility = View.GONE
        }
    }

    // Both timers are created on attach and released in exitRoom.
    override fun onAttach(context: Context) {
        super.onAttach(context)
        maximizeTimer = TimerHolder(this)
        stayTimer = TimerHolder(this)
    }

    // Returns the lazily inflated root, so the same view tree is reused for this fragment
    // instance.
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return viewBinding.root
    }

    // Teardown order: the leave request goes out, and the RTC callback is removed before RTC is
    // left. Next, the surface and player are released, and exitRoom reports durations before
    // releasing the timers. The forever observers are removed last.
    override fun onDestroy() {
        hideTimer()
        super.onDestroy()
        // Tell the server the audience left the room and drop the RTC callback
        val request = JsonEventRequest(Any(), BaseJsonEvent::class.java)
        val requestData = request.requestData
        requestData.requestUrl = ApiUrls.liveLeaveUrl
        requestData.addQueryData("liveId", liveId)
        request.enqueue()
        LiveManager.getInstance().removeCallback(viewModel.rtcCallback)
        viewModel.leaveRtcRoom()
        viewBinding.liveTexture.releaseSurface()
        viewModel.releasePlayer()
        exitRoom()
        removeObservers()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
    }

    override fun onPause() {
        super.onPause()
    }

    // Each resume reloads room info, re-registers the forever observers, unmutes the player and
    // asks canJoin again, whose answer reaches canJoinObserver. LiveData ignores a second
    // observeForever with the same observer, so repeated resumes do not stack observers.
    override fun onResume() {
        super.onResume()
        viewModel.getLiveInfo(liveId, type)
        viewModel.liveCanJoin.observeForever(canJoinObserver)
        viewModel.seatJoined.observeForever(liveStatusObserver)
        imViewModel.joinResult.observeForever(imRoomObserver)
        LiveUpdateRoomType(type).post()
        viewModel.livePlayer?.setMute(false)
        viewModel.canJoin(liveId)
        setupSeatLayout()
        stopped = false
    }

    // Mutes the stream and releases the sound player; mediaPlayer is set to null so playSound
    // creates a fresh one next time.
    override fun onStop() {
        super.onStop()
        viewModel.livePlayer?.onActivityStop(true)
        viewModel.livePlayer?.setMute(true)
        mediaPlayer?.pause()
        mediaPlayer?.stop()
        mediaPlayer?.reset()
        mediaPlayer?.release()
        mediaPlayer?.setOnPreparedListener(null)
        mediaPlayer = null
        stopped = true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Reading these lazy values forces their !! checks, so a payload missing liveId, imRoomId
        // or rtmpPullUrl throws here.
        liveId
        imRoomId
        pullUrl
        // The top-level roomLiveId is overwritten by whichever page creates its view last.
        roomLiveId = liveId
        val mmkv = KvStore.instance.defaultMmkv()
        // Notch height comes from the key-value store, falling back to the system status bar
        // height, or 0 when that dimen is missing. It is added to the top view's existing top
        // padding.
        val identifier = Resources.getSystem().getIdentifier("status_bar_height", "dimen", "android")
        val notchHeight = mmkv.getInt(
            "key_notch_height",
            if (identifier > 0) Resources.getSystem().getDimensionPixelSize(identifier) else 0
        )
        val binding = viewBinding
        binding.liveTop.setPaddingRelative(0, viewBinding.liveTop.paddingTop + notchHeight, 0, 0)
        viewBinding.liveTop.setRoomType(type)
        binding.liveTop.setClickListeners(
            null, // ShareClickListener waits on RoomNavigator (left out)
            WindowlizeClickListener(this),
            OnlineUsersClickListener(this),
            FollowClickListener(this)
        )
        coinDialog.listener = CoinTipCallback(this)
        // The gift, riding and mount callbacks take this fragment; riding and mount also get the
        // notch height.
        binding.svgaAnimationView.setCallback(GiftAnimationListener(this))
        val riding = binding.svgaAnimationRiding
        riding.setCallback(RidingAnimCallback(riding, this, notchHeight))
        val mount = binding.svgaAnimationMount
        mount.setCallback(MountAnimCallback(mount, this, notchHeight))
        AppEventBus.bindContainerAndHandler(this, LiveRoomEventHandler(this))
        // Added here and removed in onDestroy.
        LiveManager.getInstance().addCallback(viewModel.rtcCallback)
        viewModel.onlineInfo.observe(viewLifecycleOwner, OnlineInfoObserver(this))
        viewModel.topViewVisible.observe(viewLifecycleOwner, TopViewVisibilityObserver(this))
        viewModel.isFollowed.observe(viewLifecycleOwner) { viewBinding.liveTop.setFollowed(it) }
        // Two observers share one LiveData: this one shows loading for non-null text, the next
        // hides it on null.
        viewModel.loadingText.observe(viewLifecycleOwner, Observer { text ->
            if (text != null) {
                showLoading(text)
            }
        })
        viewModel.loadingText.observe(viewLifecycleOwner, Observer { text ->
            if (text == null) {
                hideLoading()
            }
        })
        viewModel.freeSeat.observe(viewLifecycleOwner, FreeSeatObserver(this))
        viewModel.attachState.observe(viewLifecycleOwner, AttachStateObserver(this))
        viewModel.imRoom.observe(viewLifecycleOwner, ImRoomObserver(this))
        imViewModel.joinStatus.observe(viewLifecycleOwner, RoomJoinObserver(this))
        setupSeatLayout()

        val seatBinding = viewBinding
        if (itemData.isOfficialRoom == true) {
            seatBinding.seatViewAnchor.setBg(R.drawable.icon_live_room_hn_seat_default)
        }
        seatBinding.seatViewAudienceLeft.setBg(R.drawable.icon_live_room_male_seat_default)
        seatBinding.seatViewAudienceRight.setBg(R.drawable.icon_live_room_female_seat_default)
        // Private rooms request a privateAttach and others an inviteAttach, passing this page's
        // from value.
        val applyClick: (View) -> Unit = {
            val tag = viewModel.liveCanJoin.value?.liveInfo?.tag
            viewModel.requestAttach(liveId, from, if (tag == "ROOM_TAG_PRIVACY") "privateAttach" else "inviteAttach")
        }
        a_2.a(viewBinding.layoutApply, applyClick)
        a_2.a(viewBinding.layoutApplyList, applyClick)
        // Tapping an empty audience seat applies only while the apply button is visible.
        a_2.a(seatBinding.seatViewAudienceLeft.viewBinding.ivBg) {
            if (seatBinding.layoutApply.visibility == View.VISIBLE) {
                applyClick(it)
            }
        }
        a_2.a(seatBinding.seatViewAudienceRight.viewBinding.ivBg) {
            if (seatBinding.layoutApply.visibility == View.VISIBLE) {
                applyClick(it)
            }
        }
        a_2.a(viewBinding.liveError.back) {
            ExitLiveRoomEvent().post()
        }
        // Empty handler: tapping the avatar on the error layer does nothing.
        a_2.a(viewBinding.liveError.imgAvatar) {
        }
        // Swallows clicks so they do not reach the views below the error layer
        a_2.a(live_error) {
        }
    }

    // Reports the stay only when a non-blank chat id is known, then releases both timers and
    // leaves and exits the chat room. minimize is stay minus maximize; for example, a stay of 300
    // with 120 maximized reports 180.
    fun exitRoom() {
        val chatId = imViewModel.roomIdLive.value
        if (chatId != null && !chatId.isBlank()) {
            val event = a_2.h("av_studio_exit2")
            a_2.a(event, "user_type", "user")
            a_2.a(event, "studio_id", liveId)
            a_2.a(event, "studio_type", if (type != "ROOM_TYPE_STUDIO") "dating" else "studio")
            a_2.a(event, "from", from)
            a_2.a(event, "maximize", maximizeTimer?.duration() ?: 0L)
            val stayTime = stayTimer?.duration() ?: 0L
            a_2.a(event, "minimize", stayTime - (maximizeTimer?.duration() ?: 0L))
            a_2.a(event)
            maximizeTimer?.release()
            stayTimer?.release()
            imViewModel.leaveRoom(chatId)
            ConversationManager.getInstance().exitChatRoom(ChatToken.forChatId(chatId))
        }
    }

    /** RoomJoinObserver: the auto-attach join runs once; a private room already joined stays as it is. */
    var autoAttached = false

    // False while inSeat is null or false, so a viewer who never switched counts as not joined.
    fun isPrivacyJoined() = inSeat == true

    /** The room's chat into this page and its bottom input into the screen, once chat room chatId is joined. */
    fun loadFragments(chatId: String) {
        // commitAllowingStateLoss lets the swap run even after state has been saved; the host cast
        // assumes LiveRoomAudienceActivity.
        childFragmentManager.beginTransaction().replace(viewBinding.liveChat.id, LiveChatFragment.newInstance(chatId)).commitAllowingStateLoss()
        (activity as LiveRoomAudienceActivity).loadBottomInput(chatId, itemData)
    }

    fun hideTimer() {
        viewBinding.tvTimer.visibility = View.GONE
        timerDisposable?.dispose()
    }

    // Needed because these three observers were added with observeForever, which ignores the
    // lifecycle; the two values are also reset to null.
    fun removeObservers() {
        viewModel.liveCanJoin.removeObserver(canJoinObserver)
        viewModel.seatJoined.removeObserver(liveStatusObserver)
        imViewModel.joinResult.removeObserver(imRoomObserver)
        viewModel.liveStatus.value = null
        viewModel.seatJoined.value = null
    }

    // Stores status, then maps it: ordinary and any unknown or null value show the apply button.
    // liveAttach and waitQueue show the list with an on-seat or applied label. waitQueue on a
    // system-push page also reports a not-agreed event.
    fun updateApplyStatus(status: String?) {
        seatStatus = status
        when (status) {
            "ordinary" -> {
                viewBinding.layoutApply.visibility = View.VISIBLE
                viewBinding.layoutApplyList.visibility = View.GONE
                return
            }
            "liveAttach" -> {
                viewBinding.layoutApply.visibility = View.GONE
                viewBinding.layoutApplyList.visibility = View.VISIBLE
                viewBinding.tvApplyStatus.text = "已上麦"
                return
            }
            "waitQueue" -> {
                viewBinding.layoutApply.visibility = View.GONE
                viewBinding.layoutApplyList.visibility = View.VISIBLE
                viewBinding.tvApplyStatus.text = "已申请"
                if (from == "system_push") {
                    val studioId = liveId.toLong()
                    val event = a_2.h("invite_dating_system_push")
                    a_2.a(event, "if_agree", false)
                    a_2.a(event, "studio_id", studioId)
                    a_2.a(event)
                }
                return
            }
        }
        viewBinding.layoutApply.visibility = View.VISIBLE
        viewBinding.layoutApplyList.visibility = View.GONE
    }

    // Posts LiveOperateEvent with code 0 and the can_windowlize flag for the host to act on, then
    // reports the exit as exclusive or open by room tag.
    fun exitLive(canWindowlize: Boolean) {
        val bundle = Bundle()
        bundle.putBoolean("can_windowlize", canWindowlize)
        LiveOperateEvent(0, bundle).post()
        val event = a_2.h("av_studio_exit")
        val tag = viewModel.liveCanJoin.value?.liveInfo?.tag
        a_2.a(event, "type", if (tag == "ROOM_TAG_PRIVACY") "exclusive" else "open")
        a_2.a(event)
    }

    // Attach rooms show the seat group and shrink the texture to the anchor seat's size. Other
    // rooms hide the seats but keep their space and make the texture fill its parent. Sizes are
    // read in a posted runnable; this is called from onViewCreated and onResume.
    fun setupSeatLayout() {
        if (type == "ROOM_TYPE_ATTACH") {
            val binding = viewBinding
            binding.seatViewAnchor.post(SeatViewLayoutRunnable(binding))
            viewBinding.groupSeat.visibility = View.VISIBLE
            viewBinding.liveTexture.post {
                val params = viewBinding.liveTexture.layoutParams
                params.width = viewBinding.seatViewAnchor.width
                params.height = viewBinding.seatViewAnchor.height
                viewBinding.liveTexture.layoutParams = params
            }
        } else {
            viewBinding.groupSeat.visibility = View.INVISIBLE
            viewBinding.liveTexture.post {
                val params = viewBinding.liveTexture.layoutParams
                params.width = ViewGroup.LayoutParams.MATCH_PARENT
                params.height = ViewGroup.LayoutParams.MATCH_PARENT
                viewBinding.liveTexture.layoutParams = params
            }
        }
    }

    // Drops queued gifts, hides and stops the gift view, cancels any load and resets giftPlaying,
    // so the next gift can start at once.
    fun clearGiftAnimation() {
        giftPlayingQueue.clear()
        viewBinding.svgaAnimationView.visibility = View.GONE
        val animationView = viewBinding.svgaAnimationView
        animationView.a(animationView.c_3)
        giftDisposable?.dispose()
        giftPlaying = false
    }

    // Switches to RTC on a seat only when inSeat is not true. It joins the RTC room for liveId,
    // stops and releases the pull player, and hides the texture and the apply button.
    fun executeSeat() {
        "executeSeat inSeat:$inSeat"
        if (inSeat != true) {
            inSeat = true
            LiveAudienceSeatStatus(true).post()
            viewModel.joinRtcRoom(liveId)
            viewModel.livePlayer?.stop()
            viewModel.releasePlayer()
            viewBinding.liveTexture.visibility = View.GONE
            LiveMicUpdateEvent(true, false).post()
            viewBinding.layoutApply.visibility = View.GONE
        }
    }

    fun showLoading(text: String) {
        viewBinding.layoutLoading.show(text)
    }

    fun hideLoading() {
        val loading = viewBinding.layoutLoading
        if (loading.visibility != View.GONE) {
            loading.visibility = View.GONE
        }
    }

    // Disposes the previous riding load so only the latest model shows. ridingShown becomes true
    // only on a successful load; on an error it stays false, so the next riding message can try
    // again.
    fun playRidingAnim(model: GiftAnimation) {
        a_2.a(arrayOf(ridingDisposable))
        ridingDisposable = GiftSvgaManager.getCachedGift(model.enterRidingAnimKey)
            .compose(a_2::a)
            .subscribe({ entity ->
                ridingShown = true
                viewBinding.svgaAnimationRiding.visibility = View.VISIBLE
                val dynamicEntity = GiftSvgaManager.buildDynamicEntity(model.payloads)
                viewBinding.svgaAnimationRiding.setImageDrawable(SVGADrawable(entity, dynamicEntity))
                viewBinding.svgaAnimationRiding.b()
            }, { it.printStackTrace() })
    }

    // Skips the sound while one is still playing rather than cutting it off. MediaPlayer.create
    // returns null when the resource cannot be prepared, which leaves mediaPlayer null; any
    // exception is printed and swallowed.
    fun playSound(resId: Int) {
        val player = mediaPlayer
        if (player != null && player.isPlaying) {
            return
        }
        try {
            player?.release()
            val newPlayer = MediaPlayer.create(a_2.c(), resId)
            mediaPlayer = newPlayer
            newPlayer?.isLooping = false
            mediaPlayer?.start()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // Builds a fixed system notice of type 1 with HTML font-colored text for chatId, and posts it
    // for sending.
    fun sendSystemTip(chatId: String) {
        val payload = MessagePayload.fromJson(JsonData.newMap(), true, false)
        payload.text = "<font color='#FFD95D'>系统消息：</font><font color='#FFFFFF'>官方倡导绿色互动，请勿发布违法、低俗、暴力、广告等内容，禁止违规交易，违规者将被封禁账号。</font>"
        payload.type = 1
        val token = ChatToken.forChatId(chatId)
        val message = AppMessage(token, payload)
        NimLiveRoomMessageSendEvent(message).post()
    }

    // A positive count shows the free up-mic text with that count; zero or a negative count shows
    // the pay text.
    fun updateUpMicTime(count: Int) {
        viewBinding.tvUpMicTime.text = if (count > 0) {
            a_2.a(R.string.live_room_free_up_mic_time, count)
        } else {
            a_2.h(R.string.live_room_pay_much_coin)
        }
    }

    // Toast, chat-room exit and ExitLiveRoomEvent run in this order for both kick-out statuses.
    fun handleRoomMessageExit(roomMessage: String, chatId: String) {
        Toast.makeText(activity, roomMessage, Toast.LENGTH_SHORT).show()
        ConversationManager.getInstance().exitChatRoom(ChatToken.forChatId(chatId))
        ExitLiveRoomEvent().post()
    }

    // Same flow as playRidingAnim, but on the mount view and also keyed by enterRidingAnimKey; the
    // tip layout is shown only for non-blank tip text.
    fun playMountAnim(model: GiftAnimation) {
        a_2.a(arrayOf(mountDisposable))
        mountDisposable = GiftSvgaManager.getCachedGift(model.enterRidingAnimKey)
            .compose(a_2::a)
            .subscribe({ entity ->
                mountShown = true
                viewBinding.svgaAnimationMount.visibility = View.VISIBLE
                val dynamicEntity = GiftSvgaManager.buildDynamicEntity(model.payloads)
                viewBinding.svgaAnimationMount.setImageDrawable(SVGADrawable(entity, dynamicEntity))
                val tip = model.getTipsText()
                if (tip == null || tip.isBlank()) {
                    viewBinding.tipsLayout.visibility = View.GONE
                } else {
                    viewBinding.tipsLayout.visibility = View.VISIBLE
                    viewBinding.tipsText.text = model.getTipsText() ?: ""
                }
                viewBinding.svgaAnimationMount.b()
            }, { it.printStackTrace() })
    }

    // giftPlaying is set before loading so callers can queue further gifts. On a load error the
    // next queued gift is started, so one bad gift does not stall the queue.
    fun playGiftAnim(gift: NormalGift) {
        giftPlaying = true
        a_2.a(arrayOf(giftDisposable))
        giftDisposable = GiftSvgaManager.getCachedGift(gift.giftKey)
            .compose(a_2::a)
            .subscribe({ entity ->
                viewBinding.svgaAnimationView.visibility = View.VISIBLE
                val dynamicEntity = GiftSvgaManager.buildDynamicEntity(gift)
                viewBinding.svgaAnimationView.setImageDrawable(SVGADrawable(entity, dynamicEntity))
                viewBinding.svgaAnimationView.b()
            }, {
                it.printStackTrace()
                giftPlaying = false
                giftPlayingQueue.poll()?.let { next -> playGiftAnim(next) }
            })
    }

    // Reports the received invite, then shows InviteBlindDateDialog. Agreeing from inside or
    // systemInviteUser requests an inviteAttach, and from any other source a hugAttach. Refusing
    // sends the refuse request tagged with requestTag.
    fun showInviteDialog(info: InviteUserInfo, source: String) {
        val event = a_2.h("invite_dating_popover_received")
        a_2.a(event, "from", "inside")
        a_2.a(event, "studio_id", liveId.toString())
        a_2.a(event, "dating_type", "open")
        a_2.a(event)
        val fragmentManager = parentFragmentManager
        val listener = object : InviteBlindDateDialog.InviteClickListener {
            override fun onAgree() {
                val attachType = if (source != "inside" && source != "systemInviteUser") "hugAttach" else "inviteAttach"
                viewModel.requestAttach(liveId, source, attachType)
            }

            override fun onRefuse() {
                val tag = requestTag
                val liveIdText = liveId.toString()
                val request = JsonEventRequest(tag, LiveInviteUserRefuseAttach::class.java)
                val requestData = request.requestData
                requestData.requestUrl = ApiUrls.inviteRefuseUrl
                requestData.addQueryData("liveId", liveIdText)
                requestData.addQueryData("from", source)
                request.enqueue()
            }
        }
        // Always false here, so the bundle always carries is_exclusive_invite as false.
        val isExclusiveInvite: Boolean? = false
        val dialog = InviteBlindDateDialog()
        val bundle = Bundle()
        bundle.putSerializable("invite_user_info", info)
        if (isExclusiveInvite != null) {
            bundle.putBoolean("is_exclusive_invite", isExclusiveInvite)
        }
        dialog.arguments = bundle
        // The listener is stored on the dialog class rather than the instance, so the latest
        // invite's listener replaces an earlier one.
        InviteBlindDateDialog.clickListener = listener
        dialog.showDialog(fragmentManager, InviteBlindDateDialog::class.java.simpleName)
    }
}

/** The live room the viewer is in now. */
var roomLiveId = 0
