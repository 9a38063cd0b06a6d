package com.obvovik.lanling.feature.chat.fragment

import android.view.View
import androidx.fragment.app.DialogFragment
import app.chat.dialog.IntimacyRulesFragment
import base.toast.ToastManager
import com.obvovik.lanling.feature.chat.model.relationship.Intimacy

/** The intimacy dialog's rule: the dialog closes and the rules page of the peer toUid opens over its screen. */
class RulesOpenClickAction(private val dialog: DialogFragment, private val toUid: String) : View.OnClickListener {
    override fun onClick(v: View?) {
        val activity = dialog.requireActivity()
        dialog.dismiss()
        IntimacyRulesFragment.toUid = toUid
        activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, IntimacyRulesFragment()).addToBackStack(null).commit()
    }
}

/** The rules page's close button: the page goes. */
class RulesDismissClickAction(private val fragment: IntimacyRulesFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.parentFragmentManager.popBackStack()
    }
}

/** The rules page's tip button: what the next level unlocks (the intimacy kept as the button's tag). */
class RulesShowTipClickAction(private val fragment: IntimacyRulesFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        val intimacy = v?.tag as? Intimacy ?: return
        ToastManager.getInstance().show("${intimacy.unlockTitle}\n${intimacy.unlockDesc}", false)
    }
}
