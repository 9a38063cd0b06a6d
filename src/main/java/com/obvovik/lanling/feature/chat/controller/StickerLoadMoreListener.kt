package com.obvovik.lanling.feature.chat.controller

/** Scrolled to the end of the sticker row: the next page of the same search is asked for. */
class StickerLoadMoreListener(private val controller: ChatViewController) : () -> Unit {
    override fun invoke() {
        controller.presenter.stickerSearchData.loadNext()
    }
}
