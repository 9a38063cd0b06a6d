package app.chat.message

import app.base.user.UserData
import app.chat.ChatToken
import app.chat.model.ChatSession
import app.db.entity.ConversationEntity
import app.im.conversation.ConversationManager
import d.a.d.message.AppMessage
import d.a.d.message.MessagePayload
import app.core.ui.feature.chat.data.item.receive.ReceiveVideoItem
import app.core.ui.feature.chat.data.item.send.SendVideoItem
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * A one-to-one chat shows each message as the row of its payload type: one's own on the sent side
 * (odd view types), the other user's on the received side (even), an unknown type as a plain row.
 */
@RunWith(RobolectricTestRunner::class)
class MessageItemFactoryTest {

    @Test
    fun ownAndOthersMessagesGetTheirRows() {
        UserData.getInstance().uid = "1001"
        val conversation = ConversationEntity()
        conversation.cid = "chat1"
        conversation.type = "SINGLE"
        conversation.uid = "2002"
        conversation.singleVendorId = "2002"
        ConversationManager.getInstance().save(conversation)
        val session = ChatSession.fromEntity(ConversationManager.getInstance().getConversation("chat1")!!)
        assertEquals("SINGLE", session.chatType)
        assertEquals("2002", session.chatToken.uid)

        UserData.getInstance().uid = "2002"
        val redPacket = MessagePayload(1010)
        redPacket.putAttr("title", "恭喜发财")
        val fromOther = AppMessage(ChatToken.forChatId("chat1"), redPacket)
        val text = MessagePayload(1000)
        text.text = "你好"
        val textFromOther = AppMessage(ChatToken.forChatId("chat1"), text)
        UserData.getInstance().uid = "1001"
        val received = MessageItemFactory.create(fromOther)
        val receivedText = MessageItemFactory.create(textFromOther)
        val sent = MessageItemFactory.create(AppMessage(ChatToken.forChatId("chat1"), text))

        assertEquals(1020, received.getViewType())
        assertEquals("恭喜发财", (received as app.chat.message.common.MessageItem1010).title)
        assertEquals(1002, receivedText.getViewType())
        assertEquals(1001, sent.getViewType())
        assertEquals("你好", (sent as app.chat.message.common.MessageItem1000).text)
        assertEquals(0, MessageItemFactory.create(AppMessage(ChatToken.forChatId("chat1"), MessagePayload(10077))).getViewType())
        // one's own question tip (10011) shows as the tip, not as a tacit question row
        assertEquals(11, MessageItemFactory.create(AppMessage(ChatToken.forChatId("chat1"), MessagePayload(10011))).getViewType())
    }

    /** A video row shows its cover at the cover's shape: one's own local cover until the uploaded one comes. */
    @Test
    fun videoRowsShowTheirCover() {
        UserData.getInstance().uid = "1001"
        val video = MessagePayload(1005)
        video.duration = 15
        video.putAttr("local_first_picture", "/sdcard/cover.jpg")
        video.putAttr("thumb_width", 200)
        video.putAttr("thumb_height", 400)
        val sent = MessageItemFactory.create(AppMessage(ChatToken.forChatId("chat1"), video)) as SendVideoItem
        assertEquals(1011, sent.getViewType())
        assertEquals("/sdcard/cover.jpg", sent.thumbnailUrl)
        assertEquals(sent.height / 2, sent.width)

        video.putAttr("first_picture", "http://127.0.0.1/cover.jpg")
        UserData.getInstance().uid = "2002"
        val message = AppMessage(ChatToken.forChatId("chat1"), video)
        UserData.getInstance().uid = "1001"
        val received = MessageItemFactory.create(message)
        assertEquals(1012, received.getViewType())
        assertEquals("http://127.0.0.1/cover.jpg", (received as ReceiveVideoItem).thumbnailUrl)
        assertEquals(15, received.duration)
    }
}
