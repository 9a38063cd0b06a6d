package com.obvovik.lanling.feature.register.fragment

import android.view.View

/** The "upload an avatar" tip under the avatar picks one as the avatar does. */
class AvatarTipClickAction private constructor() : View.OnClickListener {
    override fun onClick(v: View?) {
        AvatarClickAction.INSTANCE.onClick(v)
    }

    companion object {
        @JvmField
        val INSTANCE = AvatarTipClickAction()
    }
}
