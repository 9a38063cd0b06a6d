/*
 * Click callback that casts the value a_2.a returns for the view to a List. If that value is
 * present, it configures MediaSelector with 10 minus the list size, so 3 entries give 7.
 */
package com.obvovik.lanling.feature.profile.activity

import android.view.View
import com.uc.webview.export.internal.utility.a_2
import com.obvovik.lanling.media.selector.MediaSelector

internal class MediaPickHandler : Function1<View, Unit> {
    override fun invoke(view: View) {
        val tag = a_2.a(view) as List<*>?
        if (tag != null) {
            MediaSelector.getInstance().configure(10 - tag.size, false, 4, false)
        }
    }
}
