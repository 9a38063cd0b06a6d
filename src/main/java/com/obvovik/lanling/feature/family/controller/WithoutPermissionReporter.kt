/*
 * Run by CallClickHandler when the permission request is denied, passing "without_permission" as
 * the result.
 */
package com.obvovik.lanling.feature.family.controller

import com.uc.webview.export.internal.utility.a_2

object WithoutPermissionReporter : Runnable {
    override fun run() {
        // Reports the call icon click result
        val event = a_2.h("chat_call_icon_click")
        a_2.a(event, "result", "without_permission")
        a_2.a(event)
    }
}
