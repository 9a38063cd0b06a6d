package core.app.main.feature.charm.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.base.dialog.BaseDialogFragment2
import app.image.AvatarBinder
import com.obvovik.lanling.feature.charming.model.CharmingLevel
import com.tangyu.yutian.R

/** The charm level a user has reached (the server's push, key_charming_new_level): its icon, level and message. */
class CharmingLevelUpDialog : BaseDialogFragment2() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DialogFullScreenDimStyle)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.dialog_server_push, container, false)

    override fun initBind(view: View, savedInstanceState: Bundle?) {
        val level = requireArguments().getSerializable("key_charming_new_level") as CharmingLevel
        AvatarBinder.bindAvatar(view.findViewById(R.id.ivIcon), level.getLevelBigIconLoadParam())
        view.findViewById<TextView>(R.id.tvTitle).text = getString(R.string.charming_level_up_title, level.charmingLevelUpInfo.level)
        view.findViewById<TextView>(R.id.tvContent).text = level.charmingLevelUpInfo.message
        view.findViewById<View>(R.id.ivClose).setOnClickListener { dismissSafely() }
    }
}
