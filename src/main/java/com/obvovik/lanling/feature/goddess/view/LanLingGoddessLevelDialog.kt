/*
 * Shows a full-screen dimmed dialog with a goddess level title image and two buttons. onCreate
 * sets the style and onCreateView inflates the layout. onViewCreatedSafelyAfterAppFinishInit then
 * makes the dialog non-cancelable, picks the image from the "key_goddess_level" argument, and
 * wires the close and rules buttons.
 */
package com.obvovik.lanling.feature.goddess.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import androidx.fragment.app.DialogFragment
import app.base.dialog.BaseDialogFragment2
import com.tangyu.yutian.R
import com.uc.webview.export.internal.utility.a_2
import com.obvovik.lanling.router.Router
import com.obvovik.lanling.R as LanLingR

class LanLingGoddessLevelDialog: BaseDialogFragment2() {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DialogFullScreenDimStyle)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreatedSafelyAfterAppFinishInit(view: View, savedInstanceState: Bundle?) {

        // Back presses and outside touches do not close the dialog; only the close button's
        // handler calls dismiss.
        this.dialog?.setCancelable(false)
        val type = this.arguments?.getString("key_goddess_level")
        // A missing argument, or any value other than common, primary or core, leaves the layout's
        // default image in place.
        when(type) {
            "common" -> {
                requireView().findViewById<ImageView>(LanLingR.id.image_content)
                        .setImageResource(R.drawable.title_basic_girl)
            }
            "primary" -> {
                requireView().findViewById<ImageView>(LanLingR.id.image_content)
                        .setImageResource(R.drawable.title_basic_goddess)
            }
            "core" -> {
                requireView().findViewById<ImageView>(LanLingR.id.image_content)
                        .setImageResource(R.drawable.title_core_goddess)
            }
        }

        a_2.a(requireView().findViewById<ImageView>(LanLingR.id.close)) {
            dismiss()
        }

        a_2.a(requireView().findViewById<Button>(LanLingR.id.show_rules)) {
            // The context is null once the fragment is detached; a tap then does nothing, and in
            // both cases the dialog stays open.
            context?.let {
                Router.getInstance().openGoddessLevelDetail(it)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.lanling_goddess_level_dialog, container, false)
    }

    companion object {
        /**
         * Simple class name, usable as the fragment tag when the dialog is shown.
         */
        val TAG = LanLingGoddessLevelDialog::class.java.simpleName
    }
}
