package com.obvovik.lanling.feature.guard.fragment

import android.view.View
import com.obvovik.lanling.router.Router
import d.k.a.k.a_2

/** Opens one's guardian's page, with the source the button carries as its tag. */
class MeProfileListener(private val fragment: AbstractGuardDetailDialogFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        a_2.a(v)
        val activity = fragment.activity ?: return
        val guarder = fragment.guarder ?: return
        Router.getInstance().openUserPage(activity, guarder, from = com.uc.webview.export.internal.utility.a_2.a<Any>(v) as? String ?: "guard")
        fragment.dismissDialog()
    }
}
