/*
 * Help-entry click handler driven by the remote config entry "h5_help_page", parsed as JSON. If
 * "open" is true and "url" is not blank, that URL opens through GiftBannerLinkHelper, and
 * otherwise QaActivity starts.
 */
package com.obvovik.lanling.feature.mine.controller

import feature.mine.controller.MainMineViewController
import android.content.Intent
import android.view.View
import com.obvovik.base.remoteconfig.RemoteConfigClient
import com.obvovik.lanling.feature.feedback.activity.qa.QaActivity
import app.link.GiftBannerLinkHelper
import `in`.srain.cube.request.JsonData

class MainMineViewControllerInitBind13(private val controller: MainMineViewController) : (View) -> Unit {
    override fun invoke(it: View) {
        val json = JsonData.create(RemoteConfigClient.getInstance().remoteConfig.json.optString("h5_help_page", ""))
        // For example, open true with a url of only spaces fails isNotBlank and falls through to
        // QaActivity.
        if (json.optBoolean("open") && json.optString("url").isNotBlank()) {
            controller.mainFragment.activity?.let {
                GiftBannerLinkHelper.openUrl(it, json.optString("url"))
            }
            // Returns even when there is no activity.
            return
        }
        it.context.startActivity(Intent(it.context, QaActivity::class.java))
    }
}
