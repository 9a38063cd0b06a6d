/*
 * A one-button alert with a message. show puts the text into the arguments, and onCreateDialog
 * reads it back.
 */
package app.family.redpacket.dialog

import android.app.Dialog
import android.os.Bundle
import android.app.AlertDialog
import androidx.fragment.app.FragmentManager
import app.base.dialog.BaseDialogFragment2

/** Tells why a red packet was not sent (the server's message), with one button to close it. */
class RedPacketSendResultDialog : BaseDialogFragment2() {

    companion object {
        val TAG: String = RedPacketSendResultDialog::class.java.simpleName

        fun show(fragmentManager: FragmentManager, message: String) {
            RedPacketSendResultDialog().apply {
                // Keeping the text in the arguments lets a dialog the system recreates still show
                // it. When the text is missing, the alert has no message.
                arguments = Bundle().apply { putString("message", message) }
            }.show(fragmentManager, TAG)
        }
    }

    /**
     * The button has no listener, so a tap only closes the alert.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setMessage(arguments?.getString("message"))
            .setPositiveButton("知道了", null)
            .create()
}
