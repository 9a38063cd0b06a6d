package com.obvovik.lanling.feature.room.fragment

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import app.base.dialog.BaseDialogFragment
import com.obvovik.lanling.feature.conversation.data.ConversationListData

/** The room's private-chat button: how many messages wait unread in the user's conversations. */
class RoomChatUsersDialog : BaseDialogFragment() {
    override fun a(savedInstanceState: Bundle?): Dialog = AlertDialog.Builder(requireContext())
        .setTitle("私聊")
        .setMessage("未读消息" + ConversationListData.getInstance().unreadCount + "条")
        .create()

    companion object {
        const val TAG = "RoomChatUsersDialog"
    }
}
