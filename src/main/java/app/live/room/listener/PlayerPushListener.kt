/*
 * Forwards push-stream results to the player view model, passing only "add_task_failed" to
 * pushStreamError and ignoring every other action.
 */
package app.live.room.listener

import com.obvovik.lanling.feature.live.vm.LivePlayerViewModel
import com.obvovik.lanling.live.PushStream

class PlayerPushListener(private val viewModel: LivePlayerViewModel) : PushStream.Callback {

    override fun onResult(action: String) {
        if (action == "add_task_failed") {
            viewModel.pushStreamError.b("add_task_failed")
        }
    }
}
