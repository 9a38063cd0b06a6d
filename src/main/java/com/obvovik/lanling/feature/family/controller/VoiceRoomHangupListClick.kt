/*
 * Click handler that opens FamilyVoiceRoomHangupListActivity for the family_id extra of the
 * current activity's launch intent, forwarding it under the same key.
 */
package com.obvovik.lanling.feature.family.controller

import android.content.Context
import android.content.Intent
import android.view.View

import com.obvovik.lanling.feature.family.activity.FamilyVoiceRoomHangupListActivity

internal class VoiceRoomHangupListClick(private val controller: FamilyViewController) :
    (View) -> Unit {
    override fun invoke(it: View) {
        /**
         * 展示语音房 挂断列表
         */
        val familyId = controller.activity.intent.getStringExtra("family_id")
        // If family_id is missing, the tap has no effect.
        familyId?.let {
            val context: Context = controller.activity
            val intent = Intent(context, FamilyVoiceRoomHangupListActivity::class.java)
            intent.putExtra("family_id", familyId)
            context.startActivity(intent)
        }

    }

}
