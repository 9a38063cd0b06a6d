package com.obvovik.lanling.feature.profile.activity

import android.content.Intent
import android.view.View
import com.obvovik.lanling.router.Router
import com.obvovik.base.app.App

internal class ProfessionChooseClickHandler : Function1<View, Unit> {
    override fun invoke(view: View) {
        // Resolves the router before opening the profession list from the current activity
        Router.getInstance()
        // With no current activity, the click does nothing. The chooser starts from whichever
        // activity App reports as current.
        val activity = App.getInstance()?.currentActivity()
        activity?.startActivity(Intent(activity, UserProfessionChooseActivity::class.java))
    }
}
