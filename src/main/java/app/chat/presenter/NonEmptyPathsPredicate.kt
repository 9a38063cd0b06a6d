/*
 * Lets through only path arrays that hold at least one entry.
 */
package app.chat.presenter

import io.reactivex.functions.Predicate

object NonEmptyPathsPredicate : Predicate<Array<String>> {
    override fun test(paths: Array<String>): Boolean {
        return paths.isNotEmpty()
    }
}
