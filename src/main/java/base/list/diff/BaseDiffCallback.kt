package base.list.diff

import androidx.recyclerview.widget.DiffUtil

/** Compares an old and a new list of items of one type, item by item (null where an item is missing). */
abstract class BaseDiffCallback<T>(val oldEntities: MutableList<T>, val newEntities: MutableList<T>) : DiffUtil.Callback() {
    abstract fun areItemsTheSame(oldItem: T?, newItem: T?): Boolean

    abstract fun areContentsTheSame(oldItem: T?, newItem: T?): Boolean

    override fun getOldListSize() = oldEntities.size

    override fun getNewListSize() = newEntities.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) =
        areItemsTheSame(oldEntities.getOrNull(oldItemPosition), newEntities.getOrNull(newItemPosition))

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) =
        areContentsTheSame(oldEntities.getOrNull(oldItemPosition), newEntities.getOrNull(newItemPosition))
}
