package base.list

import androidx.recyclerview.widget.DiffUtil
import e1.a.a.k.d.a_2

/**
 * A list adapter that takes whole new lists (ListUpdate) through its updater and redraws only the
 * rows that changed; items are compared with equals.
 */
open class DiffListAdapter<T> : a_2<T>() {

    interface OnUpdatedListener {
        fun onUpdated()
    }

    interface OnListUpdatedListener : OnUpdatedListener
    interface OnUpdateListener : OnUpdatedListener

    inner class Updater {
        fun submit(update: ListUpdate<T>) {
            val old = ArrayList(items)
            val diff = DiffUtil.calculateDiff(diffCallback(old, update.list.toMutableList()))
            items.clear()
            items.addAll(update.list)
            diff.dispatchUpdatesTo(this@DiffListAdapter)
            update.listener?.onUpdated()
        }
    }

    /** Compares the shown list with the new one; items are the same when equal. */
    open fun diffCallback(old: MutableList<T>, new: MutableList<T>): DiffUtil.Callback = object : DiffUtil.Callback() {
        override fun getOldListSize() = old.size
        override fun getNewListSize() = new.size
        override fun areItemsTheSame(oldPosition: Int, newPosition: Int) = old[oldPosition] == new[newPosition]
        override fun areContentsTheSame(oldPosition: Int, newPosition: Int) = true
    }

    val updater = Updater()
    val differ: Updater get() = updater
    val listDiffer: Updater get() = updater
}
