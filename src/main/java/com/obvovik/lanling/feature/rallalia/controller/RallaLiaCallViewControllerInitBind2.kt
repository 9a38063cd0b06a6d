/*
 * Stateless click handler that hangs up the current call through the CallManager proxy.
 */
package com.obvovik.lanling.feature.rallalia.controller

import android.view.View
import app.av.engine.CallManager
import kotlin.jvm.internal.Lambda

object RallaLiaCallViewControllerInitBind2 : Lambda<Unit>(1), (View) -> Unit {

    override fun invoke(view: View) {
        CallManager.instance.mProxy.hangUp()
    }

}
