package com.obvovik.lanling.feature.family.controller

import android.view.View
import android.widget.ImageButton
import android.widget.TextView

import cn.dreamtobe.kpswitch.widget.KPSwitchPanelLinearLayout

import com.google.android.flexbox.FlexboxLayout
import com.obvovik.lanling.R

import cn.dreamtobe.kpswitch.util.KPSwitchConflictUtil

/**
 * Panel toggle with three outcomes: bottom panel hidden, so open it on the more-dialog layout;
 * isOtherMediaLayoutVisible true, so switch to it; otherwise close the panel.
 */
internal class MoreDialogToggleClick(private val controller: FamilyViewController) :
    (View) -> Unit {
    override fun invoke(it: View) {
        if (controller.activity.findViewById<KPSwitchPanelLinearLayout>(R.id.chat_bottom_emoji_layout).visibility != View.VISIBLE) {
            controller.showMediaLayout(controller.activity.findViewById<FlexboxLayout>(R.id.chat_more_dialog_layout))
            // The layout is chosen before the bottom panel is passed to showPanel.
            KPSwitchConflictUtil.showPanel(controller.activity.findViewById<KPSwitchPanelLinearLayout>(R.id.chat_bottom_emoji_layout))
        } else if (controller.isOtherMediaLayoutVisible(controller.activity.findViewById<FlexboxLayout>(R.id.chat_more_dialog_layout))) {
            controller.showMediaLayout(controller.activity.findViewById<FlexboxLayout>(R.id.chat_more_dialog_layout))
        } else {
            controller.hidePanel()
        }
        /**
         * 其他区域点击显示，关闭录音键盘功能
         */
        controller.activity.findViewById<TextView>(R.id.tv_record_audio).visibility = View.GONE
        // Runs on every branch, so the audio recorder is always dismissed and its button
        // deselected.
        controller.activity.findViewById<ImageButton>(R.id.audio_family).isSelected = false
    }
}
