/*
 * Opens the voice-call floating window for the given user, carrying the call timer over when that
 * timer is on screen.
 */
package app.lorsafen.call

import android.view.View
import android.widget.Chronometer
import app.core.callback.ValueConsumer
import com.obvovik.base.model.User
import com.obvovik.lanling.R
import com.obvovik.lanling.feature.lorsafen.VoiceCallFloatWindowManager

class FloatWindowShower<T : User>(private val chronometer: Chronometer,
                                  private val presenter: LorsaFenCallViewController) : ValueConsumer<User?> {
    override fun accept(user: User?) {
        val timeTextView = presenter.activity.findViewById<Chronometer>(R.id.voice_time)
        // The held chronometer's base is passed only when the voice_time view is found and
        // visible; otherwise -1 goes in place of that base.
        if (timeTextView != null &&
                timeTextView.visibility == View.VISIBLE) {
            VoiceCallFloatWindowManager.instance.showFloatWindow(presenter.activity, chronometer.base, true, user)
        } else {
            VoiceCallFloatWindowManager.instance.showFloatWindow(presenter.activity, -1, true, user)
        }
    }
}
