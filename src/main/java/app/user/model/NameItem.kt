/*
 * List item holding one name; its view type is always 0.
 */
package app.user.model

import e1.a.a.k.d.d_2 as ViewItem

class NameItem(val name: String) : ViewItem {
    override fun getViewType() = 0
}
