/*
 * Forwards every push-stream result to the room view model's pushStreamAction. An
 * "add_task_failed" action also goes to pushStreamError.
 */
package app.live.room.listener

import com.obvovik.lanling.feature.live.vm.LiveRoomViewModel
import com.obvovik.lanling.live.PushStream

class RoomPushListener(private val viewModel: LiveRoomViewModel) : PushStream.Callback {

    override fun onResult(action: String) {
        viewModel.pushStreamAction.b(action)
        if (action == "add_task_failed") {
            viewModel.pushStreamError.b("add_task_failed")
        }
    }
}
