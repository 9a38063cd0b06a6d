package com.obvovik.lanling.feature.im.data

import base.storage.KvStore
import d.a.d.message.AppMessage

/** Keeps what one sent as each text (1000) or image (1001) message, by message id. */
object IMData {
    @JvmStatic
    fun save(message: AppMessage, messageId: String, type: Int, content: String?) {
        KvStore.forUser(message.senderUid).putString("im_content_$messageId", "$type:${content.orEmpty()}").apply()
    }
}
