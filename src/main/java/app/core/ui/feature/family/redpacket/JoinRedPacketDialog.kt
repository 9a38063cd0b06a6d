package app.core.ui.feature.family.redpacket

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.obvovik.lanling.event.family.CheckFamilyJoinRedPacketEvent

/** The red packet a newcomer to familyId gets on joining: its title and coins. */
class JoinRedPacketDialog : DialogFragment() {
    var familyId: String = ""
    var event: CheckFamilyJoinRedPacketEvent? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext()).setTitle(event?.title).setMessage("${event?.coin ?: 0}")
            .setPositiveButton(android.R.string.ok, null).create()
}
