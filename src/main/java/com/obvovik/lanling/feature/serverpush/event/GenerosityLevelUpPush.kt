/*
 * Handles a push that announces a higher generosity level. It posts an event and stores the new
 * level in UserExtra, then syncs it and marks the push complete. After that it shows a
 * GenerosityLevelDialog on the top FragmentActivity. The dialog work waits for the activity to be
 * at least CREATED and is then posted as a Runnable to Utils.handler. A dialog already registered
 * under the same tag is reused rather than stacked.
 */
package com.obvovik.lanling.feature.serverpush.event

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.uc.webview.export.internal.utility.a_2
import com.obvovik.lanling.event.generosity.GenerosityLevelUpEvent
import com.obvovik.lanling.feature.generosity.GenerosityLevel
import com.obvovik.lanling.feature.user.model.UserExtra
import com.obvovik.base.app.App
import core.app.base.push.event.ServerPush
import core.app.main.feature.generosity.dialog.GenerosityLevelDialog
import app.base.dialog.BaseDialogFragment2
import `in`.srain.cube.request.JsonData
import concurrent.MainThread as Utils

class GenerosityLevelUpPush(jsonData: JsonData) : ServerPush(jsonData) {
  private val generosityLevel = GenerosityLevel(jsonData)
  override fun takeAction() {
    a_2.a(a_2.h("generosity_push_received"))
    GenerosityLevelUpEvent(generosityLevel).post()

    with(UserExtra.instance) {
      // The this@ qualifier is needed because, inside with(UserExtra.instance), the bare name
      // generosityLevel refers to UserExtra's property and not to this push's parsed level.
      this.generosityLevel = this@GenerosityLevelUpPush.generosityLevel.level
      syncUserExtra()
    }
    // The push completes before the top-activity check, so a missing FragmentActivity does not
    // leave it pending.
    complete()

    val activity = App.getInstance().topActivity as? FragmentActivity ?: return
    activity.lifecycleScope.launchWhenCreated {
      // The fragment manager work runs in a Runnable queued on Utils.handler, not inline in the
      // coroutine.
      Utils.handler.post(Runnable {
        val supportFragmentManager = activity.supportFragmentManager
        val level = generosityLevel
        GenerosityLevelDialog.initialize()
        // Reuse a dialog already attached under the same tag
        val fragment = supportFragmentManager.findFragmentByTag("javaClass")
        // A tagged fragment that is not a BaseDialogFragment2 is ignored and a fresh
        // GenerosityLevelDialog is built. A reused dialog has its arguments replaced with the new
        // level.
        val dialog: BaseDialogFragment2 = fragment as? BaseDialogFragment2 ?: GenerosityLevelDialog()
        val args = Bundle()
        args.putSerializable("key_generosity_new_level", level)
        dialog.arguments = args
        dialog.showDialog(supportFragmentManager, "javaClass")
      })
    }
  }
}
