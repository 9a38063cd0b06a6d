/*
 * An Rx predicate that ignores the emitted Boolean and lets items pass only when the token
 * captured at construction is non-empty.
 */
package com.obvovik.lanling.feature.verify.activity

import android.text.TextUtils
import io.reactivex.functions.Predicate

class TokenNonEmptyFilter internal constructor(private val token: String) : Predicate<Boolean> {

    override fun test(aBoolean: Boolean): Boolean {
        return !TextUtils.isEmpty(token)
    }

}
