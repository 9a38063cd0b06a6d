/*
 * Shows each observed string value as a toast through ToastManager.
 */
package app.live.room.ui.listener

import base.toast.ToastManager

object ChatRoomSubscriber: androidx.lifecycle.Observer<String> {
    override fun onChanged(t: String?) {
        ToastManager.getInstance().show(t, true)
    }
}
