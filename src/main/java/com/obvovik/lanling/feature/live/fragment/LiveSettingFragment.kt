package com.obvovik.lanling.feature.live.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import app.base.dialog.BaseDialogFragment
import com.obvovik.lanling.event.live.LiveOperateEvent
import com.tangyu.yutian.R
import com.uc.webview.export.internal.utility.a_2

/**
 * The live room's settings: the network check (4), the beauty panel (5) and the mask switch (9,
 * "maskSwitch"), each asked of the room as a LiveOperateEvent.
 */
class LiveSettingFragment : BaseDialogFragment() {
    companion object {
        /** maskedStatus: whether the mask is on now (null: not known, shown off). */
        @JvmStatic
        fun show(fragmentManager: FragmentManager, maskedStatus: Boolean?) {
            LiveSettingFragment().apply { arguments = bundleOf("masked_status" to (maskedStatus == true)) }
                .show(fragmentManager, LiveSettingFragment::class.java.simpleName)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_live_setting, container, false)

    override fun initView(view: View, savedInstanceState: Bundle?) {
        a_2.a(view.findViewById<View>(R.id.live_setting_network)) { LiveOperateEvent(4).post(); dismissSafely() }
        a_2.a(view.findViewById<View>(R.id.live_setting_beauty)) { LiveOperateEvent(5).post(); dismissSafely() }
        view.findViewById<CompoundButton>(R.id.live_setting_mask).apply {
            isChecked = requireArguments().getBoolean("masked_status")
            setOnCheckedChangeListener { _, checked -> LiveOperateEvent(9, bundleOf("maskSwitch" to checked)).post() }
        }
    }
}
