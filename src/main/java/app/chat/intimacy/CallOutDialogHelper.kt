package app.chat.intimacy

import androidx.fragment.app.FragmentManager
import com.obvovik.base.model.User
import com.obvovik.lanling.feature.chat.model.intimacy.DialogContent
import com.obvovik.lanling.feature.view.weight.dialog.LanLingNormalDialog
import com.tangyu.yutian.R
import com.uc.webview.export.internal.utility.a_2

/** Tells why a call to user was refused by the intimacy check (the check's dialog title and content). */
object CallOutDialogHelper {
    fun show(fragmentManager: FragmentManager, dialog: DialogContent, user: User, where: String, fromUser: Boolean) {
        LanLingNormalDialog.show(fragmentManager, dialog.title, dialog.content, "", a_2.h(R.string.call_intimacy_known), null)
    }
}
