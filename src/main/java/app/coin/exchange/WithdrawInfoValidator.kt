/*
 * Returns true only when all four texts are non-empty; its RxJava Function4 shape fits combining
 * four input streams.
 */
package app.coin.exchange

import io.reactivex.functions.Function4

object WithdrawInfoValidator : Function4<CharSequence, CharSequence, CharSequence, CharSequence, Boolean> {

    override fun apply(t1: CharSequence, t2: CharSequence, t3: CharSequence, t4: CharSequence): Boolean {
        return t2.isNotEmpty() && t1.isNotEmpty() && t3.isNotEmpty() && t4.isNotEmpty()
    }

}
