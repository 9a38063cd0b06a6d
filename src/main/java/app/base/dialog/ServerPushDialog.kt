package app.base.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.facebook.drawee.view.SimpleDraweeView
import com.tangyu.yutian.R

/** A dialog the server pushed (layout dialog_server_push): an icon, a title and a line under it, and a close button. */
abstract class ServerPushDialog : BaseDialogFragment2() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DialogFullScreenDimStyle)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.dialog_server_push, container, false)

    override fun initBind(view: View, savedInstanceState: Bundle?) {
        bindPush(view.findViewById(R.id.ivIcon), view.findViewById(R.id.tvTitle), view.findViewById(R.id.tvContent))
        view.findViewById<View>(R.id.ivClose).setOnClickListener { dismissSafely() }
    }

    /** Shows the pushed data in the icon, the title and the line under it. */
    abstract fun bindPush(icon: SimpleDraweeView?, title: TextView, content: TextView)
}
