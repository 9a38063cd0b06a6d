/*
 * Chat row of view type 11 whose tipText and questionText are read from the attrs prepared by
 * ChatMessageItem.
 */
package app.chat.message

import d.a.d.message.AppMessage

class QuestionTipItem(message: AppMessage) : ChatMessageItem(message) {

    val tipText: String
    val questionText: String

    init {
        tipText = attrs.optString("tipText")
        questionText = attrs.optString("questionText")
    }

    override fun getViewType(): Int {
        return 11
    }
}
