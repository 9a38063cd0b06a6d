package com.obvovik.lanling.feature.family.chest

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.base.dialog.BaseDialogFragment
import com.tangyu.yutian.R

/** How the chest of the family at the "family_id" argument levels up. */
class UpgradeChestRuleDialog : BaseDialogFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        TextView(inflater.context).apply {
            setText(R.string.family_chest_upgrade_rule)
            setPadding(48, 48, 48, 48)
        }
}
