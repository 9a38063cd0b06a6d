/*
 * Full-screen dimmed dialog showing a title, a remote icon and a text. The companion show sets
 * these fields on a new instance before showing it, and initBind later copies them into the views.
 * Back press and outside taps cannot cancel it, so it closes through ivClose, which tracks the
 * click and dismisses.
 */
package app.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.tangyu.yutian.R
import app.base.dialog.BaseDialogFragment
import app.image.AvatarBinder
import app.image.ImageLoadParam
import kotlinx.android.synthetic.main.dialog_noble_explain.*

class NobleExplainDialog: BaseDialogFragment() {
    // All three fields default to empty strings and are read only once, in initBind.
    var title = ""
    var icon: String = ""
    var content: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DialogFullScreenDimStyle)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_noble_explain, container, false)
    }

    override fun initBind(view: View, savedInstanceState: Bundle?) {
        dialog?.setCancelable(false)

        tvTitle.text = title
        tvContent.text = content;
        AvatarBinder.bindAvatar(ivIcon, ImageLoadParam.ImageRequestBuilder().apply {
            setUrl(icon)

            width = 248
            height = 112
        }.build())

        ivClose.setOnClickListener(NobleExplainCloseListener(this))
    }
    companion object {
        /**
         * 展示提示弹窗
         *
         */
        fun show(fragmentManager: FragmentManager, title: String, icon: String, content: String) {

            // The fields are set on the instance rather than put into arguments, so a fragment
            // recreated by the system comes back with empty strings.
            val it = NobleExplainDialog()
            it.title = title
            it.icon = icon
            it.content = content
            it.show(fragmentManager, "NobleExplainDialog")
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

}
