/*
 * Adapts DiffUtil's position-based callback to two abstract item comparisons over lists of any
 * element type. Subclasses compare the items themselves; this class only looks them up by
 * position.
 */
package base.ui.recycler.diff.core

import androidx.recyclerview.widget.DiffUtil

/** Compares an old and a new list of a RecyclerView item by item. */
abstract class BaseDiffCalculator(val oldList: MutableList<*>, val newList: MutableList<*>) : DiffUtil.Callback() {
    abstract fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean

    abstract fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean

    override fun getOldListSize() = oldList.size

    override fun getNewListSize() = newList.size

    /**
     * The !! means a null element at either position throws a NullPointerException instead of
     * reaching the subclass.
     */
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) =
        areItemsTheSame(oldList[oldItemPosition]!!, newList[newItemPosition]!!)

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) =
        areContentsTheSame(oldList[oldItemPosition]!!, newList[newItemPosition]!!)
}
