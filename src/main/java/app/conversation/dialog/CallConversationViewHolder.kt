/*
 * Displays one call-history row and starts a call when the row is clicked. createView inflates the
 * layout, caches its child views in the lateinit fields and passes the root view with
 * clickListener to a_2.a. showData then fills those fields from a CallItemData and passes the
 * current view and the item to a_2.a. On a click, the listener gets a CallItemData from
 * a_2.a(view) and branches on callData.type. Video calls go through a peer online-status query
 * that carries a CallParamsRequestCallback, and voice calls request parameters that are handed to
 * VoiceCallConsumer.
 */
package app.conversation.dialog

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.emoji.widget.EmojiTextView
import app.av.engine.PeerOnlineStatusCallback
import app.av.engine.RtcEngineManager as RtmManager
import base.toast.ToastManager
import app.client.main.feature.conversation.model.CallItemData
import app.videocall.status.OnlineStatusRunnable as StartVideoCallRunnable
import app.image.AvatarBinder
import com.tangyu.yutian.R
import com.uc.webview.export.internal.utility.a_2
import com.obvovik.lanling.feature.view.DecorationLayout
import com.obvovik.lanling.feature.voicecall.data.CallData
import com.obvovik.lanling.view.UserAvatarDraweeView
import com.obvovik.lanling.view.text.UserNameTextView
import com.obvovik.lib_av.AudioStateManager
import kotlinx.android.synthetic.main.main_conversation_call_item.view.*
import e1.a.a.k.d.i as BaseItemViewHolder

class CallConversationViewHolder : BaseItemViewHolder() {
    lateinit var avatarView: UserAvatarDraweeView
    lateinit var decorationView: DecorationLayout
    lateinit var nameView: UserNameTextView
    lateinit var callStatusView: ImageView
    lateinit var descView: EmojiTextView
    lateinit var timeView: TextView


    /**
     * Must run before showData, because showData reads the lateinit fields set here; reading one
     * of them earlier throws UninitializedPropertyAccessException.
     */
    override fun createView(layoutInflater: LayoutInflater, parent: ViewGroup): View {
        val view = layoutInflater.inflate(R.layout.main_conversation_call_item, parent, false)

        avatarView = view.icon
        decorationView = view.avatar_decoration
        nameView = view.name
        callStatusView = view.call_status_icon
        descView = view.desc
        timeView = view.time

        a_2.a(view, clickListener)

        return view

    }

    override fun showData(position: Int, data: Any) {
        // The cast throws ClassCastException unless the adapter gives this holder a CallItemData.
        val itemData = data as CallItemData

        AvatarBinder.bindAvatar(avatarView, itemData.user, 56, rounded = true)
        avatarView.setClickAction(itemData.appMessage.chatToken.chatId, "video_history")
        nameView.setUser(itemData.user)
        nameView.setTextColor(itemData.textColor)

        callStatusView.setImageResource(itemData.iconRes)
        descView.text = itemData.desc
        timeView.text = a_2.a(itemData.appMessage.displayTime)


        a_2.a(mCurrentView, itemData)
    }


    val clickListener = View.OnClickListener { view: View? ->
        d.k.a.k.a_2.a(view)
        // A null result ends the click with no action.
        val itemData = a_2.a(view) as CallItemData? ?: return@OnClickListener
        // Any other type string falls through, and nothing happens.
        when (itemData.callData.type) {
            "videoCall" -> {
                val uid = itemData.user.uid
                val callback = CallParamsRequestCallback()
                // While AudioStateManager reports a call in progress, only a toast is shown and no
                // status query is made.
                if (AudioStateManager.isInCall()) {
                    ToastManager.getInstance().showToast(R.string.call_is_calling_toast)
                } else {
                    a_2.a(a_2.h("video_call_query_online_status"))
                    val rtmManager = RtmManager.instance
                    val runnable = StartVideoCallRunnable(uid, callback, "main_conversation_call")
                    val client = rtmManager.getRtmClient()
                    // If getRtmClient returns null, the ?. operator skips the query, so no status
                    // request is sent.
                    client?.queryPeersOnlineStatus(setOf(uid), PeerOnlineStatusCallback(runnable, uid))
                }
            }
            "voiceCall" -> {
                a_2.a(a_2.h("voice_call_get_call_param_request_start"))
                CallData.getVoiceCallParams(itemData.user.uid, VoiceCallConsumer)
            }
        }
    }


}
