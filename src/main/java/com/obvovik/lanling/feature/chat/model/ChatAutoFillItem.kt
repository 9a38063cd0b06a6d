/*
 * Wraps one auto-fill text as a list item at a given position, and it always reports view type 0.
 */
package com.obvovik.lanling.feature.chat.model

import `in`.srain.cube.views.list.ListPositionedItemBase

class ChatAutoFillItem(position: Int, val text: String) : ListPositionedItemBase(position) {
    override fun getViewType(): Int {
        return 0
    }
}
