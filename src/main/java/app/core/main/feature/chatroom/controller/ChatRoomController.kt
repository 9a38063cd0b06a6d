package app.core.main.feature.chatroom.controller

/**
 * What the chat-room screen asks of its controller as the activity's life runs.
 */
interface ChatRoomController {
    fun onDestroy()

    /** True when the controller consumed the back press (e.g. closed a panel). */
    fun onBackPressed(): Boolean

    fun onStop()
}
