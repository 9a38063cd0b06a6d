package app.live.room.ui.listener

import base.toast.ToastManager

object ChatRoomSubscriber: j1.q.s<String> {
    override fun a(t: String?) {
        // Each emitted string, null included, goes straight to the toast.
        ToastManager.getInstance().show(t, true)
    }
}
