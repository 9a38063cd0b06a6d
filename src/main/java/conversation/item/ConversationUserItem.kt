package conversation.item

import app.db.entity.ConversationEntity
import app.image.ImageLoadParam
import app.im.conversation.ChatRoomService2
import com.obvovik.base.model.User
import com.obvovik.lanling.feature.chat.model.relationship.Intimacy
import core.app.main.feature.profile.symbol.model.SymbolItem
import d.a.d.message.LastContentWrapper
import `in`.srain.cube.request.JsonData

/**
 * A one-to-one chat row (view type 1). What the row shows of the peer (user, intimacy, online,
 * badges, guide) comes from the conversation's extension; the preview from the last stored message.
 */
class ConversationUserItem(val entity: ConversationEntity) : ConversationItem() {
    /** The stored conversation, also read as conversation and mainConversationItem. */
    val conversation: ConversationEntity get() = entity
    val mainConversationItem: ConversationEntity get() = entity
    private val extra: JsonData = entity.getExtra()

    val user: User = User.fromJson(extra.optJson("user").let {
        if (it.optString("id").isEmpty()) JsonData.newMap().apply { put("id", entity.uid); put("name", entity.name) } else it
    })
    val avatar: ImageLoadParam = ImageLoadParam.Builder<Unit>().apply {
        setUrl(user.avatar)
        setImgWidthDp(56)
        rounded = true
    }.build()
    val intimacy = Intimacy(extra.optJson("singleChatInfo").optJson("intimacy"))
    val online = extra.optBoolean("online")
    val symbols: List<SymbolItem> = extra.optJson("symbols").let { list -> (0 until list.length()).map { SymbolItem(list.optJson(it)) } }
    val hideUserName = false
    val pinned get() = entity.top
    val info: LastContentWrapper = LastContentWrapper(ChatRoomService2.getLastMessage(entity.chatId))

    /** Whether JumpToManChatEvent may open this chat. */
    val canJumpTo = extra.optBoolean("canJumpTo", true)
    val isShowGuide = extra.has("guide")
    val guide = Guide(extra.optJson("guide"))

    /** The first-time guide this row may carry: the action its highlight leads to. */
    class Guide(jsonData: JsonData) {
        val action: String = jsonData.optString("action")
    }

    override fun isSameItem(other: ConversationItem) = other is ConversationUserItem && entity.chatId == other.entity.chatId

    override fun getViewType() = 1

    override fun getEntityType() = entity.unreadCount
}
