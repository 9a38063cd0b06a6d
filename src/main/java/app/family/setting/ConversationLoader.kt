/*
 * Supplies the ConversationEntity for one chat id by building a ConversationRequest, and falls
 * back to a new ConversationEntity when the result is null, so get never returns null.
 */
package app.family.setting

import com.uc.webview.export.internal.utility.a_2

import e1.a.a.a.k.g
import app.db.entity.ConversationEntity
import lib.data.ConversationRequest

class ConversationLoader(
    private val chatId: String
) : g<Any> {

    override fun get(): Any {
        val request = ConversationRequest(chatId)
        return a_2.a(request) as ConversationEntity? ?: ConversationEntity()
    }
}
