/*
 * Lists the members of the activity-shared RoomViewModel's downSeatInfo as they are when the
 * dialog is built. The title counts them, and a tap posts RoomClickDownSeatEvent with that
 * member's user.
 */
package com.obvovik.lanling.feature.room.fragment

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import app.base.dialog.BaseDialogFragment
import app.room.state.RoomViewModel
import com.obvovik.lanling.event.room.RoomClickDownSeatEvent

/** The room's members who are not on a seat (the room's downSeatInfo); a tap opens one's panel. */
class RoomOnlineUsersDialog : BaseDialogFragment() {
    override fun a(savedInstanceState: Bundle?): Dialog {
        // With no downSeatInfo yet, members is empty, so the title reads 0 and no rows show.
        val members = ViewModelProvider(requireActivity()).get(RoomViewModel::class.java).downSeatInfo.value?.members.orEmpty()
        return AlertDialog.Builder(requireContext())
            .setTitle("在线" + members.size + "人")
            .setItems(members.map { it.user.name }.toTypedArray()) { _, which -> RoomClickDownSeatEvent(members[which].user).post() }
            .create()
    }

    companion object {
        /**
         * Passes roomId under room_id and shows the dialog with the tag RoomOnlineUsersDialog.
         */
        fun show(fragmentManager: FragmentManager, roomId: String) {
            RoomOnlineUsersDialog().apply { arguments = Bundle().apply { putString("room_id", roomId) } }
                .show(fragmentManager, "RoomOnlineUsersDialog")
        }
    }
}
