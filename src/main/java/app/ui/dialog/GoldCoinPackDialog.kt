/*
 * Full-screen dimmed dialog that shows a caller-set text and closes only through its close icon,
 * whose listener tracks the click before dismissing.
 */
package app.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.tangyu.yutian.R
import app.base.dialog.BaseDialogFragment
import kotlinx.android.synthetic.main.dialog_gold_coin_pack.*

class GoldCoinPackDialog : BaseDialogFragment() {
    // Must be set before the view is bound, because initBind copies it into tvContent once.
    var content: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DialogFullScreenDimStyle)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_gold_coin_pack, container, false)
    }

    override fun initBind(view: View, savedInstanceState: Bundle?) {
        // Back press and outside taps do not dismiss it, leaving ivClose as the exit.
        dialog?.setCancelable(false)


        tvContent.text = content;
        ivClose.setOnClickListener(GoldCoinCloseListener(this))
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

}
