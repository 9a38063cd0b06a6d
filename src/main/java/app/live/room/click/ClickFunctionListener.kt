/*
 * Wraps a lambda as a click listener. a_2.a gets the view first, and a null view throws.
 */
package app.live.room.click

import android.view.View
import d.k.a.k.a_2

class ClickFunctionListener(private val action: (View) -> Unit): View.OnClickListener {

    override fun onClick(view: View?) {
        a_2.a(view)
        action(view!!)
    }
}
