package app.user.model

import core.view.list.ViewItem

/**
 * Holds one image string and reports the single view type 0.
 */
class ImageItem(val image: String) : ViewItem {
    override fun getViewType() = 0
}
