/*
 * Wraps each plain profession name string in a NameItem, so it can be used as an RxJava mapping
 * Function.
 */
package com.obvovik.lanling.feature.user.model

import app.user.model.NameItem
import io.reactivex.functions.Function

object ProfessionNameMapper: Function<String, NameItem> {
    override fun apply(name: String): NameItem {
        return NameItem(name)
    }
}
