/*
 * A plain AlertDialog with the room's name as its title and the room's id, owner name and
 * announcement as its message.
 */
package d.a.a.a.v0.voiceroom

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import app.base.dialog.BaseDialogFragment
import app.room.state.RoomViewModel

/** The room's card (tap on its name): name, id, owner and announcement of the room loaded. */
class RoomInfoDialogFragment : BaseDialogFragment() {
    var roomId: String? = null

    override fun a(savedInstanceState: Bundle?): Dialog {
        // The room is read once from the activity's RoomViewModel when the dialog is built; later
        // changes do not reach a dialog already open.
        val room = ViewModelProvider(requireActivity()).get(RoomViewModel::class.java).room.value
        return AlertDialog.Builder(requireContext())
            .setTitle(room?.roomInfo?.name)
            .setMessage("ID：" + roomId + "\n房主：" + room?.ownerInfo?.user?.name + "\n" + room?.roomInfo?.announcement.orEmpty())
            .create()
    }

    companion object {
        const val TAG = "RoomInfoDialogFragment"
    }
}
