/*
 * Base for menu actions; subclasses give a title and an action, and toString returns the title
 * text.
 */
package app.user.action

import android.content.Context

abstract class DialogAction(var context: Context) {

    abstract fun getTitle(): CharSequence
    abstract fun performAction()

    override fun toString() = getTitle().toString()
}
