package core.app.main.feature.charm.dialog

import android.widget.TextView
import app.base.dialog.ServerPushDialog
import app.image.AvatarBinder
import com.facebook.drawee.view.SimpleDraweeView
import com.obvovik.lanling.feature.charming.model.CharmingLevel
import com.tangyu.yutian.R

/** The charm level a user has reached (the server's push, key_charming_new_level): its icon, level and message. */
class CharmingLevelUpDialog : ServerPushDialog() {

    override fun bindPush(icon: SimpleDraweeView?, title: TextView, content: TextView) {
        val level = requireArguments().getSerializable("key_charming_new_level") as CharmingLevel
        AvatarBinder.bindAvatar(icon, level.getLevelBigIconLoadParam())
        title.text = getString(R.string.charming_level_up_title, level.charmingLevelUpInfo.level)
        content.text = level.charmingLevelUpInfo.message
    }
}
