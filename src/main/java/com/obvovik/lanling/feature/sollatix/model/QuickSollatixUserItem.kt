package com.obvovik.lanling.feature.sollatix.model

import com.obvovik.base.model.User

/** A user offered in the quick-greeting dialog, and whether the greeting goes to them. */
class QuickSollatixUserItem(val user: User, var selected: Boolean = true) {
    fun toggle() {
        selected = !selected
    }
}
