package app.chat.family.item

import e1.a.a.k.d.i as BaseItemViewHolder

/** A chat list row that builds its own view; a row may name its layout and its item type. */
abstract class BaseChatView : BaseItemViewHolder() {

    open fun getLayoutId(): Int = 0

    open fun getItemType(): Int = 0
}
