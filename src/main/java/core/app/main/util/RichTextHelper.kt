package core.app.main.util

import android.text.Html

/** Turns a message preview's simple HTML (colour, bold) into styled text; flags are Html.fromHtml's. */
object RichTextHelper {
    @JvmStatic
    fun parse(text: String, flags: Int): CharSequence = Html.fromHtml(text, flags)
}
