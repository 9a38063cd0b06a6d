package com.obvovik.lanling.feature.chat.data

import base.storage.KvStore
import com.obvovik.base.remoteconfig.RemoteConfigClient
import com.obvovik.lanling.feature.chat.model.boardcast.AllChannelMessageItem
import java.util.concurrent.DelayQueue

/**
 * The chat input's GIF switch (stickers are searched for the typed text while it is on), kept
 * across starts and shared by all chats, the chat it is used in, and the turns of the all-channel
 * messages.
 */
class ChatInfoData {
    private var scene = ""
    private var chatType = ""

    /** On until the user turns it off. */
    val isGifChecked: Boolean
        get() = KvStore.getDefault().getBoolean(KEY_GIF_CHECKED, true)
    val gifEnabled: Boolean
        get() = isGifChecked
    val gifSearchEnabled: Boolean
        get() = isGifChecked
    val stickerSearchEnabled: Boolean
        get() = isGifChecked

    fun setChecked(checked: Boolean) {
        KvStore.getDefault().putBoolean(KEY_GIF_CHECKED, checked)
    }

    fun setScene(scene: String) {
        this.scene = scene
    }

    fun setChatType(chatType: String) {
        this.chatType = chatType
    }

    /** Hot stickers are offered with an empty input only where the remote config turns them on. */
    fun isHotStickerEnabled(): Boolean =
        RemoteConfigClient.getInstance().remoteConfig.configJson.optBoolean("hotStickerEnabled", false)

    fun hotStickerEnabled(): Boolean = isHotStickerEnabled()

    fun showWithoutInput(): Boolean = isHotStickerEnabled()

    companion object {
        private const val KEY_GIF_CHECKED = "key_chat_gif_checked"
        private val instance = ChatInfoData()

        @JvmStatic
        fun getInstance(): ChatInfoData = instance

        @JvmStatic
        fun current(): ChatInfoData = instance

        /** When the all-channel message shown last ends (ms); a new one waits until then. */
        @JvmStatic
        var allChannelMessageEndTime = 0L

        /** The all-channel messages, each released when its turn comes. */
        @JvmStatic
        val allChannelMessageDeque = DelayQueue<AllChannelMessageItem>()
    }
}
