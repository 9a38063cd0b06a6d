/*
 * Cancel-button listener for the switch warning; host and key stay unchanged.
 */
package app.developer

import android.content.DialogInterface
import d.k.a.k.a_2

internal object DismissClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        a_2.a(dialog, which)
    }
}
