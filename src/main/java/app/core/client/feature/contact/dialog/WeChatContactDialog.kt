/*
 * The caller sets the id before showing the dialog, and it is saved with the instance state and
 * read back in onCreate. A dialog rebuilt by the system therefore still has the id when
 * onViewCreated writes it into the text. The dialog uses a full-screen transparent style with no
 * title.
 */
package app.core.client.feature.contact.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.base.dialog.BaseDialogFragment2
import com.tangyu.yutian.R
import unnamed.WeChatCopyClickListener

/** Shows a user's WeChat id: copy puts it on the clipboard, close and OK dismiss the dialog. */
class WeChatContactDialog : BaseDialogFragment2() {

    // Must be set before the dialog is shown.
    lateinit var weChat: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        savedInstanceState?.getString("weChat")?.let { weChat = it }
        setStyle(STYLE_NO_TITLE, R.style.DialogFullScreenTransparentStyle)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Reading weChat here throws if the caller never set it, since a lateinit property has no
        // default.
        outState.putString("weChat", weChat)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.wechat_contact_dialog, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.wechat)!!.text = weChat
        // All three buttons share one listener class, told apart by the number passed with the
        // dialog.
        view.findViewById<View>(R.id.copy)!!.setOnClickListener(WeChatCopyClickListener(0, this))
        view.findViewById<View>(R.id.close)!!.setOnClickListener(WeChatCopyClickListener(1, this))
        view.findViewById<View>(R.id.confirm)!!.setOnClickListener(WeChatCopyClickListener(2, this))
    }
}
