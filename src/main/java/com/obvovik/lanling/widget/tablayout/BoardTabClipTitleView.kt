/*
 * A clipped tab title whose a and b overrides store the direction in d_4 and a fraction in e,
 * redraw, then set a text color from b.a.evaluate between normalTextColor and selectedTextColor.
 */
package com.obvovik.lanling.widget.tablayout

import android.annotation.SuppressLint
import android.content.Context
import d.s.a.c.a.b
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ClipPagerTitleView

@SuppressLint("ViewConstructor")
class BoardTabClipTitleView(
        val selectedTextColor: Int,
        val normalTextColor: Int,
        context: Context
) :
        ClipPagerTitleView(context) {
    override fun a(index: Int, totalCount: Int, leavePercent: Float, leftToRight: Boolean) {
        d_4 = leftToRight
        e = leavePercent
        invalidate()
        val color = b.a.evaluate(leavePercent, normalTextColor, selectedTextColor)
        setTextColor(color)
    }

    override fun b(index: Int, totalCount: Int, enterPercent: Float, leftToRight: Boolean) {
        d_4 = !leftToRight
        // e is stored as the complement, so enterPercent 0.25 gives e = 0.75, and the direction is
        // inverted compared with a.
        e = 1f - enterPercent
        invalidate()
        val color = b.a.evaluate(enterPercent, selectedTextColor, normalTextColor)
        setTextColor(color)
    }

}
