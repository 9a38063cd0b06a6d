/*
 * A full-screen dimmed dialog that asks the user to stay and offers two buttons. carry_on only
 * closes the dialog, while give_up closes it and then finishes the activity that App reports on
 * top. The dialog is made non-cancelable, so the back key and outside taps do not close it and one
 * of the buttons must be pressed.
 */
package com.obvovik.lanling.feature.login.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.obvovik.base.app.App
import app.base.dialog.BaseDialogFragment2
import com.tangyu.yutian.R
import com.uc.webview.export.internal.utility.a_2
import kotlinx.android.synthetic.main.lanling_dont_leave_dialog.*

class LanLingDontLeaveDialog : BaseDialogFragment2() {

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setStyle(STYLE_NO_TITLE, R.style.DialogFullScreenDimStyle)
		a_2.a(a_2.h("exit_stay_popup"))
	}

	override fun onViewCreatedSafelyAfterAppFinishInit(view: View, savedInstanceState: Bundle?) {
		dialog?.setCancelable(false)
		a_2.a(carry_on) {
			val event = a_2.h("exitstaypopoup_click")
			a_2.a(event, "click_type", "stay")
			a_2.a(event)
			dismissDialog()
		}

		a_2.a(give_up) {
			// The dialog is dismissed before the activity is finished. If App reports no top
			// activity, the ?. call skips the finish.
			dismissDialog()
			val event = a_2.h("exitstaypopoup_click")
			a_2.a(event, "click_type", "quit")
			a_2.a(event)
			App.getInstance().getTopActivity()?.finish()
		}
	}

	override fun onDestroyView() {
		super.onDestroyView()
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		return inflater.inflate(R.layout.lanling_dont_leave_dialog, container, false)
	}

	companion object {
		val TAG: String? = LanLingDontLeaveDialog::class.simpleName

		/**
		 * Reuses a dialog already registered under TAG, or creates a new one, and shows it under
		 * that same TAG.
		 */
		fun show(fragmentManager: FragmentManager) {
			(fragmentManager.findFragmentByTag(TAG) as? LanLingDontLeaveDialog
				?: LanLingDontLeaveDialog()).show(fragmentManager, TAG)
		}
	}
}
