/*
 * Shows a video-call trial invitation: the invited woman's avatar and name from the "info"
 * argument, an optional tip line, and a call button and a close button wired to the accept and
 * refuse click listeners. When the view is bound it registers a handler on the app event bus. That
 * handler dismisses the dialog when a result event carrying this dialog's requestTag arrives, so
 * the dialog stays open until the result comes back.
 */
package app.videocall.profit.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.base.dialog.BaseDialogFragment2
import com.facebook.drawee.view.SimpleDraweeView
import com.obvovik.base.event.AppEventBus
import com.obvovik.base.event.SimpleEventHandler
import com.obvovik.lanling.R
import com.obvovik.lanling.event.videocall.VideoCallInvitedCheckEvent
import com.obvovik.lanling.event.videocall.VideoCallInvitedResultEvent
import com.obvovik.lanling.feature.videocall.fragment.InvitedAcceptClickListener
import com.obvovik.lanling.feature.videocall.fragment.InvitedRefuseClickListener
import com.uc.webview.export.internal.utility.a_2
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The free video-call trial invitation the main screen's check finds (argument "info", the check's
 * InvitedStatus): the woman invited to talk. Accept calls her, the close button refuses; the dialog
 * goes once the server has the answer. isShowVideoCallTopTip shows the tip line.
 */
class VideoCallInvitedDialogFragment : BaseDialogFragment2() {
    /**
     * A fresh object for each dialog. Only result events carrying this exact tag close it, so a
     * result for another dialog's request is ignored.
     */
    val requestTag = Any()
    var sceneId = ""
    var isShowVideoCallTopTip = true
    /**
     * This is null when the argument is absent or is not an InvitedStatus. In that case the avatar
     * and name keep whatever the layout gives them.
     */
    val invitedInfo get() = arguments?.getSerializable("info") as? VideoCallInvitedCheckEvent.InvitedStatus

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_TITLE, com.tangyu.yutian.R.style.DialogFullScreenDimStyle)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.dialog_video_call_invite, container, false)

    override fun initBind(view: View, savedInstanceState: Bundle?) {
        invitedInfo?.femaleUser?.let {
            view.findViewById<SimpleDraweeView>(R.id.invite_avatar).setImageURI(it.avatar)
            view.findViewById<TextView>(R.id.invite_name).text = it.name
        }
        // This flag is read only here, at bind time. It must be set before the view is built;
        // changing it later does not show or hide the line.
        view.findViewById<View>(R.id.invite_top_tip).visibility = if (isShowVideoCallTopTip) View.VISIBLE else View.GONE
        a_2.a(view.findViewById(R.id.invite_call), InvitedAcceptClickListener(this))
        a_2.a(view.findViewById(R.id.invite_close), InvitedRefuseClickListener(this))
        AppEventBus.bindContainerAndHandler(this, ResultHandler(this))
    }

    /** The server has the user's answer: the invitation is done with. */
    internal class ResultHandler(private val fragment: VideoCallInvitedDialogFragment) : SimpleEventHandler() {
        @Subscribe(threadMode = ThreadMode.MAIN)
        fun onEvent(event: VideoCallInvitedResultEvent) {
            if (event.isNotFromThisRequestTag(fragment.requestTag)) return
            fragment.dismissDialog()
        }
    }

    companion object {
        const val TAG = "VideoCallInviteDialog"
    }
}
