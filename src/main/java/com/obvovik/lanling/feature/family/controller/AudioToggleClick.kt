/*
 * Click handler that shows or hides the record-audio text view and sets the audio_family button's
 * selected flag to match. Showing the text view also hides the bottom emoji panel and the
 * keyboard.
 */
package com.obvovik.lanling.feature.family.controller

import android.view.View
import android.widget.ImageButton
import android.widget.TextView

import cn.dreamtobe.kpswitch.widget.KPSwitchPanelLinearLayout

import com.obvovik.lanling.R

import cn.dreamtobe.kpswitch.util.KPSwitchConflictUtil

internal class AudioToggleClick(private val controller: FamilyViewController) :
    (View) -> Unit {
    override fun invoke(it: View) {

        val tvRecordAudio = controller.activity.findViewById<TextView>(R.id.tv_record_audio)
        // The text view's visibility is the only toggle state; no field is kept, so each tap reads
        // it again.
        if (tvRecordAudio.visibility == View.VISIBLE) {
            tvRecordAudio.visibility = View.GONE
            controller.activity.findViewById<ImageButton>(R.id.audio_family).isSelected = false
        } else {
            tvRecordAudio.visibility = View.VISIBLE
            controller.activity.findViewById<ImageButton>(R.id.audio_family).isSelected = true
            // Showing the recorder queries the panels with null, before the bottom panel is passed
            // to hidePanelAndKeyboard.
            controller.isOtherMediaLayoutVisible(null)

            KPSwitchConflictUtil.hidePanelAndKeyboard(controller.activity.findViewById<KPSwitchPanelLinearLayout>(R.id.chat_bottom_emoji_layout))
        }
    }

}
