package app.core.base.callback

/** Told that an item was replaced by another (a pending message by its sent copy). */
interface ReplaceCallback<A, B> {
    fun onReplace(old: A, new: B)
}
