package com.obvovik.lanling.feature.room.fragment

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import app.base.dialog.BaseDialogFragment

/**
 * The room's game panel (game emojis, AVRoomGameDynamicEmojiEvent). The first commit names no
 * address the emojis come from, so the panel has none to offer.
 */
class AVRoomGameDialog2 : BaseDialogFragment() {
    override fun a(savedInstanceState: Bundle?): Dialog = AlertDialog.Builder(requireContext())
        .setTitle("小游戏")
        .create()
}
