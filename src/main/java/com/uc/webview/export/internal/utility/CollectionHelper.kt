/*
 * Wraps RxJava's Function and Predicate in Kotlin's collection calls, giving new collections and
 * leaving the inputs unchanged.
 */
package com.uc.webview.export.internal.utility

import io.reactivex.functions.Function
import io.reactivex.functions.Predicate

/**
 * Collection helpers taking RxJava functions.
 */
object CollectionHelper {
    /**
     * The LinkedHashSet keeps first-seen order and drops repeats, so mapping 1, 2, 3 by
     * odd-or-even gives two items.
     */
    @JvmStatic
    fun <T, R> mapToSet(items: Iterable<T>, mapper: Function<in T, out R>): Set<R> =
        items.mapTo(LinkedHashSet()) { mapper.apply(it) }

    @JvmStatic
    fun <T> filter(items: Iterable<T>, predicate: Predicate<in T>): List<T> = items.filter { predicate.test(it) }

    @JvmStatic
    fun <T, R> mapAndFilter(items: Iterable<T>, mapper: Function<in T, out R>, predicate: Predicate<in R>): List<R> =
        items.map { mapper.apply(it) }.filter { predicate.test(it) }

    /**
     * Kotlin's getOrPut also stores defaultValue when the key maps to null.
     */
    @JvmStatic
    fun <K, V> getOrPut(map: MutableMap<K, V>, key: K, defaultValue: V): V = map.getOrPut(key) { defaultValue }
}
