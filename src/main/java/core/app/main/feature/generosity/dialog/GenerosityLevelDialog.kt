package core.app.main.feature.generosity.dialog

import android.widget.TextView
import app.base.dialog.ServerPushDialog
import app.image.AvatarBinder
import com.facebook.drawee.view.SimpleDraweeView
import com.obvovik.lanling.feature.generosity.GenerosityLevel
import com.tangyu.yutian.R

/** The generosity level a user has reached (the server's push, key_generosity_new_level): its icon, level and value. */
class GenerosityLevelDialog : ServerPushDialog() {

    companion object {
        /** Called before a dialog is made; this one needs nothing set up first. */
        @JvmStatic
        fun initialize() {
        }
    }

    override fun bindPush(icon: SimpleDraweeView?, title: TextView, content: TextView) {
        val level = requireArguments().getSerializable("key_generosity_new_level") as GenerosityLevel
        AvatarBinder.bindAvatar(icon, level.levelIconLoadparam)
        title.text = getString(R.string.generosity_level_up_title, level.level)
        content.text = getString(R.string.generosity_level_up_value, level.num)
    }
}
