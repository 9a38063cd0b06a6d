package conversation.item

import `in`.srain.cube.request.JsonData

/** A chat room row from the server's mix list: its name, avatar and the latest messages that slide by. */
class ChatRoomItemData(jsonData: JsonData) : ConversationItem() {
    val chatRoomId: String = jsonData.optString("chatRoomId")
    val name: String = jsonData.optString("name")
    val avatar: String = jsonData.optString("avatar")
    val messageList: List<String> = jsonData.optJson("messages").let { list -> (0 until list.length()).map { list.optString(it) } }

    override fun isSameItem(other: ConversationItem) = other is ChatRoomItemData && chatRoomId == other.chatRoomId

    override fun getViewType() = 6
}
