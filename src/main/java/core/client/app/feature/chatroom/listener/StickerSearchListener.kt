package core.client.app.feature.chatroom.listener

import com.obvovik.lanling.feature.chatroom.controller.ChatRoomViewController

/** Scrolled to the end of the sticker row: the next page of the same search is asked for. */
class StickerSearchListener(private val controller: ChatRoomViewController) : () -> Unit {
    override fun invoke() {
        controller.mentionController.loadMoreStickers()
    }
}
