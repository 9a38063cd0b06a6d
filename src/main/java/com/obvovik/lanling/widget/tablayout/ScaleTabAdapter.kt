/*
 * Supplies the tab count and one NormalTabView per title, each given its title text and a lambda
 * through a_2.a that moves pager to that tab's index; it returns no c.
 */
package com.obvovik.lanling.widget.tablayout

import android.content.Context
import androidx.viewpager.widget.ViewPager
import kotlinx.android.synthetic.main.item_normal_tab.view.*
import app.indicator.navigator.a_2
import app.indicator.navigator.c
import app.indicator.navigator.d_2

class ScaleTabAdapter(private val titles: List<CharSequence>?, private val pager: ViewPager?) : a_2() {
    override fun a(): Int {
        // A null titles list gives 0, so no tabs are created.
        return titles?.size ?: 0
    }

    override fun a(context: Context, index: Int): d_2 {
        val simplePagerTitleView = NormalTabView(context)
        titles?.get(index)?.let { simplePagerTitleView.tv_title.text = it }
        com.uc.webview.export.internal.utility.a_2.a(simplePagerTitleView) { pager?.currentItem = index }
        return simplePagerTitleView
    }

    override fun a(context: Context): c? {
        return null
    }
}
