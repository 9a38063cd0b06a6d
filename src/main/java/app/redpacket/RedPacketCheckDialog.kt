package app.redpacket

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import app.base.dialog.BaseDialogFragment
import com.obvovik.base.model.User
import com.obvovik.lanling.event.torvilin.TorviLinCheckResultEvent

/**
 * A red packet that may be opened: who sent it and its title (arguments user and checkResultEvent);
 * one that can't: who sent it and why not (arguments user and model).
 */
class RedPacketCheckDialog : BaseDialogFragment() {
    override fun a(savedInstanceState: Bundle?): Dialog {
        val user = arguments?.getSerializable("user") as User?
        val event = arguments?.getSerializable("checkResultEvent") as TorviLinCheckResultEvent?
        return AlertDialog.Builder(requireContext())
            .setTitle(user?.name)
            .setMessage(event?.redPacketTitle ?: (arguments?.getSerializable("model") as TorviLinCheckResultEvent.Model?)?.message)
            .setPositiveButton(android.R.string.ok, null)
            .create()
    }

    companion object {
        const val TAG = "RedPacketCheckDialog"
        /** The red packets whose check dialog was shown once already. */
        val shownRedPacketIds = HashSet<String>()
    }
}
