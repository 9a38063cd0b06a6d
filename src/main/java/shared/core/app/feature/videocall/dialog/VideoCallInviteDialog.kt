package shared.core.app.feature.videocall.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.base.dialog.BaseDialogFragment2
import app.chat.dialog.CallOutDialogFragment
import com.facebook.drawee.view.SimpleDraweeView
import com.obvovik.base.model.User
import com.obvovik.lanling.R
import com.obvovik.lanling.event.videocall.VideoCallInvitedCheckEvent
import `in`.srain.cube.request.JsonData

/**
 * A waiting video-call invitation (argument "info", the check's InvitedStatus): the inviter's
 * avatar and name; "call" opens the call-out dialog to the inviter, the close button dismisses.
 * sceneId is sent as the call's "from" when set; isShowVideoCallTopTip shows the tip line.
 */
class VideoCallInviteDialog : BaseDialogFragment2() {
    var sceneId = ""
    var isShowVideoCallTopTip = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_TITLE, com.tangyu.yutian.R.style.DialogFullScreenDimStyle)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.dialog_video_call_invite, container, false)

    override fun initBind(view: View, savedInstanceState: Bundle?) {
        val info = arguments?.getSerializable("info") as? VideoCallInvitedCheckEvent.InvitedStatus ?: return
        view.findViewById<SimpleDraweeView>(R.id.invite_avatar).setImageURI(info.avatar)
        view.findViewById<TextView>(R.id.invite_name).text = info.nickname
        view.findViewById<View>(R.id.invite_top_tip).visibility = if (isShowVideoCallTopTip) View.VISIBLE else View.GONE
        view.findViewById<View>(R.id.invite_close).setOnClickListener { dismissDialog() }
        view.findViewById<View>(R.id.invite_call).setOnClickListener {
            val inviter = User.fromJson(JsonData.newMap().apply {
                put("id", info.uid)
                put("name", info.nickname)
                put("avatar", info.avatar)
            })
            CallOutDialogFragment.show(parentFragmentManager, inviter, sceneId.ifEmpty { "video_call_invite" })
            dismissDialog()
        }
    }

    companion object {
        const val TAG = "VideoCallInviteDialog"
    }
}
