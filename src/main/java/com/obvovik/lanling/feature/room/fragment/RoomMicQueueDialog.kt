/*
 * Reads the room once, when the dialog is built, from the RoomViewModel shared with the activity.
 * Each row names a seat and who sits on it, and a tap posts RoomClickSeatEvent with that seat and
 * its number.
 */
package com.obvovik.lanling.feature.room.fragment

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import app.base.dialog.BaseDialogFragment
import app.room.state.RoomViewModel
import com.obvovik.lanling.event.room.RoomClickSeatEvent

/** The room's seats to ask for (its mic queue): the seats with who sits on each; a free one is asked for. */
class RoomMicQueueDialog : BaseDialogFragment() {
    override fun a(savedInstanceState: Bundle?): Dialog {
        // value is null before a room has loaded; the title then counts 0 waiting and the list is
        // empty.
        val room = ViewModelProvider(requireActivity()).get(RoomViewModel::class.java).room.value
        val seats = room?.seatList.orEmpty()
        // Rows are numbered from 1, so seatNum 0 reads "1号麦". `which` indexes the same seats list
        // the rows were built from, so a row and its seat stay matched.
        return AlertDialog.Builder(requireContext())
            .setTitle("排麦" + (room?.roomInfo?.waitNumber ?: 0) + "人")
            .setItems(seats.map { seat -> "${seat.seatNum + 1}号麦 " + (if (seat.user.isNobody) "空" else seat.user.name) }.toTypedArray()) { _, which ->
                RoomClickSeatEvent(seats[which], seats[which].seatNum).post()
            }
            .create()
    }

    companion object {
        /**
         * Puts roomId under room_id in the arguments and shows the dialog with the tag
         * RoomMicQueueDialog.
         */
        fun show(fragmentManager: FragmentManager, roomId: String) {
            RoomMicQueueDialog().apply { arguments = Bundle().apply { putString("room_id", roomId) } }
                .show(fragmentManager, "RoomMicQueueDialog")
        }
    }
}
