/*
 * Handles the two buttons of the download progress dialog: index 0 only closes the dialog and
 * leaves the download running, while index 1 also cancels the task and clears every notification.
 */
package app.upgrade

import android.content.DialogInterface

import d.k.a.k.a_2 as a

class ButtonClickListener(
    private val index: Int,
    private val manager: UpgradeManager
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when(index) {
            0 -> {
                a.a(dialog, which)
                manager.dismissProgressDialog()
            }
            1 -> {
                a.a(dialog, which)
                manager.progressDialog?.dismiss()
                manager.downloadTask?.cancel()
                manager.notificationManager?.cancelAll()
            }
            else -> throw NullPointerException()
        }
    }
}
