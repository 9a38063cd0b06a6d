/*
 * Shows a dialog with two avatars and an intimacy score, read from serialized arguments under
 * "key_intimacy" and "key_user". initViews wires the close button first. It then fills the left
 * avatar with the argument user, the right avatar with the signed-in user from UserData, and the
 * title and rule texts from the Intimacy object. The rule title gets RulesOpenClickAction with the
 * argument user's uid. buildAvatarConfig gives both avatars the same circular, bordered style.
 */
package app.chat.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import app.base.user.UserData
import com.tangyu.yutian.R
import com.uc.webview.export.internal.utility.a_2
import com.obvovik.base.model.User
import com.obvovik.lanling.feature.chat.fragment.CloseClickAction
import com.obvovik.lanling.feature.chat.fragment.RulesOpenClickAction
import com.obvovik.lanling.feature.chat.model.relationship.Intimacy
import com.obvovik.lanling.view.UserAvatarDraweeView
import app.image.AvatarBinder
import app.image.UserAvatarParams
import app.base.dialog.BaseDialogFragment2

class IntimacyDialogFragment : BaseDialogFragment2() {

    override fun initViews(contentView: View, savedInstanceState: Bundle?) {

        // Bound before the argument checks, so the dialog can be closed even when its content
        // stays empty.
        a_2.a(requireView().findViewById<ImageButton>(R.id.close), CloseClickAction(this))

        val intimacy = arguments?.getSerializable("key_intimacy") as? Intimacy

        // If either argument is missing or of the wrong type, every content view keeps its layout
        // defaults.
        if (intimacy != null) {

            (arguments?.getSerializable("key_user") as? User)?.let { user ->

                requireView().findViewById<UserAvatarDraweeView>(R.id.left_avatar).let {
                    AvatarBinder.bindAvatar(it, buildAvatarConfig(user))
                }

                requireView().findViewById<UserAvatarDraweeView>(R.id.right_avatar).let {
                    AvatarBinder.bindAvatar(it, buildAvatarConfig(UserData.getInstance().user))
                }

                requireView().findViewById<TextView>(R.id.intimacy_title).apply {
                    // The total is passed as text into the format string; for example, a totalNum
                    // of 37 fills the placeholder with "37".
                    text = getString(R.string.chat_intimacy_dialog_title, intimacy.totalNum.toString())
                }

                requireView().findViewById<TextView>(R.id.intimacy_rule_title).apply {
                    text = intimacy.ruleTitle
                    a_2.a(this, RulesOpenClickAction(this@IntimacyDialogFragment, user.uid))
                }

                requireView().findViewById<TextView>(R.id.intimacy_rule_desc).apply {
                    text = intimacy.ruleDesc
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val style = R.style.DialogFullScreenDimStyle
        setStyle(STYLE_NO_TITLE, style)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.chat_intimacy_dialog, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Both sides use the same settings: size 80 is passed to setCircleUser, and the border width
     * is a_2.f(2) truncated to an Int.
     */
    fun buildAvatarConfig(user: User): UserAvatarParams {
        return UserAvatarParams.Builder().apply {
            setCircleUser(user, 80)
            verifyIndicatorVisible = true
            borderColor = a_2.e(R.color.chat_intimacy_accent)
            borderWidth = a_2.f(2).toInt()
        }.build()
    }

    companion object {
        val TAG: String = IntimacyDialogFragment::class.java.simpleName
    }
}
