/*
 * Shows each IM room error string as a toast, but only while the fragment is resumed, so errors
 * that arrive in the background are dropped, not queued.
 */
package app.live.room.click

import androidx.lifecycle.Lifecycle
import com.obvovik.lanling.feature.live.fragment.LiveRoomPlayerFragment
import androidx.lifecycle.Observer
import base.toast.ToastManager

class ImRoomObserver<T>(private val fragment: LiveRoomPlayerFragment) : Observer<T> {
    override fun onChanged(it: T) {
        val error = it as String
        if (fragment.lifecycle.currentState == Lifecycle.State.RESUMED) {
            ToastManager.getInstance().showToast(error, true)
        }
    }
}
