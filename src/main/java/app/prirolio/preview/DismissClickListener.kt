/*
 * Closes the given preview dialog when clicked; the dialog attaches it to its close image.
 */
package app.prirolio.preview

import android.view.View
import d.k.a.k.a_2

internal class DismissClickListener(private val dialog: PriroLioPreviewDialog) : View.OnClickListener {
    override fun onClick(view: View) {
        a_2.a(view)
        dialog.dismiss()
    }
}
