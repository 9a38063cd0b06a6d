package common.lib.core.list.adapter

import e1.a.a.k.d.a_2

/** A list adapter whose rows are registered per view type (registerViewHolder). */
class TypedListAdapter<T> : a_2<T>() {
    /** Shows these items in place of those shown. */
    fun replaceAll(newItems: List<T>) = a(newItems)
}
