package app.base.main.feature.live

/**
 * What a live room's bottom bar sends its chat with: the IM chat room of the room, and where the
 * messages come from; enabled once the room's chat room is known.
 */
class ChatRoomMessenger {
    var enabled = false
    var imRoomId = ""
    var from = ""
}
