/*
 * Handles a push that offers a gold coin pack. It reads the content text from the payload and
 * shows a GoldCoinPackDialog through the block it passes to the top activity's lifecycle scope. It
 * then marks the push complete.
 */
package com.obvovik.lanling.feature.serverpush.event

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.obvovik.base.app.App
import core.app.base.push.event.ServerPush
import app.ui.dialog.GoldCoinPackDialog
import `in`.srain.cube.request.JsonData

class ExclusiveGoldCoinsForNoblesPush(
    private val jsonData: JsonData
) : ServerPush(jsonData) {
    override fun takeAction() {
        // The as? cast gives null when the top activity is not a FragmentActivity, and the ?.
        // calls then skip the dialog block.
        val activity = App.getInstance().topActivity as? FragmentActivity
        activity?.lifecycleScope?.a {
            val content = jsonData.optString("content")

            activity.supportFragmentManager.let {
                GoldCoinPackDialog().apply {
                    this.content = content
                }.showDialog(it, "GoldCoinPackDialog")
            }
        }
        // complete() is reached whether or not a dialog block was handed to the scope.
        complete()
    }
}
