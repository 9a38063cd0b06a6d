package app.redpacket

import androidx.fragment.app.FragmentManager
import com.obvovik.base.model.User
import com.obvovik.lanling.event.torvilin.TorviLinCheckResultEvent

/** A red packet that can't be opened (model.result not true): the check dialog shows why not. */
object RedPacketDialogHelper {
    fun show(fragmentManager: FragmentManager, user: User, model: TorviLinCheckResultEvent.Model, redPacketId: String) {
        val dialog = RedPacketCheckDialog()
        dialog.arguments = android.os.Bundle().apply { putSerializable("user", user); putSerializable("model", model) }
        dialog.show(fragmentManager, RedPacketCheckDialog.TAG + redPacketId)
    }
}
