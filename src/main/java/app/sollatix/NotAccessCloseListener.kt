/*
 * Close-button handler: it hands the clicked view to a_2.a, then calls j() on the dialog it holds.
 */
package app.sollatix

import android.view.View
import d.k.a.k.a_2

class NotAccessCloseListener : View.OnClickListener {
    private val dialog: SollatixNotAccessDialog

    constructor(dialog: SollatixNotAccessDialog) {
        this@NotAccessCloseListener.dialog = dialog
    }

    override fun onClick(v: View) {
        a_2.a(v)
        dialog.j()
    }
}
