/*
 * Collects a red packet's coin amount, count and wish, and sends them with SendRedPacketTask. When
 * the view is created, it requests a basic prompt. RedPacketSendEventHandler turns that prompt
 * into the hints of the three fields, and those hints become the values sent for any field left
 * empty. The send button disables itself after a tap. The handler re-enables it when a send result
 * or an error with this fragment's requestTag arrives, and closes the dialog on success.
 */
package app.family.redpacket.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageButton
import androidx.fragment.app.FragmentManager
import app.base.dialog.BaseDialogFragment2
import app.font.ApiUrls
import com.tangyu.yutian.R
import com.uc.webview.export.internal.utility.a_2
import com.obvovik.base.event.AppEventBus
import com.obvovik.base.net.request.JsonEventRequest
import com.obvovik.lanling.R.id
import com.obvovik.lanling.event.family.redpacket.RedPacketBasicPromptEvent

class RedPacketSendDialogFragment : BaseDialogFragment2() {

    companion object {
        val TAG = RedPacketSendDialogFragment::class.java.simpleName

        /**
         * Unlike the other red packet dialogs, this one is shown without checking whether one is
         * already attached.
         */
        fun show(fragmentManager: FragmentManager, otherId: String, from: String) {
            val bundle = Bundle()
            bundle.putString("key_red_packet_other_id", otherId)
            bundle.putString("from", from)
            val dialog =
                RedPacketSendDialogFragment()
            dialog.arguments = bundle
            dialog.show(fragmentManager, TAG)
        }
    }

    /**
     * Tags both the prompt request and the send task, so the handler reacts only to this
     * instance's replies.
     */
    val requestTag = Any()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.DialogFullScreenDimStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.family_red_packet_send_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        a_2.a(requireView().findViewById<FrameLayout>(R.id.root_bg)) {
        }
        a_2.a(requireView().findViewById<ImageButton>(R.id.close)) {
            dismissAllowingStateLoss()
        }
        a_2.a(requireView().findViewById<Button>(R.id.send_button)) {
            if (it.isEnabled) {
                // An empty field falls back to its hint, which is filled in from the server
                // prompt. For example, an empty coin field whose hint is "100" sends "100".
                val amount = requireView().findViewById<EditText>(R.id.coin_amount_edit_text).let {
                    it.text
                }.run {
                    if (isEmpty()) {
                        requireView().findViewById<EditText>(R.id.coin_amount_edit_text).let {
                            it.hint
                        }
                    } else this
                }
                val count = requireView().findViewById<EditText>(R.id.amount_edit_text).let {
                    it.text
                }.run {
                    if (isEmpty()) {
                        requireView().findViewById<EditText>(R.id.amount_edit_text).let {
                            it.hint
                        }
                    } else this
                }
                val wish = requireView().findViewById<EditText>(R.id.title_edit_text).let {
                    it.text
                }.run {
                    if (isEmpty()) {
                        requireView().findViewById<EditText>(R.id.title_edit_text).let {
                            it.hint
                        }
                    } else this
                }

                // The send happens only when the fragment is attached to an activity and the other
                // id argument exists. The id may be the empty string passed by the result dialog.
                activity?.apply {
                    arguments?.getString("key_red_packet_other_id")?.let {
                        SendRedPacketTask(
                            requestTag,
                            it,
                            amount.toString(),
                            count.toString(),
                            wish.toString()
                        ).send()
                    }
                }

                // The button stays disabled until RedPacketSendEventHandler re-enables it on a
                // SendRedPacketEvent or an ErrorMessageEvent carrying this requestTag.
                it.isEnabled = false
            }
        }
        // The handler is bound before the prompt request below is enqueued, so it is already in
        // place when that reply is delivered.
        AppEventBus.bindContainerAndHandler(this, RedPacketSendEventHandler(this))


        // The prompt is requested again on every view creation. Its reply only sets the hints and
        // leaves typed text alone.
        JsonEventRequest(
            requestTag,
            RedPacketBasicPromptEvent::class.java
        ).apply {
            requestData.requestUrl = ApiUrls.RED_PACKET_BASIC_PROMPT
        }.enqueue()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
