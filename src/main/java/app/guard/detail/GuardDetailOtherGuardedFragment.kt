/*
 * Dialog for the launcher's fallback case, where neither user is the current user and the guarder
 * is not nobody. initView reads both users, the level icon and the coin count from the arguments.
 * It fills in the tip, the guarder's name, the level badge and both avatars. It then attaches
 * listeners to the replace, give up and close buttons before calling initBind.
 */
package app.guard.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView
import com.facebook.drawee.view.SimpleDraweeView
import com.tangyu.yutian.R
import com.obvovik.base.model.User
import com.obvovik.lanling.feature.guard.fragment.AbstractGuardDetailDialogFragment
import com.obvovik.lanling.feature.guard.fragment.OtherGuardedCloseListener
import com.obvovik.lanling.feature.guard.fragment.OtherGuardedGiveUpListener
import com.obvovik.lanling.feature.guard.fragment.OtherGuardedReplaceListener
import com.obvovik.lanling.view.UserAvatarDraweeView
import com.obvovik.lanling.view.text.UserNameTextView
import com.uc.webview.export.internal.utility.a_2
import app.image.AvatarBinder

class GuardDetailOtherGuardedFragment : AbstractGuardDetailDialogFragment() {

    /**
     * SOMETHING_ELSE corresponds to the launcher's else branch.
     */
    override fun getType(): Type = Type.SOMETHING_ELSE

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.guard_detail_other_guarded_fragment, container, false)

    override fun initView(view: View, savedInstanceState: Bundle?) {
        run {
            // Any missing user argument skips all text and image binding, but the listener setup
            // below still runs.
            val guardee = arguments?.getSerializable("key_guardee") as? User ?: return@run
            val guarder = arguments?.getSerializable("key_guarder") as? User ?: return@run
            val levelIcon = arguments?.getString("key_guard_level_icon") ?: ""
            // Bundle.getInt yields 0 for an absent key, so a missing count is shown as 0 rather
            // than skipping the block.
            val coinNum = arguments?.getInt("key_coin_num") ?: return@run

            // The count is passed as text into the string's placeholder; for example, 520 is
            // inserted as "520".
            requireView().findViewById<TextView>(R.id.tip).text =
                getString(R.string.guard_detail_other_guarded_tip, coinNum.toString())
            requireView().findViewById<UserNameTextView>(R.id.guarder_name).setUser(guarder)
            AvatarBinder.bindAvatar(
                requireView().findViewById<SimpleDraweeView>(R.id.guarder_level),
                getLevelIconInfo(levelIcon)
            )
            // The guarder avatar depends on both users, while the guardee avatar depends only on
            // the guardee.
            AvatarBinder.bindAvatar(
                requireView().findViewById<UserAvatarDraweeView>(R.id.guarder_avatar),
                getGuarderAvatarInfo(guardee, guarder)
            )
            AvatarBinder.bindAvatar(
                requireView().findViewById<UserAvatarDraweeView>(R.id.guardee_avatar),
                getAvatarInfo(guardee)
            )
        }

        // Each button is looked up with a safe call, so a layout without that id simply gets no
        // listener.
        requireView().findViewById<Button>(R.id.replace_button)?.apply {
            a_2.a(this, OtherGuardedReplaceListener(this@GuardDetailOtherGuardedFragment))
        }

        requireView().findViewById<Button>(R.id.give_up_button)?.apply {
            a_2.a(this, OtherGuardedGiveUpListener(this@GuardDetailOtherGuardedFragment))
        }

        requireView().findViewById<ImageButton>(R.id.close)?.apply {
            a_2.a(this, OtherGuardedCloseListener(this@GuardDetailOtherGuardedFragment))
        }

        // Runs after the views and listeners are set, in the same order as the other guard detail
        // dialogs.
        initBind()
    }
}
