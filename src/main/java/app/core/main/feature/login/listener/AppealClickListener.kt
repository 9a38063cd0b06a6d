package app.core.main.feature.login.listener

import android.app.Activity
import android.view.View
import app.config.AppConfigManager
import app.link.GiftBannerLinkHelper

/** The lock page's appeal: opens the appeal page named in the app config, as the protocol links do. */
class AppealClickListener(private val activity: Activity) : View.OnClickListener {
    override fun onClick(v: View?) {
        GiftBannerLinkHelper.openWeb(activity, AppConfigManager.getInstance().getUrl("appeal"))
    }
}
