package core.app.main.feature.generosity.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.base.dialog.BaseDialogFragment2
import app.image.AvatarBinder
import com.obvovik.lanling.feature.generosity.GenerosityLevel
import com.tangyu.yutian.R

/** The generosity level a user has reached (the server's push, key_generosity_new_level): its icon, level and value. */
class GenerosityLevelDialog : BaseDialogFragment2() {

    companion object {
        /** Called before a dialog is made; this one needs nothing set up first. */
        @JvmStatic
        fun initialize() {
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DialogFullScreenDimStyle)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.dialog_server_push, container, false)

    override fun initBind(view: View, savedInstanceState: Bundle?) {
        val level = requireArguments().getSerializable("key_generosity_new_level") as GenerosityLevel
        AvatarBinder.bindAvatar(view.findViewById(R.id.ivIcon), level.levelIconLoadparam)
        view.findViewById<TextView>(R.id.tvTitle).text = getString(R.string.generosity_level_up_title, level.level)
        view.findViewById<TextView>(R.id.tvContent).text = getString(R.string.generosity_level_up_value, level.num)
        view.findViewById<View>(R.id.ivClose).setOnClickListener { dismissSafely() }
    }
}
