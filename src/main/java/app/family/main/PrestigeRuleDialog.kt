/*
 * Full-screen dimmed dialog that shows the family and chat-room prestige values passed in its
 * arguments, with a close button that dismisses it.
 */
package app.family.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.base.dialog.BaseDialogFragment2
import com.tangyu.yutian.R
import com.uc.webview.export.internal.utility.a_2
import com.obvovik.lanling.R.id

class PrestigeRuleDialog : BaseDialogFragment2() {
	
	companion object {
		/**
		 * Simple class name, usable as the fragment tag when showing the dialog.
		 */
		val TAG = PrestigeRuleDialog::class.java.simpleName
	}
	
	override fun initViews(view: View, savedInstanceState: Bundle?) {
		arguments?.let {
			// Bundle.getInt gives 0 for a missing key, so absent values display as 0; with no
			// arguments the labels keep their layout text.
			val familyContribute = it.getInt("family_prestige")
			val roomPrestige = it.getInt("room_prestige")
			requireView().findViewById<TextView>(R.id.tv_family_contribute)!!.text = "家族贡献： $familyContribute"
			requireView().findViewById<TextView>(R.id.tv_family_chat_contribute)!!.text =
					"家族聊天室贡献： $roomPrestige"
		}
		// a_2.a receives the close button and a lambda that calls dismiss().
		a_2.a(requireView().findViewById<ImageButton>(R.id.close)) { dismiss() }
	}
	
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DialogFullScreenDimStyle)
	}
	
	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View? {
		return layoutInflater.inflate(R.layout.family_prestige_rule_dialog, container, false)
	}
	
	override fun onDestroyView() {
		super.onDestroyView()
	}
	
}
