/*
 * Handles a server push that announces a higher charm level. The payload is parsed into a
 * CharmingLevel when the push is constructed. takeAction then posts an event, writes the new level
 * into the shared UserExtra instance and syncs it, and marks the push complete. Last, it shows the
 * level-up dialog on the top activity when that activity is a FragmentActivity.
 */
package com.obvovik.lanling.feature.serverpush.event

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.uc.webview.export.internal.utility.a_2
import com.obvovik.lanling.event.charming.CharmingLevelUpEvent
import com.obvovik.lanling.feature.charming.model.CharmingLevel
import com.obvovik.lanling.feature.user.model.UserExtra
import com.obvovik.base.app.App
import core.app.base.push.event.ServerPush
import core.app.main.feature.charm.dialog.CharmingLevelUpDialog
import `in`.srain.cube.request.JsonData

class CharmingLevelUpPush(jsonData: JsonData) : ServerPush(jsonData) {
    private val charmingLevel = CharmingLevel(jsonData)
    override fun takeAction() {
        a_2.a(a_2.h("charm_push_received"))
        CharmingLevelUpEvent(charmingLevel).post()

        with(UserExtra.instance) {
            // Inside with(UserExtra.instance), charmLevel is the singleton's own property, so this
            // assignment updates the user's shared state before the sync.
            this.charmLevel = charmingLevel.charmingLevelUpInfo.level
            syncUserExtra()
        }
        // complete() runs before the dialog step, so the push is already finished when the method
        // returns early because no FragmentActivity is on top.
        complete()
        val activity = App.getInstance().topActivity as? FragmentActivity ?: return
        // launchWhenCreated holds the dialog back until the activity's lifecycle is at least
        // CREATED.
        activity.lifecycleScope.launchWhenCreated {
            val fragmentManager = activity.supportFragmentManager
            val dialog = CharmingLevelUpDialog()
            val args = Bundle()
            // putSerializable requires CharmingLevel to be Serializable, and the dialog reads it
            // back under this key.
            args.putSerializable("key_charming_new_level", charmingLevel)
            dialog.arguments = args
            dialog.showDialog(fragmentManager, "javaClass")
        }
    }
}
