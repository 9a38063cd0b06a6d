package app.chat.usercard

import e1.a.a.k.d.d_2 as ViewTypeItem

/** One basic-info row (such as age or height) on a chat's user card. */
class UserBasicInfoItem(val text: String) : ViewTypeItem {
    override fun getViewType(): Int = 0
}
