/*
 * Sends each batch of picked image paths as one file message through MessageSender, for the
 * presenter's current chat session.
 */
package app.chat.presenter

import app.chat.send.MessageSender
import io.reactivex.functions.Consumer

class ImagePathsConsumer(private val presenter: ChatPresenter2) : Consumer<Array<String>> {
    override fun accept(paths: Array<String>) {
        // With no chat session, the paths are dropped.
        presenter.chatSession?.let { it ->
            var sender = MessageSender.create(it.mChatToken, it.fromType)
            // 图片消息
            sender.type = 1001
            sender.localFilePaths = paths.toList()
            sender.sendFiles()
        }
    }
}
