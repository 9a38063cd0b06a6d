package app.user.model

import core.view.list.ViewItem

/**
 * Holds one tag string and reports the single view type 0.
 */
class TagItem(val tag: String) : ViewItem {
    override fun getViewType() = 0
}
