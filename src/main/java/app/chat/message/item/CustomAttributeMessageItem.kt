/*
 * Exposes the key and value strings from the message attrs for payload type 10113, which is also
 * its view type.
 */
package app.chat.message.item

import app.chat.message.common.BaseMessageItem
import d.a.d.message.AppMessage

class CustomAttributeMessageItem(message: AppMessage): BaseMessageItem(message){
    val attrKey: String = attrs.optString("key")
    val attrValue: String = attrs.optString("value")

    override fun getType(): Int = 10113
}
