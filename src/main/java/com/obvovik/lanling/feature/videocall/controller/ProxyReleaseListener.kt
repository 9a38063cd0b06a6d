/*
 * Singleton click handler that calls onDestroy on CallManager's shared proxy.
 */
package com.obvovik.lanling.feature.videocall.controller

import android.view.View
import app.av.engine.CallManager

object ProxyReleaseListener : (View) -> Unit {
    override fun invoke(view: View) {
        CallManager.instance.mProxy.onDestroy()
    }

}
