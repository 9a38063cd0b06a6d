package app.core.ui.feature.family.listener

import com.obvovik.lanling.feature.family.controller.FamilyViewController

/** Scrolling to the end of the sticker results loads the next page. */
class StickerSearchCallback(private val controller: FamilyViewController) : () -> Unit {
    override fun invoke() {
        controller.chatPresenter.stickerData.loadNext()
    }
}
