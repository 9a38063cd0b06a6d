/*
 * Builds structured log events about IM messages and hands each one to IMLogClient. Every method
 * fills a fresh AppLogEvent with a category tag and an "op" field, then logs it at once; nothing
 * is kept between calls. Most events also record the ChatRoomManager room id under "vendor_type",
 * and the stream events record the current user's uid as "rUid". logFilterReceive and logUpsert
 * first pass each message through logMessageOperation, so red packet notices get their own
 * "im-qiubite" events ahead of the stream event.
 */
package app.chat

import android.util.Log
import d.a.d.message.AppMessage
import app.chatroom.nim.ChatRoomManager
import app.base.user.UserData
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.obvovik.im.log.IMLogClient
import core.util.log.AppLogEvent
import lib.common.core.base.metrics.TimeData
import org.joda.time.DateTime
import java.util.Locale

object ImLogReporter {


    /** The conversation list's name for logMessageOperation. */
    @JvmStatic
    fun reportMessage(message: AppMessage, op: String, timeStamp: Long) = logMessageOperation(message, op, timeStamp)

    /**
     * Logs "im-qiubite" events only for red packet notices and only when the current user is not
     * male. A "receive" op emits two events: "create" stamped with the message's own time, then
     * "receive" stamped with the given timeStamp. For example, receive gives two events, upsert
     * gives one, and any other message gives none.
     */
    @JvmStatic
    fun logMessageOperation(message: AppMessage, op: String, timeStamp: Long) {
        if (UserData.instance.user.isMale()) return
        if ("receive" == op && message.isRedPacketNotice()) {
            val extras = AppLogEvent("im-qiubite").put("op", "create")
            extras.put("message_id", message.id)
            extras.put("message", message)
            extras.put("timeStamp", message.time)
            IMLogClient.getInstance().log(extras)
        }

        // Runs for every op, including "receive" right after the "create" event above.
        if (message.isRedPacketNotice()) {
            val extras = AppLogEvent("im-qiubite").put("op", op)
            extras.put("message_id", message.id)
            extras.put("message", message)
            extras.put("timeStamp", timeStamp)
            IMLogClient.getInstance().log(extras)
        }

    }

    /**
     * Records a failed server fetch, with the caller's type and description, under the "im-error"
     * category.
     */
    @JvmStatic
    fun logFetchInfoError(type: String, desc: String) {
        AppLogEvent("im-error")
            .apply {
                put("op", "fetch_info_from_server")
                put("type", type)
                put("desc", desc)
                put("vendor_type", ChatRoomManager.instance.roomId)
            }
            .also {
                IMLogClient.getInstance().log(it)
            }
    }

    /**
     * Records a failed conversion of a vendor message, with the error text and full stack trace
     * under "im-error".
     */
    @JvmStatic
    fun logToAppError(from: String, message: IMMessage?, throwable: Throwable) {
        AppLogEvent("im-error")
            .apply {
                put("op", "to_app_message")
                put("from", from)
                put("vendor_type", ChatRoomManager.instance.roomId)
                // A throwable without a message is logged as an empty string rather than null.
                put("error", throwable.message ?: "")
                put("detail", Log.getStackTraceString(throwable))
            }
            .apply {
                // Message fields are added only when a message is given, so a null message still
                // yields an event with the error fields.
                if (message != null) {
                    val attachmentStr =
                        if (message.attachment != null) message.attachment.toJson(false) else ""
                    put("message_id", message.uuid)
                    put("message_time", message.time)
                    // Both uids go through extractUid, which keeps the part after the first
                    // underscore, e.g. "x_42" gives "42".
                    put("sUid", VendorIdParser.extractUid(message.fromAccount))
                    put("rUid", VendorIdParser.extractUid(message.sessionId))
                    put("message_payload", attachmentStr)
                }
            }
            .also {
                IMLogClient.getInstance().log(it)
            }
    }

    /**
     * Records a message as first observed from the vendor stream, with the sender and message
     * fields supplied by the caller.
     */
    @JvmStatic
    fun logObserveReceive(
        receiveType: String,
        senderUid: String,
        messageId: String,
        messageString: String,
        messageTime: Long
    ) {
        AppLogEvent("im-stream")
            .apply {
                put("op", "observe_receive_message")
                put("receive_type", receiveType)
                put("vendor_type", ChatRoomManager.instance.roomId)
                put("message", messageString)
                put("message_id", messageId)
                put("message_time", messageTime)
                // Joda's DateTime(long) uses the default time zone, so this readable date follows
                // the device zone while message_time stays in epoch millis.
                put(
                    "message_date",
                    DateTime(messageTime).toString("yyyy-MM-dd HH:mm:ss.SSS", Locale.CHINESE)
                )
                put("sUid", senderUid)
                put("rUid", UserData.instance.uid)
                // Marks the field layout of this event, shared with the other two "im-stream"
                // events.
                put("log_version", 3)
            }
            .also {
                IMLogClient.getInstance().log(it)
            }
    }

    /**
     * Records a received message that reached filtering, after any red packet event from
     * logMessageOperation.
     */
    @JvmStatic
    fun logFilterReceive(message: AppMessage, receiveType: String) {
        // Uses server time, while the offset below uses the device clock.
        logMessageOperation(message, "receive", TimeData.getInstance().serverTime.time)
        // Device time minus send time, e.g. now 10,000 and message time 9,200 gives 800; a message
        // stamped ahead of the device clock gives a negative value.
        val offset = System.currentTimeMillis() - message.time
        AppLogEvent("im-stream")
            .apply {
                put("op", "filter_receive_message")
                put("receive_type", receiveType)
                put("send_offset", offset)
            }
            .apply {
                put("vendor_type", ChatRoomManager.instance.roomId)
                put("chat_id", message.chatToken.chatId)
                put("message_id", message.id)
                put("unique_key", message.payload.attrs.optString("unique_key"))
                put("message_time", message.time)
                put(
                    "message_date",
                    DateTime(message.time).toString("yyyy-MM-dd HH:mm:ss.SSS", Locale.CHINESE)
                )
                put("text", message.payload.text)
                put("payload", message.payload)
                put("sUid", message.senderUid)
                put("rUid", UserData.instance.uid)
                // Logs whether the message is hidden, so hidden messages are recorded too.
                put("invisible", message.hidden)
                put("log_version", 3)
            }
            .also {
                IMLogClient.getInstance().log(it)
            }
    }

    /**
     * Records a batch upsert, after one logMessageOperation call per message that reads server
     * time on each call.
     */
    @JvmStatic
    fun logUpsert(messages: List<AppMessage>, rowIds: List<Long>) {
        messages.forEach { logMessageOperation(it, "upsert", TimeData.getInstance().serverTime.time) }
        AppLogEvent("im-stream")
            .apply {
                put("op", "upsert_message")
                put("messages", messages)
                // Logs the message count and the row id count side by side so they can be
                // compared.
                put("message_count", messages.size)
                put("actual_count", rowIds.size)
                put("row_ids", rowIds)
                put("rUid", UserData.instance.uid)
                put("log_version", 3)
            }
            .also {
                IMLogClient.getInstance().log(it)
            }
    }
}
