/*
 * Shows a full-height bottom-sheet dialog with the avatar and name of a User taken from arguments,
 * plus like, dislike, close, continue, give-up and report controls. onCreateView returns an empty
 * full-size FrameLayout. b inflates the real layout into it, binds the user and attaches a click
 * binder to each control. a hooks the show event so the sheet gets stretched and expanded. The
 * layout only appears if the view from onCreateView is a ViewGroup.
 */
package app.lorsafen

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.TextView
import app.base.dialog.BaseDialogFragment
import app.image.AvatarBinder
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.tangyu.yutian.R
import com.uc.webview.export.internal.utility.a_2
import com.obvovik.base.model.User
import com.obvovik.lanling.R as LanlingR
import com.obvovik.lanling.feature.lorsafen.LorsaFenEvaluateDialogFragmentInitBind1
import com.obvovik.lanling.feature.lorsafen.LorsaFenEvaluateDialogFragmentInitBind2
import com.obvovik.lanling.feature.lorsafen.LorsaFenEvaluateDialogFragmentInitBind3
import com.obvovik.lanling.feature.lorsafen.LorsaFenEvaluateDialogFragmentInitBind4
import com.obvovik.lanling.feature.lorsafen.LorsaFenEvaluateDialogFragmentInitBind5
import com.obvovik.lanling.feature.lorsafen.LorsaFenEvaluateDialogFragmentInitBind6
import com.obvovik.lanling.view.UserAvatarDraweeView
import com.obvovik.lanling.view.text.UserNameTextView
import common.lib.core.base.SheetCallbacks
import com.google.android.material.bottomsheet.BottomSheetDialog as SheetDialog

class LorsaFenEvaluateDialog : BaseDialogFragment() {

    companion object {
        val TAG: String = LorsaFenEvaluateDialog::class.java.getSimpleName()
    }

    override fun a(savedInstanceState: Bundle?): Dialog {
        val dialog = super.a(savedInstanceState)
        // Expansion is deferred to the show callback, and any dialog that is not a
        // BottomSheetDialog is left as created.
        dialog.setOnShowListener { di: DialogInterface ->
            if (di is SheetDialog) {
                expandBottomSheet(di)
            }
        }
        return dialog
    }

    override fun b(view: View, savedInstanceState: Bundle?) {
        (view as? ViewGroup)?.let {
            layoutInflater.inflate(R.layout.voice_match_evaluate_dialog, it, true)
        }
        // A missing or non-User argument gives null, which skips the avatar, the name and the user
        // binding of like and dislike while the buttons are still wired.
        val user = arguments?.getSerializable("key_user") as? User
        requireView().let { viewRoot ->
            user?.let { u ->
                AvatarBinder.display(
                    viewRoot.findViewById<UserAvatarDraweeView>(LanlingR.id.avatar),
                    user = u,
                    size = 96
                )
                viewRoot.findViewById<UserNameTextView>(LanlingR.id.name)?.setUser(u)
                // The dislike and like views are each passed to a_2.a twice: once here with the
                // user and once below with a click binder.
                viewRoot.findViewById<TextView>(LanlingR.id.dislike)?.let {
                    a_2.a(it, u)
                }
                viewRoot.findViewById<TextView>(LanlingR.id.like)?.let {
                    a_2.a(it, u)
                }
            }
            viewRoot.findViewById<ImageButton>(LanlingR.id.close)?.let {
                a_2.a(it, LorsaFenEvaluateDialogFragmentInitBind1(this))
            }
            viewRoot.findViewById<TextView>(LanlingR.id.dislike)?.let {
                a_2.a(it, LorsaFenEvaluateDialogFragmentInitBind2(this))
            }
            viewRoot.findViewById<TextView>(LanlingR.id.like)?.let {
                a_2.a(it, LorsaFenEvaluateDialogFragmentInitBind3(this))
            }
            viewRoot.findViewById<Button>(LanlingR.id.continue_match_button)?.let {
                a_2.a(it, LorsaFenEvaluateDialogFragmentInitBind4(this))
            }
            viewRoot.findViewById<Button>(LanlingR.id.give_up_button)?.let {
                a_2.a(it, LorsaFenEvaluateDialogFragmentInitBind5(this))
            }
            // This lookup has a non-null type, unlike the others, so a layout without
            // report_immediately throws here instead of being skipped.
            val reportImmediately: TextView = viewRoot.findViewById(LanlingR.id.report_immediately)
            a_2.a(reportImmediately, LorsaFenEvaluateDialogFragmentInitBind6(this))
        }
        a_2.a(a_2.h("voice_match_evaluate_dialog_show"))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 去掉模态框标题栏
        c(1, R.style.DialogFullScreenDimStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // A bare full-size frame; the content is inflated into it later in b.
        return FrameLayout(a_2.c()).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }
    }
    override fun onDestroyView() {
        super.onDestroyView()
    }

    // Stretches the bottom sheet to full height and expands it
    private fun expandBottomSheet(dialog: SheetDialog) {
        dialog.findViewById<View>(R.id.design_bottom_sheet)?.let {
            val behavior = BottomSheetBehavior.from(it)
            // Reassigning layoutParams makes the view request a layout pass, so the new
            // MATCH_PARENT height takes effect.
            it.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            it.layoutParams = it.layoutParams
            behavior.addBottomSheetCallback(SheetCallbacks.DEFAULT)
            behavior.state = 3
            // With hideable set, the expanded sheet can still be dragged down and hidden.
            behavior.isHideable = true
        }
    }
}
