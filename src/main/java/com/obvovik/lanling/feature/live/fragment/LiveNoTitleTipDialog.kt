/*
 * Shows a tip dialog with a message, a primary button and an optional secondary button, set up
 * only through the arguments Bundle that the companion show() builds. The lazy properties read
 * those arguments on first use, so they must not be read before arguments are set. onViewCreated
 * puts them on the views and wires both buttons to the listener given to show(). The forcedClose
 * flag decides whether a button press or a tap on the parent view also calls j() after the
 * listener runs.
 */
package com.obvovik.lanling.feature.live.fragment

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import app.base.dialog.BaseDialogFragment2
import app.databinding.LiveNoTitleTipDialogBinding
import com.tangyu.yutian.R
import com.uc.webview.export.internal.utility.a_2
import kotlinx.android.synthetic.main.live_no_title_tip_dialog.*

/**
 * desc   : LIVE房间中的无抬头的tip弹框
 */
class LiveNoTitleTipDialog : BaseDialogFragment2() {
    interface ButtonClickListener {
        fun onPrimaryClick()

        fun onSecondaryClick()
    }

    // Lets a caller override just one of the two callbacks, since the other keeps an empty body.
    abstract class ButtonClickAdapter : ButtonClickListener {
        override fun onPrimaryClick() {
        }

        override fun onSecondaryClick() {
        }
    }

    // Inflated from layoutInflater on first access and returned as the root by onCreateView, so
    // the synthetic view references used in onViewCreated resolve inside this root.
    private val viewBinding: LiveNoTitleTipDialogBinding by lazy {
        LiveNoTitleTipDialogBinding.inflate(layoutInflater)
    }

    // These keys must match the ones written in show(), including "second_text" for the secondary
    // text; getString yields null when a key is absent.
    private val tipContent by lazy { requireArguments().getString("tip_content") }
    private val primaryText by lazy { requireArguments().getString("primary_text") }
    private val secondaryText by lazy { requireArguments().getString("second_text") }
    // getBoolean returns false when the key is missing, so closing stays allowed by default.
    private val forcedClose by lazy { requireArguments().getBoolean("forced_close") }

    /**
     * Held by this instance and set by show(). It is not kept when the dialog is recreated,
     * so it may be null.
     */
    private var clickListener: ButtonClickListener? = null

    companion object {
        /**
         * The listener is stored on the new instance rather than in the Bundle, so only the
         * arguments survive recreation. Each call adds a new instance under the same class-name
         * tag.
         */
        fun show(
                fragmentManager: FragmentManager,
                tipContent: String,
                primaryText: String,
                secondaryText: String,
                onButtonClickedListener: ButtonClickListener,
                forcedClose: Boolean = false
        ) {
            LiveNoTitleTipDialog().apply {
                val bundle = bundleOf("tip_content" to tipContent, "primary_text" to primaryText)
                bundle.putString("second_text", secondaryText)
                bundle.putBoolean("forced_close", forcedClose)
                this.arguments = bundle
                clickListener = onButtonClickedListener
            }.show(fragmentManager, LiveNoTitleTipDialog::class.java.simpleName)
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        tvTips.text = tipContent
        primary_button.text = primaryText
        // A null or empty secondary text hides the button, and the text is still assigned on the
        // next line.
        secondary_button.visibility = if (TextUtils.isEmpty(secondaryText)) View.GONE else View.VISIBLE
        secondary_button.text = secondaryText
        a_2.a(primary_button) {
            // The listener runs before the forcedClose check, so it is called even when j() is
            // skipped.
            clickListener?.onPrimaryClick()
            if (!forcedClose) {
                j()
            }
        }
        a_2.a(secondary_button) {
            clickListener?.onSecondaryClick()
            if (!forcedClose) {
                j()
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Tapping the area around the content closes the dialog unless closing is forced through the buttons
        val view = view?.parent as View
        view.setBackgroundColor(Color.TRANSPARENT)
        a_2.a(view) {
            if (!forcedClose) {
                j()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Called in onCreate so the style is in place before the dialog is built.
        setStyle(STYLE_NO_TITLE, R.style.DialogFullScreenDimStyle)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return viewBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
