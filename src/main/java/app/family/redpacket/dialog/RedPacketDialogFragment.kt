/*
 * Shows a red packet from another user: their avatar, their remark as the name, and the packet
 * title. It also holds the open button that asks the server to open the packet. The request
 * carries this instance's requestTag. RedPacketDialogEventHandler reads the reply and calls
 * openFromEvent, which replaces this dialog with RedPacketOpenDialogFragment. The fragment and its
 * handler share lastRequestTime: the tap stamps it and an error clears it. show opens nothing
 * while either red packet dialog is already attached.
 */
package app.family.redpacket.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.emoji.widget.EmojiTextView
import androidx.fragment.app.FragmentManager
import app.base.dialog.BaseDialogFragment2
import app.font.ApiUrls
import app.image.AvatarBinder
import com.obvovik.base.net.request.JsonEventRequest
import core.util.log.AppLogEvent
import com.tangyu.yutian.R
import com.uc.webview.export.internal.utility.a_2
import com.obvovik.base.event.AppEventBus
import com.obvovik.base.model.User
import com.obvovik.lanling.event.family.redpacket.OpenRedPacketEvent
import com.obvovik.lanling.log.AppLogClient
import com.airbnb.lottie.LottieAnimationView
import com.obvovik.lanling.view.UserAvatarDraweeView

class RedPacketDialogFragment : BaseDialogFragment2() {

    companion object {
        /**
         * Tag under which the dialog is added. Both show methods check for it and log it.
         */
        val TAG = RedPacketDialogFragment::class.java.simpleName

        fun show(fragmentManager: FragmentManager, messageId: String, user: User, redPacketTitle: String,
                 redPacketId: String, from: String) {
            // Shows the dialog only when neither this dialog nor the open-result dialog is found
            // in the manager. This stops two red packet dialogs from stacking.
            if (fragmentManager.findFragmentByTag(RedPacketOpenDialogFragment.TAG) == null
                && fragmentManager.findFragmentByTag(TAG) == null
            ) {
                // The "user", "key_red_packet_id" and "key_red_packet_title" keys are read back in
                // onViewCreated and openFromEvent.
                val bundle = Bundle()
                bundle.putSerializable("user", user)
                bundle.putString("message_id", messageId)
                bundle.putString("key_red_packet_id", redPacketId)
                bundle.putString("key_red_packet_title", redPacketTitle)
                bundle.putString("from", from)
                val dialog = RedPacketDialogFragment()
                dialog.arguments = bundle
                dialog.show(fragmentManager, TAG)
            } else {
                // Logs whichever of the two fragments was found. The other entry may be null.
                val event = AppLogEvent("redPacketDialogShowFailure")
                event.put("openDialog", fragmentManager.findFragmentByTag(RedPacketOpenDialogFragment.TAG))
                event.put("dialog", fragmentManager.findFragmentByTag(TAG))
                AppLogClient.getInstance().log(event)
            }

        }

        /**
         * An Int compared against Long millisecond differences, both in the tap block and in the
         * event handler.
         */
        val THROTTLE_MILLIS = 667

        /**
         * Dismisses this dialog first. Then, only when the fragment is still attached to an
         * activity and its arguments hold both a User and a packet id, it shows the result dialog
         * on the activity's manager, so the result dialog does not depend on the dismissed
         * fragment. The reply's model becomes the result dialog's content.
         */
        fun openFromEvent(fragment: RedPacketDialogFragment, event: OpenRedPacketEvent) {
            fragment.dismissAllowingStateLoss()
            fragment.activity?.apply {
                (fragment.arguments?.getSerializable("user") as? User)?.let { user ->
                    fragment.arguments?.getString("key_red_packet_id")?.let { id ->
                        RedPacketOpenDialogFragment.show(this.supportFragmentManager, user, event.model, id)
                    }
                }

            }
        }
    }

    /**
     * A fresh object for each instance. It is passed to the open request and compared by the
     * handler, so replies meant for another instance are ignored.
     */
    val requestTag = Any()
    /**
     * Epoch milliseconds of the last accepted tap. It is 0 before any tap and again after an error
     * event.
     */
    var lastRequestTime: Long = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.DialogFullScreenDimStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.family_red_packet_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        (arguments?.getSerializable("user") as? User)?.let { user ->
            arguments?.getString("key_red_packet_title")?.let { redPacketTitle ->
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
                    // Formats the user's remark into the name prefix string resource.
                    text = getString(R.string.family_red_packet_name_prefix, user.remark)
                }
                requireView().findViewById<TextView>(R.id.title).apply {
                    text = redPacketTitle
                }
            }
        }
        requireView().findViewById<LottieAnimationView>(R.id.open_button).let {
            a_2.a(it) {
                // Taps within 667 ms of the last accepted one are ignored. An accepted tap stamps
                // the time, disables the button until an error event re-enables it and asks to
                // open the packet.
                if (System.currentTimeMillis() - lastRequestTime >= THROTTLE_MILLIS) {
                    lastRequestTime = System.currentTimeMillis()
                    it.isEnabled = false
                    // The reply arrives as an OpenRedPacketEvent or an ErrorMessageEvent, both
                    // carrying this requestTag.
                    JsonEventRequest(requestTag, OpenRedPacketEvent::class.java).apply {
                        requestData.requestUrl = ApiUrls.OPEN_RED_PACKET_URL
                        requestData.addQueryData("redPacketId", arguments?.getString("key_red_packet_id"))
                    }.enqueue()
                }

            }
        }
        a_2.a(requireView().findViewById<ImageButton>(R.id.close)) {
            dismissAllowingStateLoss()
        }
        // Pairs this fragment with a handler that reads its requestTag, its lastRequestTime and
        // its view. The view lookups come after this point in onViewCreated, so the view already
        // exists when the handler is created.
        AppEventBus.bindContainerAndHandler(this, RedPacketDialogEventHandler(this))
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
