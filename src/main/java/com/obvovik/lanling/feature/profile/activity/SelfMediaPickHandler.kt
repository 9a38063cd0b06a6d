/*
 * Click callback that casts the value a_2.a returns for the view to User. It configures
 * MediaSelector with a fixed custom range only when that user's isSelf is true. A null value, or a
 * user that is not self, leaves the selector untouched.
 */
package com.obvovik.lanling.feature.profile.activity

import android.view.View
import com.uc.webview.export.internal.utility.a_2
import com.obvovik.base.model.User
import com.obvovik.lanling.media.selector.MediaSelector

internal class SelfMediaPickHandler : Function1<View, Unit> {
    override fun invoke(view: View) {
        val tag = a_2.a(view) as User?
        if (tag != null && tag.isSelf) {
            MediaSelector.getInstance().configureCustomRange(false, 160, 208, 10)
        }
    }
}
