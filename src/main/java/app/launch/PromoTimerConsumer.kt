package app.launch

import androidx.lifecycle.Lifecycle
import com.obvovik.lanling.feature.launch.activity.LaunchActivity
import io.reactivex.functions.Consumer

/**
 * The promoting image's time is up: go on now, or, while the screen is not started, mark the jump
 * pending for onStart.
 */
class PromoTimerConsumer(private val activity: LaunchActivity) : Consumer<Long> {
    override fun accept(ignored: Long) {
        if (activity.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            activity.jumpToMain()
        } else {
            activity.pendingJump = true
        }
    }
}
