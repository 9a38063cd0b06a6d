/*
 * Same as ClickFunctionListener: a_2.a gets the view, then the lambda runs. A null view throws.
 */
package app.live.room.click

import android.view.View
import d.k.a.k.a_2

class ClickFunctionListenerAlt(
    private val action: (View) -> Unit
): View.OnClickListener {

    override fun onClick(view: View?) {
        a_2.a(view)
        action(view!!)
    }
}
