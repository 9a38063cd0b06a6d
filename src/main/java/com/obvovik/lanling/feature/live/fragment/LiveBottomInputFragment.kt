/*
 * Builds the bottom input bar of a live room and wires its buttons to event-bus posts and a
 * voice-control request. onCreate reads its settings from the arguments bundle or, after
 * recreation, from the saved state. It then shows or hides the bar depending on whether a chat
 * room id is present, and registers click handlers and main-thread event subscribers. The mic
 * button sends a mute or unmute request whose LiveOperateUserVoice result comes back through the
 * bus and flips both the button and the RTC audio stream. onSaveInstanceState writes the same keys
 * that newInstance fills, so both bundles are read the same way.
 */
package com.obvovik.lanling.feature.live.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import base.toast.ToastManager
import app.base.BaseFragment
import app.databinding.InputBarBinding
import app.base.main.feature.live.ChatRoomMessenger
import app.live.room.click.ChatInputEditorListener
import app.font.ApiUrls
import app.base.main.user.panel.TouchIgnoreListener
import app.request.RequestBuilder
import com.tangyu.yutian.R
import com.uc.webview.export.internal.utility.a_2
import com.obvovik.base.event.AppEventBus
import com.obvovik.base.event.SimpleEventHandler
import com.obvovik.base.model.User
import com.obvovik.lanling.event.live.LiveMicUpdateEvent
import com.obvovik.lanling.event.live.LiveMultiShowGiftEvent
import com.obvovik.lanling.event.live.LiveOperateEvent
import com.obvovik.lanling.event.live.LiveOperateUserVoice
import com.obvovik.lanling.event.live.LiveUpdateRoomType
import com.obvovik.lanling.live.LiveManager
import l1.b.a.d.e
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

internal class LiveBottomInputFragment : BaseFragment(), LifecycleEventObserver {

    /**
     * Enabled and given the room id only when a chat room id exists.
     */
    val messenger: ChatRoomMessenger = ChatRoomMessenger()
    private lateinit var receiver: User
    private var from: String? = null
    private var chatRoomId: String? = null
    private var role: Boolean? = null
    private var liveId: String? = null
    /**
     * A fresh object per fragment instance, passed as the tag of every voice request built here.
     */
    private val requestTag = Any()
    /**
     * Set from outside; released in onDestroyView when present.
     */
    var subscription: TouchIgnoreListener? = null
    var liveType: String? = null

