/*
 * Builds one outgoing chat message from fields set on a builder-style sender and posts it as a
 * ChatEvent. Callers get an instance from create and set the type, either directly or through
 * setters such as setGift, setContent or setRemoteUrl. They then call send, sendToFriends or
 * sendFiles. dispatch turns the type into a MessagePayload and copies only the fields that type
 * uses. It then adds the sender's profile attributes from UserExtra and the user info provider,
 * and posts the event last. The companion's roomInfo is shared by every instance and is read only
 * for friends-room messages.
 */
package app.chat.send

import app.base.user.UserData
import app.data.user.UserInfoProvider as UserInfoDataProvider
import app.chat.ChatToken
import app.chat.media.thumbnail.VideoThumbnail
import app.chat.message.RedPacketInfo
import app.im.conversation.ConversationManager
import d.a.d.message.AppMessage
import d.a.d.message.MessagePayload
import app.im.request.ChatEvent
import app.room.info.RoomInfo2
import com.obvovik.base.model.User
import com.obvovik.lanling.feature.user.model.UserExtra
import com.obvovik.lib_av.datamodel.CallParams
import `in`.srain.cube.request.JsonData

/**
 * The constructor is private, so instances come only from create; chatToken picks the
 * conversation, and fromType is copied onto every posted event.
 */
class MessageSender private constructor(val chatToken: ChatToken, val fromType: String) {

    /**
     * type selects which branch of dispatch fills the payload; it stays 0 unless something sets
     * it, and 0 matches no branch, so only the common attributes are sent.
     */
    var type = 0
    /**
     * messageType is delegated to type through a property reference, so reading or writing either
     * name touches the same value.
     */
    var messageType by ::type

    var content: String? = null

    var gameId: String? = null

    /**
     * When non-null, sendFiles ignores this sender's own type and posts one type-1001 message per
     * path; when null, sendFiles dispatches this sender itself.
     */
    var localFilePaths: List<String>? = null
    var filePath: String? = null
    var remoteUrl: String? = null
    var mediaDuration: Int = 0

    var giftJson: JsonData? = null

    var callType: String? = null
    var callDuration: Long = 0L
    var callParams: CallParams? = null

    var pictureInfo: VideoThumbnail? = null

    var redPacket: RedPacketInfo? = null

    /**
     * Copied to payload.mentionUsers on every dispatch; the default empty set is sent as it is.
     */
    var targetUsers: Set<User> = emptySet()
    var silent: Boolean = false

    /**
     * Either flag marks the payload as a chatroom message; if both are true, the live
     * chat_room_type is written after the friends one and wins.
     */
    var friendsRoom: Boolean = false
    var liveRoom: Boolean = false

    /**
     * Type 1007 is the branch in dispatch that sends both filePath and remoteUrl; returns this for
     * chaining.
     */
    fun setRemoteUrl(remoteUrl: String): MessageSender = this.apply {
        type = 1007
        this.remoteUrl = remoteUrl
    }

    fun send() = dispatch()

    /**
     * friendsRoom is set before sendFiles so the per-path copies and the fallback dispatch are all
     * marked as friends-room messages; it is never reset on this instance.
     */
    fun sendToFriends() {
        friendsRoom = true
        sendFiles()
    }

