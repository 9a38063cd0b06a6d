package shared.lib.common.list.item

/** A row of a list that shows rows of several kinds: which kind of view shows this one. */
interface AdapterItem {
    fun getViewType(): Int
}
