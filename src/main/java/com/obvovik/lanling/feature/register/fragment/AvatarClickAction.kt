package com.obvovik.lanling.feature.register.fragment

import android.view.View
import com.obvovik.lanling.media.selector.MediaSelector

/** The profile page's avatar: one image is picked from the gallery (fromType 1, the avatar). */
class AvatarClickAction private constructor() : View.OnClickListener {
    override fun onClick(v: View?) {
        MediaSelector.getInstance().configure(1, true, 1)
    }

    companion object {
        @JvmField
        val INSTANCE = AvatarClickAction()
    }
}
