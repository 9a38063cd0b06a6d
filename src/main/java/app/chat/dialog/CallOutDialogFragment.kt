/*
 * Shows a full-screen dialog offering video and voice calls to one user, then relabels those
 * buttons and binds their clicks once a pre-call check answers. show() puts the user and source
 * into the arguments. initViews copies them into the companion's shared currentUser and
 * fromSource, sends the check request for the user's uid and registers CallOutEventHandler on
 * AppEventBus. When that handler gets a PreCallCheckEvent it calls bindCallButtons, so click
 * actions are bound only after the response arrives. The companion fields are also read by the
 * handler and both call callbacks, so they hold whatever the last initialised dialog wrote.
 */
package app.chat.dialog

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.RelativeSizeSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.FragmentManager
import com.tangyu.yutian.R
import com.uc.webview.export.internal.utility.a_2
import com.obvovik.base.event.AppEventBus
import com.obvovik.base.model.User
import com.obvovik.base.net.request.JsonEventRequest
import com.obvovik.lanling.event.videocall.PreCallCheckEvent
import com.obvovik.lanling.feature.chat.fragment.CancelClickAction
import com.obvovik.lanling.feature.chat.fragment.VideoCallBlockedClickAction
import com.obvovik.lanling.feature.chat.fragment.VideoCallClickAction
import com.obvovik.lanling.feature.chat.fragment.VoiceCallBlockedClickAction
import com.obvovik.lanling.feature.chat.fragment.VoiceCallClickAction
import app.font.ApiUrls
import app.base.dialog.BaseDialogFragment

class CallOutDialogFragment : BaseDialogFragment() {

    override fun initViews(contentView: View, savedInstanceState: Bundle?) {

        // The user and the source must both be present. If either is missing, the companion fields
        // keep their previous values and no pre-call check is requested for this dialog.
        arguments?.let {
            (it.getSerializable("key_user") as? User)?.let { user ->
                currentUser = user
                it.getString("from")?.let { from ->
                    fromSource = from
                    user.uid?.let { uid ->
                        val request = JsonEventRequest(Any(), PreCallCheckEvent::class.java)
                        request.requestData.setRequestUrl(ApiUrls.PRE_CALL_CHECK)
                        request.requestData.addQueryData("toUid", uid)
                        request.enqueue()
                    }
                }
            }
        }

        // The handler receives both the pre-call check response and CheckIntimacyEvent for this
        // dialog.
        AppEventBus.bindContainerAndHandler(this, CallOutEventHandler(this))

        // These are interim labels without click actions; bindCallButtons replaces them with
        // labels that include each call type's description.
        requireView().findViewById<AppCompatTextView>(R.id.video_call).setText(R.string.chat_call_action_menu_video)
        requireView().findViewById<AppCompatTextView>(R.id.voice_call).setText(R.string.call_title)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val style = R.style.DialogFullScreenDimStyle
        setStyle(STYLE_NO_TITLE, style)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.chat_call_out_dialog, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        val TAG: String = CallOutDialogFragment::class.java.simpleName

        val LOCK = Any()

        var currentUser: User? = null
        var fromSource: String? = null

        /**
         * Reuses a dialog already registered under TAG, replacing its arguments, and calls show
         * only when it is not yet added, so repeated calls don't stack dialogs. If that dialog is
         * already showing, this method does not re-run initViews for the new arguments.
         */
        fun show(fragmentManager: FragmentManager, user: User, from: String) {

            val bundle = Bundle().apply {
                putSerializable("key_user", user)
                // Stored with putSerializable but read back with getString in initViews; a String
                // value satisfies both.
                putSerializable("from", from)
            }

            (fragmentManager.findFragmentByTag(TAG) as? CallOutDialogFragment
                    ?: CallOutDialogFragment()).apply {
                arguments = bundle
                if (!isAdded) show(fragmentManager, TAG)
            }
        }

        /**
         * Builds each label as the a_2.h text followed by the event's description in parentheses,
         * with the parenthesised part drawn smaller. Then it picks the normal or blocked click
         * action for each call type from the event's blocked flags. The dialog's view must exist,
         * because requireView throws otherwise.
         */
        fun bindCallButtons(dialog: CallOutDialogFragment, event: PreCallCheckEvent) {
            val videoCallStr = a_2.h(R.string.chat_call_action_menu_video)
            val videoCallSpannableString = SpannableString("$videoCallStr (${event.videoCall.desc})").apply {
                // The span starts right after the base label. For example, a 5-character label and
                // a 4-character desc give a 12-character string, so indices 5 to 12 (the space,
                // the parentheses and the desc) are drawn at 75% size.
                setSpan(RelativeSizeSpan(0.75f), videoCallStr.length, length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
            }

            val voiceCallStr = a_2.h(R.string.chat_call_action_menu_voice)
            val voiceCallSpannableString = SpannableString("$voiceCallStr (${event.voiceCall.desc})").apply {
                setSpan(RelativeSizeSpan(0.75f), voiceCallStr.length, length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
            }

            val videoCall = dialog.requireView().findViewById<TextView>(R.id.video_call).apply {
                text = videoCallSpannableString
            }

            val voiceCall = dialog.requireView().findViewById<TextView>(R.id.voice_call).apply {
                text = voiceCallSpannableString
            }

            a_2.a(dialog.requireView().findViewById<TextView>(R.id.cancel), CancelClickAction(dialog))

            // Each button gets exactly one action: the blocked variant when the response marks
            // that call type as blocked.
            if (!event.videoCall.blocked) {
                a_2.a(videoCall, VideoCallClickAction)
            } else {
                a_2.a(videoCall, VideoCallBlockedClickAction)
            }

            if (!event.voiceCall.blocked) {
                a_2.a(voiceCall, VoiceCallClickAction)
            } else {
                a_2.a(voiceCall, VoiceCallBlockedClickAction)
            }
        }
    }
}
