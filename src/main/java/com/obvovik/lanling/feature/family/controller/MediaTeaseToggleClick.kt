/*
 * Click handler that works the shared bottom panel chat_bottom_emoji_layout the same way the emoji
 * button does, but with the chat_media_tease_layout RecyclerView as its content.
 */
package com.obvovik.lanling.feature.family.controller

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import cn.dreamtobe.kpswitch.widget.KPSwitchPanelLinearLayout

import com.obvovik.lanling.R

import cn.dreamtobe.kpswitch.util.KPSwitchConflictUtil

internal class MediaTeaseToggleClick(private val controller: FamilyViewController) :
    (View) -> Unit {
    override fun invoke(it: View) {
        // If the panel is hidden, show it on this layout. If it is open, switch to this layout
        // when isOtherMediaLayoutVisible returns true for it; otherwise hide the panel.
        if (controller.activity.findViewById<KPSwitchPanelLinearLayout>(R.id.chat_bottom_emoji_layout).visibility != View.VISIBLE) {
            controller.showMediaLayout(controller.activity.findViewById<RecyclerView>(R.id.chat_media_tease_layout))
            // The content is picked before the panel is handed to showPanel.
            KPSwitchConflictUtil.showPanel(controller.activity.findViewById<KPSwitchPanelLinearLayout>(R.id.chat_bottom_emoji_layout))
        } else if (controller.isOtherMediaLayoutVisible(controller.activity.findViewById<RecyclerView>(R.id.chat_media_tease_layout))) {
            controller.showMediaLayout(controller.activity.findViewById<RecyclerView>(R.id.chat_media_tease_layout))
        } else {
            controller.hidePanel()
        }
    }
}
