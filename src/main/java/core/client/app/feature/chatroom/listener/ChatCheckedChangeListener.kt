package core.client.app.feature.chatroom.listener

import com.obvovik.lanling.feature.chat.data.ChatInfoData
import com.obvovik.lanling.feature.chatroom.controller.ChatRoomViewController

import `in`.srain.cube.views.CheckImageButton

/** The GIF switch turns sticker search on or off; switched on, the current input is searched. */
class ChatCheckedChangeListener(private val controller: ChatRoomViewController) : CheckImageButton.a_2 {
    override fun a(checkImageButton: CheckImageButton, bool: Boolean) {
        ChatInfoData.getInstance().setChecked(bool)
        if (bool) {
            controller.mentionController.searchSticker(controller.mViewBinding.editText.text?.toString() ?: "")
        } else {
            controller.showStickerSearchResult("", null, false)
        }
    }
}
