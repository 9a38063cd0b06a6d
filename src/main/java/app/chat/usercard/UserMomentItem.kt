package app.chat.usercard

import e1.a.a.k.d.d_2 as ViewTypeItem

/** One moment picture on a chat's user card. */
class UserMomentItem(val url: String) : ViewTypeItem {
    override fun getViewType(): Int = 1
}
