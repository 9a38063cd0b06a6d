/*
 * List item holding one image string; its view type is always 0.
 */
package app.user.model

import e1.a.a.k.d.d_2 as ViewItem

class ImageItem(val image: String) : ViewItem {
    override fun getViewType() = 0
}
