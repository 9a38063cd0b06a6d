/*
 * Check-in pop-up made by newInstance, which keeps the CheckInInfo in a field and also copies its
 * title and content into the arguments along with from. initBind fills the two text views,
 * preferring the live info and falling back to the arguments, then makes the button dismiss the
 * dialog. The arguments are restored when the system recreates the fragment, and the field is not.
 */
package app.checkin.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.base.dialog.BaseDialogFragment2
import com.obvovik.lanling.R
import com.obvovik.lanling.feature.checkin.datamodel.CheckInInfo

/**
 * The check-in pop-up: the title and text of the pop-up data the server sent ("title",
 * "content"), shown where `from` ("home", "mine", "mission") opened it; its button closes it.
 */
class CheckInDialogFragment : BaseDialogFragment2() {
    /**
     * Null after the system recreates the fragment, because only the arguments are restored;
     * initBind then reads the copied title and content.
     */
    private var info: CheckInInfo? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate, before the dialog is built, so the window has no title bar and uses the
        // full-screen dim style.
        setStyle(DialogFragment.STYLE_NO_TITLE, com.tangyu.yutian.R.style.DialogFullScreenDimStyle)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.dialog_check_in, container, false)

    override fun initBind(view: View, savedInstanceState: Bundle?) {
        val data = info?.jsonData
        // The argument value is used only when data is null, that is when info or its jsonData is
        // missing.
        view.findViewById<TextView>(R.id.check_in_title).text = data?.optString("title") ?: arguments?.getString("title")
        view.findViewById<TextView>(R.id.check_in_content).text = data?.optString("content") ?: arguments?.getString("content")
        view.findViewById<View>(R.id.check_in_button).setOnClickListener { dismissDialog() }
    }

    companion object {
        const val TAG = "CheckInDialogFragment"

        @JvmStatic
        fun newInstance(info: CheckInInfo, from: String): CheckInDialogFragment = CheckInDialogFragment().also {
            it.info = info
            it.arguments = Bundle().apply {
                putString("from", from)
                putString("title", info.jsonData?.optString("title"))
                putString("content", info.jsonData?.optString("content"))
            }
        }
    }
}
