/*
 * Bottom-sheet dialog that shows a user's avatar and name with dislike, like, continue-match and
 * give-up buttons. Its view is built in two steps: onCreateView returns an empty full-size
 * FrameLayout, and onViewCreated inflates the evaluate layout into it before any lookup. The user
 * comes from the fragment arguments. Once the dialog shows, a listener stretches the sheet to full
 * height and expands it.
 */
package app.rallalia.ui

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.image.AvatarBinder
import common.ui.util.screen.DensityUtil
import app.base.dialog.BaseDialogFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.uc.webview.export.internal.utility.a_2
import com.obvovik.base.model.User
import com.obvovik.lanling.R
import com.obvovik.lanling.view.UserAvatarDraweeView
import com.obvovik.lanling.view.text.UserNameTextView
import com.obvovik.lanling.feature.rallalia.RallaLiaEvaluateDialogFragmentInitBind2
import com.obvovik.lanling.feature.rallalia.RallaLiaEvaluateDialogFragmentInitBind3
import com.obvovik.lanling.feature.rallalia.RallaLiaEvaluateDialogFragmentInitBind4
import com.obvovik.lanling.feature.rallalia.RallaLiaEvaluateDialogFragmentInitBind5

class RallaLiaEvaluateDialogFragment : BaseDialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The sheet is adjusted once the dialog is displayed; a dialog that is not a
        // BottomSheetDialog is left as built.
        dialog.setOnShowListener { d ->
            if (d is BottomSheetDialog) {
                setupBottomSheet(this, d)
            }
        }
        return dialog
    }

    /** A view of the dialog's layout, as its click handlers look one up. */
    fun findViewById(id: Int): View? = view?.findViewById(id)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        (view as? ViewGroup)?.let {
            // Attaches the layout to the container returned by onCreateView, and each lookup below
            // depends on this running first.
            layoutInflater.inflate(R.layout.video_match_evaluate_dialog, it, true)
        }

        (arguments?.getSerializable(KEY_USER) as? User)?.let { user ->
            AvatarBinder.loadAvatar(requireView().findViewById<UserAvatarDraweeView>(R.id.avatar), user, 96, clickable = true)
            requireView().findViewById<UserNameTextView>(R.id.name)?.setUser(user)
            // dislike and like are each passed to a_2.a with the user here, and again below with a
            // click block.
            requireView().findViewById<TextView>(R.id.dislike)?.let { a_2.a(it, user) }
            requireView().findViewById<TextView>(R.id.like)?.let { a_2.a(it, user) }
        }
        // Click handlers are wired whether or not a User was passed in the arguments.
        requireView().findViewById<ImageButton>(R.id.close)?.let {
            a_2.a(it) {
                // Allowing state loss lets the close button work even after the host has saved its
                // state.
                dismissAllowingStateLoss()
            }
        }
        requireView().findViewById<TextView>(R.id.dislike)?.let {
            a_2.a(it) {
                // Each action button hands this fragment to its own binding class and then invokes
                // the result.
                RallaLiaEvaluateDialogFragmentInitBind2(this@RallaLiaEvaluateDialogFragment)(it)
            }
        }
        requireView().findViewById<TextView>(R.id.like)?.let {
            a_2.a(it) {
                RallaLiaEvaluateDialogFragmentInitBind3(this@RallaLiaEvaluateDialogFragment)(it)
            }
        }
        requireView().findViewById<Button>(R.id.continue_match_button)?.let {
            a_2.a(it) {
                RallaLiaEvaluateDialogFragmentInitBind4(this@RallaLiaEvaluateDialogFragment)(it)
            }
        }
        requireView().findViewById<Button>(R.id.give_up_button)?.let {
            a_2.a(it) {
                RallaLiaEvaluateDialogFragmentInitBind5(this@RallaLiaEvaluateDialogFragment)(it)
            }
        }
        // Logged after all views are bound, once per view creation.
        a_2.a(a_2.h("video_match_evaluate_dialog_show"))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle runs in onCreate, before the dialog is built, so the dialog takes the no-title,
        // full-screen dim style.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DialogFullScreenDimStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The root is only an empty container sized to match its parent, and the layout is
        // inflated into it in onViewCreated.
        val frameLayout = FrameLayout(a_2.c())
        frameLayout.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        return frameLayout
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    // Stretches the bottom sheet to full height and opens it expanded.
    private fun setupBottomSheet(
        dialogFragment: RallaLiaEvaluateDialogFragment,
        d: BottomSheetDialog
    ) {
        // design_bottom_sheet is the sheet container of BottomSheetDialog; if it is absent,
        // nothing changes.
        val view: View? = d.findViewById(R.id.design_bottom_sheet)
        if (view != null) {
            val behavior: BottomSheetBehavior<View> = BottomSheetBehavior.from(view)
            view.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            // Assigning the params back makes the view apply the new height, because
            // setLayoutParams requests a layout.
            view.layoutParams = view.layoutParams
            // The peek height comes from DensityUtil, and the state is then set to expanded so the
            // sheet opens fully rather than at the peek.
            behavior.setPeekHeight(DensityUtil.peekHeight)
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            // The sheet stays hideable, so it can still be dragged down to hide.
            behavior.isHideable = true
        }
    }

    companion object {
        /**
         * The class's simple name, usable as a fragment tag.
         */
        val TAG = RallaLiaEvaluateDialogFragment::class.java.simpleName
        /**
         * Argument key that onViewCreated reads for the Serializable User.
         */
        private const val KEY_USER = "key_user"
    }
}
