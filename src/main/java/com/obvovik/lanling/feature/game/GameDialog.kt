/*
 * Asks the user to confirm a game invitation and, on yes, sends a chat message of type 1009
 * carrying the game id to toUid. show() packs both ids into the fragment arguments, and
 * onCreateDialog reads them back when the dialog is built.
 */
package com.obvovik.lanling.feature.game

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.chat.ChatToken
import app.chat.send.MessageSender

/**
 * Asks whether to invite the peer toUid to the game gameId; on yes the invitation goes to the peer
 * as a game message (type 1009 with the game's id).
 */
class GameDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // requireArguments throws if the dialog was created without arguments; show() always sets
        // them. A missing key gives "".
        val gameId = requireArguments().getString(KEY_GAME_ID) ?: ""
        val toUid = requireArguments().getString(KEY_TO_UID) ?: ""
        return AlertDialog.Builder(requireContext())
            .setMessage("邀请ta一起玩游戏？")
            .setPositiveButton("邀请") { _, _ ->
                val sender = MessageSender.create(ChatToken.forUid(toUid), "chat")
                // type and gameId are set on the sender before dispatch, since they make it a game
                // message rather than plain chat.
                sender.type = 1009
                sender.gameId = gameId
                sender.dispatch()
            }
            .setNegativeButton("取消", null)
            .create()
    }

    companion object {
        const val TAG = "GameDialog"
        private const val KEY_GAME_ID = "gameId"
        private const val KEY_TO_UID = "toUid"

        @JvmStatic
        fun show(manager: FragmentManager, gameId: String, toUid: String) {
            val dialog = GameDialog()
            dialog.arguments = Bundle().apply {
                putString(KEY_GAME_ID, gameId)
                putString(KEY_TO_UID, toUid)
            }
            // The dialog is added under TAG through the given manager.
            dialog.show(manager, TAG)
        }
    }
}