    fun dispatch() {
        // Payload, message and event are new on every call, so calling dispatch twice posts two
        // separate messages, each with its own localId.
        val payload = MessagePayload(type)
        payload.chatroom = friendsRoom || liveRoom
        val message = AppMessage(chatToken, payload)
        val event = ChatEvent(message)
        event.fromType = fromType
        // May be null when no conversation is known for chatId; then no role attribute is added
        // below.
        val conversation = ConversationManager.getInstance().getConversation(chatToken.chatId)
        payload.putAttr("uniqueKey", message.localId)
        payload.mentionUsers = targetUsers
        payload.mentionAll = silent
        // Fill the payload according to the message type
        when (type) {
            1009 -> {
                payload.putAttr("gameId", gameId)
            }
            1010 -> {
                payload.putAttr("title", redPacket?.title)
                payload.putAttr("red_packet_id", redPacket?.redPacketId)
                payload.putAttr("red_packet_type", redPacket?.redPacketType)
            }
            10112 -> {
                payload.text = content
            }
            1000 -> {
                payload.text = content
            }
            1001 -> {
                payload.filePath = filePath
            }
            1002 -> {
                payload.filePath = filePath
                payload.duration = mediaDuration
            }
            1005 -> {
                payload.filePath = filePath
                payload.duration = mediaDuration
                // Type 1005 requires pictureInfo; if it was never set, the !! throws
                // NullPointerException and no event is posted.
                payload.putAttr("local_first_picture", pictureInfo!!.thumbnailPath)
                payload.putAttr("thumb_width", pictureInfo!!.width)
                payload.putAttr("thumb_height", pictureInfo!!.height)
            }
            1006 -> {
                payload.text = content
                payload.putAttr("played", false)
            }
            1007 -> {
                payload.filePath = filePath
                payload.url = remoteUrl
            }
            1003 -> {
                payload.putAttr("gift", giftJson)
            }
            1004 -> {
                payload.putAttr("type", callType)
                payload.putAttr("callDuration", callDuration)
                payload.putAttr("callParams", callParams?.toJson())
            }
        }
        // These profile attributes are added for every type, including a type with no branch
        // above.
        payload.putAttr("generosity_level", UserExtra.getInstance().generosityLevel)
        payload.putAttr("charm_level", UserExtra.getInstance().charmLevel)
        payload.putAttr("age", UserExtra.getInstance().age)
        payload.putAttr("nicknameColor", UserExtra.getInstance().nicknameColor)
        if (friendsRoom) {
            payload.putAttr("chat_room_type", "friends")
            // roomInfo is read once into a local, so the null check and both reads use the same
            // value of the shared companion field.
            val info = roomInfo
            if (info != null) {
                payload.putAttr("location", info.location)
                payload.putAttr("family", info.family.jsonData)
            }
        }
        if (liveRoom) {
            payload.putAttr("chat_room_type", "live")
        }
        payload.putAttr("vip_icon", UserExtra.getInstance().vipInfo?.toJson())
        val userInfo = UserInfoDataProvider.getUserInfo(UserData.getInstance().uid)
        //发送头像装扮KEY
        payload.putAttr("avatarDecorationKey", userInfo.decorateKey)

        if (conversation != null) {
            // The extension string is parsed as JSON only when present, and the role is written
            // only when the lookup result is non-null.
            val role = conversation.extension?.let { JsonData.create(it) }?.optString("role")
            if (role != null) {
                payload.putAttr("role", role)
            }
        }
        // Posting comes after every attribute is set, so handlers further down the chain see the
        // complete payload.
        event.post()
    }

    fun setGift(giftJson: JsonData): MessageSender = this.apply {
        type = 1003
        this.giftJson = giftJson
    }

    /**
     * The number is stored as decimal text under type 1006; for example, setContent(3) sends
     * content "3" with played set to false.
     */
    fun setContent(i: Int): MessageSender = this.apply {
        type = 1006
        content = i.toString()
    }

    fun setTargetUsers(users: Set<User>) = this.apply {
        this.targetUsers = users
    }

    // The names the chat room screen (ChatRoomViewController) uses for type, sendToFriends (its
    // messages are the room's), setTargetUsers and setContent.
    var contentType: Int
        get() = type
        set(value) { type = value }

    fun sendToServer() = sendToFriends()

    fun setMentionUsers(users: Set<User>) = setTargetUsers(users)

    fun setMsgType(i: Int) = setContent(i)

    /**
     * Each path gets a new sender that copies friendsRoom, targetUsers and silent; two paths post
     * two type-1001 events, and an empty non-null list sends nothing.
     */
    fun sendFiles() {
        val paths = localFilePaths
        if (paths != null) {
            for (path in paths) {
                val sender = create(chatToken, fromType)
                sender.type = 1001
                sender.filePath = path
                sender.friendsRoom = friendsRoom
                sender.targetUsers = targetUsers
                sender.silent = silent
                sender.dispatch()
            }
        } else {
            dispatch()
        }
    }

    companion object {
        /**
         * Shared by every instance; when it is null, friends-room messages go out without location
         * and family attributes.
         */
        var roomInfo: RoomInfo2? = null

        @JvmStatic
        fun create(chatToken: ChatToken, fromType: String): MessageSender {
            return MessageSender(chatToken, fromType)
        }
    }

}
