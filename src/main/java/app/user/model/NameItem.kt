package app.user.model

import core.view.list.ViewItem

/**
 * Holds one name string and reports the single view type 0.
 */
class NameItem(val name: String) : ViewItem {
    override fun getViewType() = 0
}
