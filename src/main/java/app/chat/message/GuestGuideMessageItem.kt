/*
 * Custom chat row (custom type 1028) that unpacks the "guestGuide" object from the message attrs.
 * It yields greeting and question text lists split by man and woman, a chat id, mention data and
 * join-family texts. Every field is read once, at construction, from that one JSON node.
 */
package app.chat.message

import app.chat.message.custom.CustomMessageItem
import d.a.d.message.AppMessage
import com.uc.webview.export.internal.utility.a_2
import com.obvovik.base.model.User
import `in`.srain.cube.request.JsonData

class GuestGuideMessageItem(message: AppMessage) : CustomMessageItem(message) {
    val guestGuide: JsonData = attrs.optJson("guestGuide")

    /**
     * Each list comes from a_2.a over the node under its key, with a lambda that passes each
     * String through unchanged. The JSON keys differ from the property names; for example,
     * manQuestionsText feeds manQuestionTexts.
     */
    val greetManTexts: List<String> = a_2.a(guestGuide.optJson("greetManText")) { it: String -> it }
    val greetWomanTexts: List<String> = a_2.a(guestGuide.optJson("greetWomanText")) { it: String -> it }
    val manQuestionTexts: List<String> = a_2.a(guestGuide.optJson("manQuestionsText")) { it: String -> it }
    val womanQuestionTexts: List<String> = a_2.a(guestGuide.optJson("womanQuestionsText")) { it: String -> it }

    val chatId = guestGuide.optString("chatId")

    /**
     * Kept as raw JSON, read from the key mentionListJson.
     */
    val mentionList = guestGuide.optJson("mentionListJson")
    val mentionedUser = User.fromJson(guestGuide.optJson("mentionedUser"))

    val manJoinFamilyText = guestGuide.optString("manJoinFamilyText")
    val womanJoinFamilyText = guestGuide.optString("womanJoinFamilyText")

    override fun getCustomType(): Int {
        return 1028
    }
}
