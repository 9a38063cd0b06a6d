package com.obvovik.lanling.feature.chat.controller

import android.view.View

/** The toolbar's back arrow: handled as the system back key (panels close first). */
class BackClickListener(private val controller: ChatViewController) : (View) -> Unit {
    override fun invoke(view: View) {
        controller.activity.onBackPressed()
    }
}
