/*
 * An extension on PrizePushData that shows a PrizeDialog. The prize key and the payload text go
 * into the dialog's arguments, and PriorityDialogFragmentDecorator shows it with a fixed priority
 * of 90 under PrizeDialog.TAG.
 */
package com.obvovik.lanling.feature.serverpush.event

import android.os.Bundle
import com.obvovik.lanling.widget.prioritydialog.decorator.PriorityDialogFragmentDecorator
import core.app.main.feature.prize.PrizeDialog
import core.app.main.feature.push.prize.PrizePushData

internal fun PrizePushData.showPrizeDialogIfPossible() {
  val prizeKey = this.key
  val prizeJson = this.jsonData
  val args = Bundle().apply {
    putString("key_prize_key", prizeKey)
    // The JsonData is stored as its toString() text, so the dialog receives a string and not the
    // object.
    putString("key_prize_json_data", prizeJson.toString())
  }
  val prizeDialog = PrizeDialog().apply {
    arguments = args
  }
  PriorityDialogFragmentDecorator(
    prizeDialog,
    90,
    PrizeDialog.TAG
  ).show()
}
