package app.user.model

import e1.a.a.k.d.d_2 as ViewItem

/**
 * Holds one tag string and reports the single view type 0.
 */
class TagItem(val tag: String) : ViewItem {
    override fun getViewType() = 0
}
