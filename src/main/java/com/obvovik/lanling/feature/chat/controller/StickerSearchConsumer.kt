package com.obvovik.lanling.feature.chat.controller

import io.reactivex.functions.Consumer

/** Typed text (debounced, non-empty) is searched for matching stickers. */
class StickerSearchConsumer(private val controller: ChatViewController) : Consumer<String> {
    override fun accept(text: String) {
        controller.presenter.searchStickers(text)
    }
}
