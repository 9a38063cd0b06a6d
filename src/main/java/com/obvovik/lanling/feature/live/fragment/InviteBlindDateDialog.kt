/*
 * Shows a blind-date invitation dialog built from the invite_user_info and is_exclusive_invite
 * fragment arguments. onViewCreated loads the inviter's avatar and picks the label image and
 * invitation text from the inviter's sex and the exclusive flag. It also shows the coin rule image
 * only for exclusive invites. The agree and refuse blocks and the block on the view's parent all
 * end by dismissing. Agree and refuse first notify the static clickListener, which must be
 * assigned before they run.
 */
package com.obvovik.lanling.feature.live.fragment

import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.databinding.CircleAvatarBinding
import app.base.dialog.BaseDialogFragment2
import com.bumptech.glide.Glide
import com.faceunity.nama.ui.CircleImageView
import com.uc.webview.export.internal.utility.a_2
import com.obvovik.lanling.R
import com.obvovik.lanling.event.live.InviteUserInfo

class InviteBlindDateDialog : BaseDialogFragment2() {
    /**
     * Built on first access and cached, so onCreateView returns the same root each time; a missing
     * child view throws a NullPointerException naming it, and a root that is not a
     * ConstraintLayout fails the cast.
     */
    private val viewBinding by lazy {
        val root = layoutInflater.inflate(R.layout.dialog_invite_blind_date, null, false)
        val agreeButton = root.findViewById<Button>(R.id.agree_button)
            ?: throw NullPointerException("Missing required view with ID: agreeButton")
        val imgAvatar = root.findViewById<CircleImageView>(R.id.img_avatar)
            ?: throw NullPointerException("Missing required view with ID: imgAvatar")
        val imgExclusiveCoinRule = root.findViewById<ImageView>(R.id.img_exclusive_coin_rule)
            ?: throw NullPointerException("Missing required view with ID: imgExclusiveCoinRule")
        val imgLabel = root.findViewById<ImageView>(R.id.img_label)
            ?: throw NullPointerException("Missing required view with ID: imgLabel")
        val refuseButton = root.findViewById<Button>(R.id.refuse_button)
            ?: throw NullPointerException("Missing required view with ID: refuseButton")
        val tvContent = root.findViewById<AppCompatTextView>(R.id.tv_content)
            ?: throw NullPointerException("Missing required view with ID: tvContent")
        CircleAvatarBinding(
            root as ConstraintLayout,
            agreeButton,
            imgAvatar,
            imgExclusiveCoinRule,
            imgLabel,
            refuseButton,
            tvContent
        )
    }

    companion object {
        /**
         * Shared by every instance through the companion object, so the last assignment applies to
         * all dialogs; it is read when agree or refuse runs and throws
         * UninitializedPropertyAccessException if never set.
         */
        lateinit var clickListener: InviteClickListener
    }

    val inviteUserInfo by lazy {
        // Throws IllegalStateException when the fragment has no arguments, and the cast fails when
        // the key is absent or holds another type.
        requireArguments().getSerializable("invite_user_info") as InviteUserInfo
    }

    val exclusiveInvite by lazy {
        requireArguments().getBoolean("is_exclusive_invite", false)
    }

    /**
     * Concatenates the three parts and colors only the middle one; for example st1 "ab", st2
     * "cde", st3 "f" give "abcdef" with the span from index 2 to 5, covering exactly "cde".
     */
    fun buildHighlightText(st1: String, st2: String, st3: String): SpannableString {
        val spannableString = SpannableString(st1 + st2 + st3)
        val highlightColor = Color.parseColor("#D96CFF")
        spannableString.setSpan(
            ForegroundColorSpan(highlightColor),
            st1.length,
            st1.length + st2.length,
            Spanned.SPAN_EXCLUSIVE_INCLUSIVE
        )
        return spannableString
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Content setup is skipped when the fragment has no context, but the a_2.a calls for the
        // two buttons below still happen.
        context?.let {
            inviteUserInfo
            Glide.with(it).load(inviteUserInfo.user?.avatar)
                .into(requireView().findViewById<CircleImageView>(R.id.img_avatar))

            // Any sex other than "MAN", including a null user, takes the second branch; a null
            // name is written into the text as "null" by the string template.
            val content = if (inviteUserInfo.user?.sex == "MAN") {
                requireView().findViewById<ImageView>(R.id.img_label)
                    .setImageResource(R.drawable.iv_label_yuelao)
                if (!exclusiveInvite) {
                    SpannableString("月老${inviteUserInfo.user?.name}，邀请你视频相亲，是否同意上麦？")
                } else {
                    // Only the middle phrase gets the highlight color; the non-exclusive text is a
                    // plain SpannableString with no span.
                    buildHighlightText("月老${inviteUserInfo.user?.name}，邀请你 ", "专属相亲", "，是否同意上麦？")
                }
            } else {
                requireView().findViewById<ImageView>(R.id.img_label)
                    .setImageResource(R.drawable.ic_label_matchmaker)
                if (!exclusiveInvite) {
                    SpannableString("红娘${inviteUserInfo.user?.name}，邀请你视频相亲，是否同意上麦？")
                } else {
                    buildHighlightText("红娘${inviteUserInfo.user?.name}，邀请你 ", "专属相亲", "，是否同意上麦？")
                }
            }
            requireView().findViewById<AppCompatTextView>(R.id.tv_content).text = content

            Glide.with(it).load(inviteUserInfo.user?.avatar)
                .into(requireView().findViewById<CircleImageView>(R.id.img_avatar))
            // GONE rather than INVISIBLE, so the coin rule image takes no layout space on ordinary
            // invites.
            requireView().findViewById<ImageView>(R.id.img_exclusive_coin_rule).visibility =
                if (exclusiveInvite) View.VISIBLE else View.GONE
        }
        a_2.a(requireView().findViewById<View>(R.id.refuse_button)) {
            clickListener.onRefuse()
            // dismissAllowingStateLoss still dismisses after the host's state has been saved,
            // where dismiss would throw.
            dismissAllowingStateLoss()
        }
        a_2.a(requireView().findViewById<View>(R.id.agree_button)) {
            clickListener.onAgree()
            dismissAllowingStateLoss()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Throws if the view is null or has no parent; unlike CoinShortTipDialog, the block for
        // this parent dismisses the dialog without notifying clickListener.
        val contentView = view?.parent as View

        contentView.setBackgroundColor(Color.TRANSPARENT)
        a_2.a(contentView) {
            dismissAllowingStateLoss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(1, R.style.DialogFullScreenDimStyle)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return viewBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    interface InviteClickListener {
        fun onAgree()
        fun onRefuse()
    }

}
