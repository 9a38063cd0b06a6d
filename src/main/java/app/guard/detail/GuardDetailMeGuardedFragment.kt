/*
 * Dialog shown when the current user is the one being guarded. initView reads the guardee, guarder
 * and level icon from the arguments, then fills in the guarder's name, the level badge and both
 * avatars. It then attaches listeners to the profile, know and close buttons and requests the
 * privacy setting. onPrivacySettingEvent takes the same event class the request is built with. It
 * switches between the plain and the private description, and shows either the level badge or the
 * privacy icon.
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
import com.obvovik.lanling.event.privacy.UsetPrivacySettingEvent
import com.obvovik.lanling.feature.guard.fragment.AbstractGuardDetailDialogFragment
import com.obvovik.lanling.feature.guard.fragment.MeCloseListener
import com.obvovik.lanling.feature.guard.fragment.MeKnowListener
import com.obvovik.lanling.feature.guard.fragment.MeProfileListener
import com.obvovik.lanling.view.UserAvatarDraweeView
import com.obvovik.lanling.view.text.UserNameTextView
import com.uc.webview.export.internal.utility.a_2
import app.font.ApiUrls
import app.image.AvatarBinder
import app.request.RequestBuilder

class GuardDetailMeGuardedFragment : AbstractGuardDetailDialogFragment() {

    /**
     * Matches the launcher's guardee.isSelf branch.
     */
    override fun getType(): Type = Type.GUARDEE_ISSELF

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.guard_detail_me_guarded_fragment, container, false)

    override fun initView(view: View, savedInstanceState: Bundle?) {
        run {
            // A missing or non-User argument leaves the block early, so nothing is bound. The
            // button listeners below are still attached.
            val guardee = arguments?.getSerializable("key_guardee") as? User ?: return@run
            val guarder = arguments?.getSerializable("key_guarder") as? User ?: return@run
            // Missing strings fall back to empty instead of skipping the binding.
            val levelIcon = arguments?.getString("key_guard_level_icon") ?: ""
            val from = arguments?.getString("from") ?: ""

            // The profile button's text is set here from code, overriding whatever the layout
            // gives it.
            val buttonView = requireView().findViewById<Button>(R.id.profile_button)
            buttonView.text = getString(R.string.guard_dialog_show_my_guardian)
            requireView().findViewById<UserNameTextView>(R.id.guarder_name).setUser(guarder)
            AvatarBinder.bindAvatar(
                requireView().findViewById<SimpleDraweeView>(R.id.guarder_level),
                getLevelIconInfo(levelIcon)
            )

            // The guarder avatar is built from both users, while the guardee avatar uses only the
            // guardee.
            AvatarBinder.bindAvatar(
                requireView().findViewById<UserAvatarDraweeView>(R.id.guarder_avatar),
                getGuarderAvatarInfo(guardee, guarder)
            )
            AvatarBinder.bindAvatar(
                requireView().findViewById<UserAvatarDraweeView>(R.id.guardee_avatar),
                getAvatarInfo(guardee)
            )
            a_2.a(buttonView, from)
        }

        // The safe call skips attaching a listener if the inflated layout has no view with this
        // id.
        requireView().findViewById<Button>(R.id.profile_button)?.apply {
            a_2.a(this, MeProfileListener(this@GuardDetailMeGuardedFragment))
        }

        requireView().findViewById<Button>(R.id.know_button)?.apply {
            a_2.a(this, MeKnowListener(this@GuardDetailMeGuardedFragment))
        }

        requireView().findViewById<ImageButton>(R.id.close)?.apply {
            a_2.a(this, MeCloseListener(this@GuardDetailMeGuardedFragment))
        }

        initBind()
        // 请求隐私设置
        RequestBuilder.create(requestTag, "requestTag", requestTag, UsetPrivacySettingEvent::class.java).apply {
            requestData.setRequestUrl(ApiUrls.PRIVACY_SETTING)
        }.enqueue()
    }

    /**
     * The two branches mirror each other: exactly one of guard_privacy and guarder_level ends up
     * visible, with the matching description. requireView() throws if the view is already
     * destroyed when the event arrives.
     */
    override fun onPrivacySettingEvent(event: UsetPrivacySettingEvent) {
        if (event.hideGuardSwitch) {
            // 守护者隐藏
            requireView().findViewById<TextView>(R.id.desc).text =
                getString(R.string.guard_detail_me_guarded_privacy_tip)
            requireView().findViewById<SimpleDraweeView>(R.id.guard_privacy).visibility =
                View.VISIBLE
            requireView().findViewById<SimpleDraweeView>(R.id.guarder_level).visibility = View.GONE
        } else {
            requireView().findViewById<TextView>(R.id.desc).text =
                getString(R.string.guard_detail_me_guarded_tip)
            requireView().findViewById<SimpleDraweeView>(R.id.guard_privacy).visibility = View.GONE
            requireView().findViewById<SimpleDraweeView>(R.id.guarder_level).visibility =
                View.VISIBLE
        }
    }
}
