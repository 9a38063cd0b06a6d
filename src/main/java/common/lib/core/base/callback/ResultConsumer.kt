package common.lib.core.base.callback

/** Takes one result, e.g. the location fix AmapLocator is asked for. */
interface ResultConsumer<T> {
    fun accept(value: T)
}