    /**
     * Inflated once, on first access, with no parent. Each required child is looked up and a
     * missing one throws, and the root must be a ConstraintLayout or the cast fails. onCreate
     * normally reaches it first, and onCreateView returns this same root.
     */
    val viewBinding: InputBarBinding by lazy {
        val view = layoutInflater.inflate(R.layout.view_live_bottom, null, false)
        val btnGift = view.findViewById<AppCompatImageButton>(R.id.btn_gift)
            ?: throw NullPointerException("Missing required view with ID: btnGift")
        val btnLuckYou = view.findViewById<AppCompatImageButton>(R.id.btn_luck_you)
            ?: throw NullPointerException("Missing required view with ID: btnLuckYou")
        val btnMic = view.findViewById<AppCompatImageButton>(R.id.btn_mic)
            ?: throw NullPointerException("Missing required view with ID: btnMic")
        val btnSetting = view.findViewById<AppCompatImageButton>(R.id.btn_setting)
            ?: throw NullPointerException("Missing required view with ID: btnSetting")
        val etInput = view.findViewById<EditText>(R.id.et_input)
            ?: throw NullPointerException("Missing required view with ID: etInput")
        val layoutInput = view.findViewById<FrameLayout>(R.id.layout_input)
            ?: throw NullPointerException("Missing required view with ID: layoutInput")
        val btnMaskSwitch = view.findViewById<AppCompatImageButton>(R.id.btn_mask_switch)
            ?: throw NullPointerException("Missing required view with ID: btnMaskSwitch")
        InputBarBinding(view as ConstraintLayout, btnGift, btnLuckYou, btnMic, btnSetting, etInput, layoutInput, btnMaskSwitch)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A fresh start reads the newInstance arguments, while recreation reads the keys written
        // by onSaveInstanceState. In both cases a null receiver makes the cast to User throw.
        if (savedInstanceState == null) {
            from = arguments?.getString(FromName)
            chatRoomId = arguments?.getString(ChatRoomIdKey)
            liveId = arguments?.getString(LiveId)
            liveType = arguments?.getString(LiveTypeKey)
            // getBoolean yields false when the key is absent, so role is null only when arguments
            // itself is null.
            role = arguments?.getBoolean(RoleName)
            receiver = arguments?.getSerializable(ReceiveName) as User
        } else {
            from = savedInstanceState.getString(FromName)
            chatRoomId = savedInstanceState.getString(ChatRoomIdKey)
            liveId = savedInstanceState.getString(LiveId)
            liveType = savedInstanceState.getString(LiveTypeKey)
            role = savedInstanceState.getBoolean(RoleName)
            receiver = savedInstanceState.getSerializable(ReceiveName) as User
        }

        // With no role, nothing below runs, so no click handlers and no event subscribers are
        // attached.
        val isButtonAnchor = role ?: return
        val imRoomId = chatRoomId

        if (imRoomId != null) {
            viewBinding.let {
                it.root.visibility = View.VISIBLE
                // Here the setting button shows for role false; later, updateMicState controls it
                // only for role true.
                it.btnSetting.setVisibility(if (!isButtonAnchor) View.VISIBLE else View.GONE)
            }

            messenger.enabled = true
            messenger.imRoomId = imRoomId
            if (imRoomId.isBlank()) {
                throw IllegalStateException("ChatRoomMessenger init failed, imRoomId is null")
            }
            messenger.from = ""
        } else {
            // With no chat room the whole bar is hidden, yet the click handlers below are still
            // attached.
            viewBinding.root.visibility = View.GONE
        }

        // The gift, luck and setting clicks only post events carrying the receiver or an operation
        // code, which other subscribers handle.
        a_2.a(viewBinding.btnGift) {
            LiveMultiShowGiftEvent(receiver).post()
        }
        a_2.a(viewBinding.btnLuckYou) {
            LiveOperateEvent(3).post()
        }
        a_2.a(viewBinding.btnSetting) {
            LiveOperateEvent(1).post()
        }

        a_2.a(viewBinding.etInput) {
            e.b(it)
        }

        // Editor actions on the input field go to ChatInputEditorListener, which is given this
        // fragment.
        viewBinding.etInput.setOnEditorActionListener(ChatInputEditorListener(this))

        a_2.a(viewBinding.btnMic) {
            // Nothing happens when liveId is null.
            this@LiveBottomInputFragment.liveId?.let { liveId ->
                val action = if (viewBinding.btnMic.isSelected) "unmute" else "mute"
                val request = RequestBuilder.newRequest(
                    requestTag, "requestTag", liveId, "liveId", action, "action", requestTag,
                    LiveOperateUserVoice::class.java
                )
                // liveId and action go both into the request builder arguments and into the query
                // of LIVE_USER_VOICE_URL.
                val requestData = request.requestData
                requestData.setRequestUrl(ApiUrls.LIVE_USER_VOICE_URL)
                requestData.addQueryData("liveId", liveId)
                requestData.addQueryData("action", action)
                request.enqueue()
            }
        }

        // The handlers are bound to this fragment through AppEventBus and run on the main thread,
        // so they can touch views directly.
        AppEventBus.bindContainerAndHandler(this, object : SimpleEventHandler() {
            @Subscribe(threadMode = ThreadMode.MAIN)
            fun onEvent(event: LiveUpdateRoomType) {
                liveType = event.type
            }

            @Subscribe(threadMode = ThreadMode.MAIN)
            fun onEvent(event: LiveOperateUserVoice) {
                // On success the button state is inverted and the RTC local audio follows the new
                // state, so selected true mutes the stream. On failure the returned message is
                // toasted and the button is left unchanged.
                if (event.result) {
                    viewBinding.btnMic.isSelected = !viewBinding.btnMic.isSelected
                    LiveManager.instance.runWithRtc { muteLocalAudioStream(viewBinding.btnMic.isSelected) }
                } else {
                    ToastManager.getInstance().showToast(event.msg, true)
                }
            }

            @Subscribe(threadMode = ThreadMode.MAIN)
            fun onEvent(event: LiveMicUpdateEvent) {
                updateMicState(event.show, event.mute)
            }
        })
    }

    /**
     * Sets the mic's visibility and muted state from outside, for example from LiveMicUpdateEvent.
     * The setting button follows show only when role is true; for role false or null it is left
     * alone.
     */
    fun updateMicState(show: Boolean, mute: Boolean) {
        viewBinding.btnMic.setVisibility(if (show) View.VISIBLE else View.GONE)
        viewBinding.btnMic.isSelected = mute
        role?.let { role ->
            if (!role) return@let
            viewBinding.btnSetting.setVisibility(if (!show) View.GONE else View.VISIBLE)
            if (show) {
                viewBinding.btnSetting.post { }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return viewBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        subscription?.release()
    }

    /**
     * A null role is stored as false, so after recreation role is never null and onCreate always
     * runs its full setup.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        with(outState) {
            putSerializable(ChatRoomIdKey, chatRoomId)
            putString(FromName, from)
            putString(LiveId, liveId)
            putString(LiveTypeKey, liveType)
            putBoolean(RoleName, role ?: false)
            putSerializable(ReceiveName, receiver)
        }
        super.onSaveInstanceState(outState)
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {

    }

    companion object {
        const val ChatRoomIdKey = "chatRoomId"
        const val LiveId = "liveId"
        const val LiveTypeKey = "liveType"
        const val ReceiveName = "receiver"
        const val FromName = "from"
        const val RoleName = "role"

        /**
         * Builds the fragment with the bundle that onCreate reads. role defaults to true and from
         * to "default", and a null liveType is read back as null.
         */
        fun newInstance(
            chatRoomId: String,
            role: Boolean = true,
            from: String = "default",
            receiver: User,
            liveId: String,
            liveType: String?
        ) =
            LiveBottomInputFragment().apply {
                arguments = with(Bundle()) {
                    putBoolean(RoleName, role)
                    putString(ChatRoomIdKey, chatRoomId)
                    putString(LiveId, liveId)
                    putString(LiveTypeKey, liveType)
                    putSerializable(ReceiveName, receiver)
                    putString(FromName, from)
                    this
                }
            }
    }
}
