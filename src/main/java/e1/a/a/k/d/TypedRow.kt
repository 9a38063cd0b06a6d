package e1.a.a.k.d

/** A row (i) that shows items of one type T, a list item with its view type. */
abstract class TypedRow<T : d_2> : i() {
    abstract fun showData(position: Int, item: T)

    @Suppress("UNCHECKED_CAST")
    override fun showData(position: Int, item: Any?) = showData(position, item as T)
}
