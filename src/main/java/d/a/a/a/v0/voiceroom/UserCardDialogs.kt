package d.a.a.a.v0.voiceroom

import android.os.Bundle
import androidx.fragment.app.FragmentManager
import app.user.panel2.UserPanelDialog
import com.obvovik.base.model.User
import com.obvovik.lanling.feature.user.options.AbstractActionFactory

/** A user's card in a room: the user panel of the room (type) with the actions the request makes. */
object UserCardDialogs {
    @JvmStatic
    fun show(fragmentManager: FragmentManager, roomId: String, user: User, type: String, from: String, request: AbstractActionFactory) {
        UserPanelDialog().apply {
            arguments = Bundle().apply {
                putSerializable("user", user); putString("type", type); putString("id", roomId); putString("from", from)
            }
            actionFactory = request
        }.show(fragmentManager, UserPanelDialog.TAG)
    }
}
