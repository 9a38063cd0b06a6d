package com.obvovik.lanling.feature.room.controller

import com.obvovik.lanling.feature.view.weight.dialog.LanLingNormalDialog

/** The announcement dialog's buttons: its confirm only closes it. */
internal class RoomViewControllerInitBind6Action : LanLingNormalDialog.DialogActionListenerAdapter()
