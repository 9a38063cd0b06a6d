/*
 * Text chat row (view type 1) whose text, link and action come from the payload, and whose colors
 * come from the attrs strings "textColor" and "backgroundColor". When a string is empty or
 * Color.parseColor rejects it, a color resource is used instead, picked by whether the chat is a
 * group or a chat room.
 */
package app.chat.message

import android.graphics.Color
import androidx.annotation.ColorRes
import d.a.d.message.AppMessage
import d.a.d.message.MessagePayload
import com.tangyu.yutian.R
import com.uc.webview.export.internal.utility.a_2

class StyledTextItem(message: AppMessage) : ChatMessageItem(message) {
    val text: String
    val textColor: Int
    val backgroundColor: Int

    val url: String
    val action: MessagePayload.MessageAction

    init {
        val payload = message.payload
        text = payload.text

        // Group and chat-room rows share one set of fallback colors; every other chat kind, single
        // chats included, gets the other set.
        val forGroup = isGroupChat || isChatRoomMessage

        textColor = parseColorOrDefault(attrs.optString("textColor"), if (forGroup) {
            R.color.chat_message_group_admin
        } else {
            R.color.chat_message_admin
        })
        backgroundColor = parseColorOrDefault(attrs.optString("backgroundColor"), if (forGroup) {
            R.color.chat_message_group_admin_background
        } else {
            R.color.chat_message_admin_background
        })

        url = payload.url
        action = payload.actionConfig.action
    }

    companion object {
        @JvmStatic
        fun parseColorOrSecondaryText(colorString: String): Int {
            if (colorString.isEmpty()) {
                return a_2.e(R.color.colorSecondaryText)
            }
            return try {
                Color.parseColor(colorString)
            } catch (e: Throwable) {
                a_2.e(R.color.colorSecondaryText)
            }
        }

        /**
         * Empty input skips parsing, and anything parseColor throws, such as for "#12", yields the
         * default resource passed through a_2.e.
         */
        private fun parseColorOrDefault(colorString: String, @ColorRes defaultColor: Int): Int {
            if (colorString.isEmpty()) {
                return a_2.e(defaultColor)
            }
            return try {
                Color.parseColor(colorString)
            } catch (e: Throwable) {
                a_2.e(defaultColor)
            }
        }
    }

    override fun getViewType(): Int {
        return 1
    }
}
