/*
 * Listener for a LanLingNormalDialog whose primary click starts VerifyFullActivity from the
 * fragment's activity through the router; other actions keep the adapter's behavior.
 */
package app.family.main

import com.obvovik.lanling.feature.family.MainFamilyFragment
import com.obvovik.lanling.feature.verify.activity.VerifyFullActivity
import com.obvovik.lanling.feature.view.weight.dialog.LanLingNormalDialog
import com.obvovik.lanling.router.Router

class VerifyFullDialogListener(val fragment: MainFamilyFragment) :
	LanLingNormalDialog.DialogActionListenerAdapter() {
	override fun onPrimaryClick() {
		Router.getInstance().startActivityOfClass(
			fragment.activity, VerifyFullActivity::class.java)
	}
}
