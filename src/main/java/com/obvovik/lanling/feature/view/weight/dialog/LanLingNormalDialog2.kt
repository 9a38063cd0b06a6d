/*
 * Builds a dialog from its arguments: the title lines joined, an optional subtitle, the content
 * followed by the list payloads, a close icon and one action button. The action button appears
 * only when a link is given, and it opens that link before closing the dialog. The secondary
 * button is always hidden.
 */
package com.obvovik.lanling.feature.view.weight.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.base.dialog.BaseDialogFragment2
import app.link.GiftBannerLinkHelper
import com.obvovik.lanling.R

/**
 * The server's common dialog (LanlingCommonDialogPush): its titles, subtitle, content and list
 * lines from the "key_dialog_*" arguments; the action button opens the link it names, the close
 * icon shows unless the push said not to.
 */
class LanLingNormalDialog2 : BaseDialogFragment2() {
    companion object {
        val TAG: String = LanLingNormalDialog2::class.java.simpleName
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Drops the title bar and uses the full-screen dim style.
        setStyle(DialogFragment.STYLE_NO_TITLE, com.tangyu.yutian.R.style.DialogFullScreenDimStyle)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(com.tangyu.yutian.R.layout.lanling_normal_dialog, container, false)

    override fun initBind(view: View, savedInstanceState: Bundle?) {
        val args = requireArguments()
        // Either title may be missing. For example, title "A" with no title2 gives just "A", while
        // both give two lines.
        view.findViewById<TextView>(R.id.title).text = lines(args.getString("key_dialog_title"), args.getString("key_dialog_title2"))
        val subtitle = args.getString("key_dialog_subtitle")
        view.findViewById<TextView>(R.id.subtitle).apply {
            text = subtitle
            visibility = if (subtitle.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
        // A missing list gives no extra lines; each payload becomes its own line under the
        // content.
        val payloads = args.getStringArrayList("key_dialog_list_payloads").orEmpty().toTypedArray()
        view.findViewById<TextView>(R.id.content).text = lines(args.getString("key_dialog_content"), *payloads)
        view.findViewById<View>(R.id.close).apply {
            // The close icon shows by default; only an explicit false hides it.
            visibility = if (args.getBoolean("key_dialog_need_close_icon", true)) View.VISIBLE else View.GONE
            setOnClickListener { dismissSafely() }
        }
        val actionUrl = args.getString("key_dialog_action_button_url")
        view.findViewById<TextView>(R.id.primary_button).apply {
            setText(com.tangyu.yutian.R.string.server_dialog_action)
            visibility = if (actionUrl.isNullOrEmpty()) View.GONE else View.VISIBLE
            setOnClickListener {
                // The !! relies on the button being hidden, and so not tappable, when the URL is
                // null or empty.
                GiftBannerLinkHelper.open(requireContext(), actionUrl!!)
                dismissSafely()
            }
        }
        // Only one action is offered, so the second button never shows.
        view.findViewById<View>(R.id.secondary_button).visibility = View.GONE
    }

    /** The texts given, one a line. */
    private fun lines(vararg texts: String?) = texts.filter { !it.isNullOrEmpty() }.joinToString("\n")
}
