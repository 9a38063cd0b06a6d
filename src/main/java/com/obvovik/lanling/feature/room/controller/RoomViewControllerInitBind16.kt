/*
 * Click handler that reads the tag stored on the red-paper time TextView and passes it to
 * TagUtils.clickTorviLin.
 */
package com.obvovik.lanling.feature.room.controller

import android.view.View
import android.widget.TextView
import app.module.main.feature.room.torvilin.TagUtils
import com.obvovik.lanling.R

internal class RoomViewControllerInitBind16(
    private val controller: RoomViewController
) : (View) -> Unit {
    override fun invoke(view: View) {
        // A null tag skips the call. Any non-null tag must be a String, or the cast throws.
        controller.activity.findViewById<TextView>(R.id.tv_red_paper_time).tag?.let {
            TagUtils.clickTorviLin(Any(), it as String)
        }
    }
}
