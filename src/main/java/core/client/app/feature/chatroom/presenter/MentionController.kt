package core.client.app.feature.chatroom.presenter

import com.obvovik.base.model.User
import com.obvovik.lanling.feature.chat.data.ChatInfoData
import com.obvovik.lanling.feature.chat.data.ChatSearchStickerData
import com.obvovik.lanling.feature.chatroom.activity.ChatRoomActivity

import app.chat.ChatToken
import app.chat.model.ChatSession
import app.chat.message.ChatMessageItem
import app.chat.message.load.ChatMessageManager
import app.chat.room.ChatRoomManager
import app.im.conversation.ConversationManager
import base.common.util.net.callback.ResultCallback
import app.core.main.feature.chatroom.controller.ChatRoomController
import core.client.app.feature.chatroom.model.RoomInfo2
import core.client.app.feature.chatroom.model.WelcomeInfo

import `in`.srain.cube.request.JsonData
import e1.a.a.a.k.b

import io.reactivex.disposables.Disposable

/**
 * The chat room's presenter: takes the room entered (CHATROOM_ENTER's answer) into a session for
 * the screen, keeps the users mentioned in the message being typed and searches stickers for the
 * input.
 */
class MentionController(val view: ChatRoomController, var activity: ChatRoomActivity?) {

    val requestTag = Any()

    var disposable: Disposable? = null

    var chatInfo: ChatSession? = null

    /** The users @-mentioned in the message being typed. */
    val mentionUsers = HashSet<User>()

    private val stickerData = ChatSearchStickerData(requestTag)

    /** Does nothing unless sticker search is switched on. */
    fun searchSticker(text: String) {
        if (!ChatInfoData.getInstance().stickerSearchEnabled) {
            return
        }
        stickerData.setKeyword(text)
        stickerData.refresh()
    }

    fun loadMoreStickers() {
        stickerData.loadNext()
    }

    /**
     * The room was entered: the screen gets its session, title, user, banner and entry card; the IM
     * room is entered (a refusal closes the screen) and its history shows.
     */
    fun onEnter(data: JsonData) {
        val room = data.optJson("chatroom")
        val session = ChatSession().apply {
            chatToken = ChatToken.forChatId(room.optString("chatId"))
            chatId = room.optString("chatId")
            type = "chatroom"
            chatType = "CHATROOM"
            title = room.optString("name")
            extension = data
        }
        chatInfo = session
        view.setChatInfo(session)
        view.setRoomTitle(room.optString("name"))
        view.setCurrentUser(User.fromJson(data.optJson("user")))
        view.showActivityBanner(RoomInfo2(room))
        if (data.has("welcome")) {
            view.enqueueWelcome(WelcomeInfo(data.optJson("welcome")))
        }
        val imRoomId = room.optString("imRoomId")
        ConversationManager.getInstance().cacheUniqueMapping(session.chatId, imRoomId, "CHATROOM")
        ConversationManager.getInstance().openConversation(session.chatToken)
        ChatRoomManager.instance.enterChatRoom(imRoomId, null, object : b<String> {
            override fun onSuccess(result: String) {
                ChatMessageManager.instance.loadHistory(session.chatId, imRoomId, 0, 100, object : ResultCallback<List<ChatMessageItem>> {
                    override fun onSuccess(result: List<ChatMessageItem>) = view.showMessages(ArrayList(result), true)

                    override fun onError(e: Throwable) = e.printStackTrace()
                })
            }

            override fun onError(e: Throwable) {
                e.printStackTrace()
                view.finishActivity()
            }
        })
    }
}
