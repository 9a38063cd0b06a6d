package app.launch

import com.obvovik.lanling.feature.launch.activity.LaunchActivity
import io.reactivex.functions.Consumer

/** A failed launch step shows nothing more: the launch goes on to the next screen. */
class LaunchError(private val activity: LaunchActivity) : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        error.printStackTrace()
        activity.scheduleJump()
    }
}
