/*
 * Shows the outcome of opening a red packet. It displays the sender's avatar and name, the server
 * message with the amount enlarged for flags 0 and 3, and a detail link and an action button whose
 * visibility and text depend on the flag and on whether the user is the current user. The action
 * button closes this dialog and opens RedPacketSendDialogFragment, while the close button and the
 * detail link only dismiss. show adds the dialog only when no instance is already attached, and
 * logs otherwise.
 */
package app.family.redpacket.dialog

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.RelativeSizeSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.TextView
import androidx.emoji.widget.EmojiTextView
import androidx.fragment.app.FragmentManager
import app.base.dialog.BaseDialogFragment2
import app.image.AvatarBinder
import core.util.log.AppLogEvent
import com.tangyu.yutian.R
import com.uc.webview.export.internal.utility.a_2
import com.obvovik.base.model.User
import com.obvovik.lanling.feature.family.model.redpacket.RedPacketModel
import com.obvovik.lanling.log.AppLogClient
import com.obvovik.lanling.view.UserAvatarDraweeView

class RedPacketOpenDialogFragment : BaseDialogFragment2() {

    companion object {
        val TAG = RedPacketOpenDialogFragment::class.java.simpleName

        fun show(fragmentManager: FragmentManager, user: User, redPacketModel: RedPacketModel, redPacketId: String) {
            // An existing result dialog blocks a second one. The log records it together with any
            // RedPacketDialogFragment still present.
            if (fragmentManager.findFragmentByTag(TAG) != null) {
                val event = AppLogEvent("redPacketOpenDialogFragment")
                event.put("openDialog", fragmentManager.findFragmentByTag(TAG))
                event.put("dialog", fragmentManager.findFragmentByTag(RedPacketDialogFragment.TAG))
                AppLogClient.getInstance().log(event)
            } else {
                val bundle = Bundle()
                bundle.putSerializable("user", user)
                bundle.putString("key_red_packet_id", redPacketId)
                // The model is stored as a Serializable and cast back in onViewCreated.
                bundle.putSerializable("key_red_packet_info", redPacketModel)
                val dialog =
                    RedPacketOpenDialogFragment()
                dialog.arguments = bundle
                dialog.show(fragmentManager, TAG)
            }

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.DialogFullScreenDimStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.family_red_packet_open_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        (arguments?.getSerializable("user") as? User)?.let { user ->
            (arguments?.getSerializable("key_red_packet_info") as? RedPacketModel)?.let { model ->
                requireView().findViewById<UserAvatarDraweeView>(R.id.avatar).let {
                    AvatarBinder.display(
                        it,
                        user,
                        72,
                        circle = true,
                        borderWidth = 1,
                        borderColor = R.color.red_packet_dialog_avatar_boarder
                    )
                }
                requireView().findViewById<EmojiTextView>(R.id.name).apply {
                    text = getString(R.string.family_red_packet_name_prefix, user.remark)
                }
                requireView().findViewById<TextView>(R.id.title).apply {
                    // Only the first occurrence of the amount's text is enlarged. For example, if
                    // the amount renders as "50" and the message is "Got 50 coins", the start is 4
                    // and the span covers indices 4 to 6 at 1.5 times the size.
                    text = if (model.flag == 0 || model.flag == 3) {
                        val flag = model.message
                        val amount = model.amount.toString()
                        SpannableString(flag).also {
                            val start = flag.indexOf(amount)
                            // the amount may be missing from the message text
                            if (start >= 0) {
                                it.setSpan(
                                    RelativeSizeSpan(1.5f),
                                    start,
                                    start + amount.length,
                                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                                )
                            }
                        }
                    } else {
                        model.message
                    }
                }
                requireView().findViewById<TextView>(R.id.detail_desc).apply {
                    // Flag 4 hides the detail link. Every other flag shows it.
                    visibility = if (model.flag == 4) View.GONE else View.VISIBLE
                }
                requireView().findViewById<Button>(R.id.button).apply {
                    // INVISIBLE keeps the button's space in the layout. Together with the disabled
                    // state below, this means the current user's own packet offers no send action.
                    visibility = if (user.isSelf) View.INVISIBLE else View.VISIBLE
                }
                requireView().findViewById<Button>(R.id.button).apply {
                    isEnabled = !user.isSelf
                }
                requireView().findViewById<Button>(R.id.button).apply {
                    // Flags 0 and 3 give the success text, 4 gives the not-member text, and any
                    // other value gives the send-red-packet text.
                    text = when (model.flag) {
                        0, 3 -> {
                            getString(R.string.family_red_packet_open_dialog_button_success)
                        }
                        4 -> {
                            getString(R.string.family_red_packet_open_dialog_button_not_member)
                        }
                        else -> getString(
                            R.string.family_red_packet_open_dialog_button_send_red_packet)
                    }
                }

            }
        }
        a_2.a(requireView().findViewById<FrameLayout>(R.id.root_bg)) {
        }
        a_2.a(requireView().findViewById<ImageButton>(R.id.close)) {
            dismissAllowingStateLoss()
        }
        a_2.a(requireView().findViewById<Button>(R.id.button)) {
            // Acts only when the button is enabled, which is never for the current user's own
            // packet.
            if (it.isEnabled) {
                dismissAllowingStateLoss()
                activity?.apply {
                    // Opens the send dialog on the activity's manager, because this fragment is
                    // being dismissed. It passes an empty other id and uses the send dialog's own
                    // TAG as the "from" value.
                    RedPacketSendDialogFragment.show(
                        supportFragmentManager,
                        "",
                        RedPacketSendDialogFragment.TAG
                    )
                }
            }
        }
        // The detail link only dismisses this dialog.
        a_2.a(requireView().findViewById<TextView>(R.id.detail_desc)) {
            dismissAllowingStateLoss()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
