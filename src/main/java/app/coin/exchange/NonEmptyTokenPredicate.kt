/*
 * Lets any permission result through only when the captured token is non-empty.
 */
package app.coin.exchange

import android.text.TextUtils
import io.reactivex.functions.Predicate

class NonEmptyTokenPredicate(private val token: String) : Predicate<Boolean> {
    override fun test(t: Boolean): Boolean {
        return !TextUtils.isEmpty(token)
    }
}
