package base.list

/** A new list for a DiffListAdapter, with the listener told once the adapter shows it. */
class ListUpdate<T>(val list: List<T>, val listener: DiffListAdapter.OnUpdatedListener?) {

    companion object {
        @JvmStatic
        fun <T> create(list: List<T>, listener: DiffListAdapter.OnUpdatedListener?) = ListUpdate(list, listener)
    }
}
