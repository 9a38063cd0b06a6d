/*
 * Chooses one of four guard detail dialogs from who the current user is in the pair, passes the
 * shared values as arguments and shows it.
 */
package app.guard.detail

import android.os.Bundle
import androidx.fragment.app.FragmentManager
import com.obvovik.base.model.User

fun show(
    fragmentManager: FragmentManager,
    guardee: User,
    guarder: User,
    coinNum: Int,
    levelIcon: String,
    from: String
) {
    // These key strings must match the ones each fragment reads back in initView.
    val params = Bundle().apply {
        putSerializable("key_guardee", guardee)
        putSerializable("key_guarder", guarder)
        putInt("key_coin_num", coinNum)
        putString("key_guard_level_icon", levelIcon)
        putString("from", from)
    }

    // The first match wins, so guardee.isSelf is chosen even when guarder.isSelf is also true.
    val fragment = when {
        guardee.isSelf -> GuardDetailMeGuardedFragment()
        guarder.isSelf -> GuardDetailOtherGuardingFragment()
        guarder.isNobody -> GuardDetailNobodyFragment()
        else -> GuardDetailOtherGuardedFragment()
    }
    fragment.arguments = params
    fragment.show(fragmentManager, fragment.javaClass.simpleName)
}
