/*
 * Dialog shown when the current user is guarding someone else. initView binds the guarder's name,
 * the level badge and the two avatars from the arguments. It then attaches listeners to the
 * upgrade, give up, know and close buttons and calls initBind. Unlike the other two guard dialogs,
 * it reads neither the coin count nor the from value.
 */
package app.guard.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import com.facebook.drawee.view.SimpleDraweeView
import com.tangyu.yutian.R
import com.obvovik.base.model.User
import com.obvovik.lanling.feature.guard.fragment.AbstractGuardDetailDialogFragment
import com.obvovik.lanling.feature.guard.fragment.OtherGuardingCloseListener
import com.obvovik.lanling.feature.guard.fragment.OtherGuardingGiveUpListener
import com.obvovik.lanling.feature.guard.fragment.OtherGuardingKnowListener
import com.obvovik.lanling.feature.guard.fragment.OtherGuardingUpgradeListener
import com.obvovik.lanling.view.UserAvatarDraweeView
import com.obvovik.lanling.view.text.UserNameTextView
import com.uc.webview.export.internal.utility.a_2
import app.image.AvatarBinder

class GuardDetailOtherGuardingFragment : AbstractGuardDetailDialogFragment() {

    /**
     * Matches the launcher's guarder.isSelf branch, which is reached only when the guardee is not
     * self.
     */
    override fun getType(): Type = Type.GUARDER_ISSELF

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.guard_detail_other_guarding_fragment, container, false)

    override fun initView(view: View, savedInstanceState: Bundle?) {
        run {
            // A missing user skips only the binding; the listeners are still set afterwards.
            val guardee = arguments?.getSerializable("key_guardee") as? User ?: return@run
            val guarder = arguments?.getSerializable("key_guarder") as? User ?: return@run
            // An absent icon becomes an empty string that is passed to getLevelIconInfo.
            val levelIcon = arguments?.getString("key_guard_level_icon") ?: ""

            requireView().findViewById<UserNameTextView>(R.id.guarder_name).setUser(guarder)
            AvatarBinder.bindAvatar(
                requireView().findViewById<SimpleDraweeView>(R.id.guarder_level),
                getLevelIconInfo(levelIcon)
            )
            // Avatar info for the guarder is built from both users.
            AvatarBinder.bindAvatar(
                requireView().findViewById<UserAvatarDraweeView>(R.id.guarder_avatar),
                getGuarderAvatarInfo(guardee, guarder)
            )
            AvatarBinder.bindAvatar(
                requireView().findViewById<UserAvatarDraweeView>(R.id.guardee_avatar),
                getAvatarInfo(guardee)
            )
        }

        // Each of the four buttons gets its own listener holding this fragment. The safe calls
        // skip any id absent from the layout.
        requireView().findViewById<Button>(R.id.upgrade_button)?.apply {
            a_2.a(this, OtherGuardingUpgradeListener(this@GuardDetailOtherGuardingFragment))
        }

        requireView().findViewById<Button>(R.id.give_up_button)?.apply {
            a_2.a(this, OtherGuardingGiveUpListener(this@GuardDetailOtherGuardingFragment))
        }

        requireView().findViewById<Button>(R.id.know_button)?.apply {
            a_2.a(this, OtherGuardingKnowListener(this@GuardDetailOtherGuardingFragment))
        }

        requireView().findViewById<ImageButton>(R.id.close)?.apply {
            a_2.a(this, OtherGuardingCloseListener(this@GuardDetailOtherGuardingFragment))
        }

        // Runs last, after the views and listeners are set, as in the other guard dialogs.
        initBind()
    }
}
