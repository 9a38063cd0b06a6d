package core.app.main.feature.prize

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.base.dialog.BaseDialogFragment2
import app.image.AvatarBinder
import com.tangyu.yutian.R
import `in`.srain.cube.request.JsonData

/** A prize the server pushed (key_prize_json_data): its icon, title and content. */
class PrizeDialog : BaseDialogFragment2() {

    companion object {
        val TAG: String = PrizeDialog::class.java.simpleName
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DialogFullScreenDimStyle)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.dialog_server_push, container, false)

    override fun initBind(view: View, savedInstanceState: Bundle?) {
        val prize = JsonData.create(requireArguments().getString("key_prize_json_data"))
        AvatarBinder.bindAvatar(view.findViewById(R.id.ivIcon), prize.optString("icon"))
        view.findViewById<TextView>(R.id.tvTitle).text = prize.optString("title")
        view.findViewById<TextView>(R.id.tvContent).text = prize.optString("content")
        view.findViewById<View>(R.id.ivClose).setOnClickListener { dismissSafely() }
    }
}
