package lib.common.ui.list.adapter

import e1.a.a.k.d.b

/**
 * A list adapter over a list handed in whole: setPrivileges keeps the list, refresher.refresh()
 * redraws the rows from it.
 */
class RecyclerDataAdapter<T> : b<T>() {

    fun setPrivileges(privileges: List<T>?) {
        items.clear()
        privileges?.let { items.addAll(it) }
    }

    inner class Refresher {
        fun refresh() = notifyDataSetChanged()
    }

    val refresher = Refresher()
}
