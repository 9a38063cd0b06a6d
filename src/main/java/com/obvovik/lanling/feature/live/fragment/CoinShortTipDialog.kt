/*
 * Shows a two-button tip dialog inflated from coin_short_tip_dialog. The primary button's block
 * reports to a caller-supplied ConfirmListener, and the secondary button's block dismisses the
 * dialog. onCreate picks the dialog style and onCreateView hands back the lazily built binding
 * root. onActivityCreated then clears the background of the view's parent. The caller must assign
 * listener before the primary button's block can run.
 */
package com.obvovik.lanling.feature.live.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import app.databinding.TwoButtonBinding
import app.base.dialog.BaseDialogFragment2
import com.uc.webview.export.internal.utility.a_2
import com.obvovik.lanling.R

class CoinShortTipDialog : BaseDialogFragment2() {
    /**
     * Inflated with no parent on first access and then cached, so onCreateView returns the same
     * root every time; each missing child view throws a NullPointerException naming it, and a root
     * that is not a FrameLayout fails the cast.
     */
    private val viewBinding by lazy {
        val root = layoutInflater.inflate(R.layout.coin_short_tip_dialog, null, false)
        val primaryButton = root.findViewById<Button>(R.id.primary_button)
            ?: throw NullPointerException("Missing required view with ID: primaryButton")
        val secondaryButton = root.findViewById<Button>(R.id.secondary_button)
            ?: throw NullPointerException("Missing required view with ID: secondaryButton")
        val tvTips = root.findViewById<TextView>(R.id.tvTips)
            ?: throw NullPointerException("Missing required view with ID: tvTips")
        TwoButtonBinding(root as FrameLayout, primaryButton, secondaryButton, tvTips)
    }
    /**
     * Must be set before the primary button's block runs, otherwise reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var listener: ConfirmListener

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        a_2.a(requireView().findViewById<View>(R.id.primary_button)) {
            listener.onConfirm()
        }
        a_2.a(requireView().findViewById<View>(R.id.secondary_button)) {
            dismiss()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The cast throws if the view is null or has no parent.
        val contentView = view?.parent as View

        contentView.setBackgroundColor(Color.TRANSPARENT)
        a_2.a(contentView) {
            // Swallow clicks on the background
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Called in onCreate so the style is in place before the dialog itself is created.
        setStyle(1, R.style.DialogFullScreenDimStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return viewBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    interface ConfirmListener {
        fun onConfirm()
    }
}
