package base.list.diff

/** Makes the comparison of a shown list with its new state. */
abstract class BaseDiffer<T> {
    abstract fun createDiffCallback(oldEntities: MutableList<T>, newEntities: MutableList<T>): BaseDiffCallback<T>
}
