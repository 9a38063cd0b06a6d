/*
 * The dialog is built on the tapped view's own context, so no activity is held; its message is the
 * config JSON as a string at tap time.
 */
package com.obvovik.lanling.feature.developer

import android.view.View
import androidx.appcompat.app.AlertDialog
import com.obvovik.base.remoteconfig.RemoteConfigClient

/** Shows the remote configuration the app holds. */
internal object RemoteConfigAction : (View) -> Unit {
    override fun invoke(view: View) {
        AlertDialog.Builder(view.context)
            .setMessage(RemoteConfigClient.getInstance().remoteConfig.json.toString())
            .show()
    }
}
