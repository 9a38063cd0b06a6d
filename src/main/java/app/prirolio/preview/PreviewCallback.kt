/*
 * SVGA view callback that dismisses the preview dialog from onPause and from a(), and does nothing
 * in the other two methods.
 */
package app.prirolio.preview

import d.x.a.b

internal class PreviewCallback(private val dialog: PriroLioPreviewDialog) : b {
    override fun onPause() {
        dialog.dismiss()
    }

    override fun a(i: Int, v: Double) {
    }

    override fun a() {
        dialog.dismiss()
    }

    override fun b() {
    }
}
