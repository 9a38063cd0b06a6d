/*
 * A tab item that inflates item_normal_tab into itself and styles its tv_title. b(index,
 * totalCount) applies the shape_normal_tab drawable and #FF0061 text, while a(index, totalCount)
 * applies a transparent background and #999999 text. The four-argument progress callbacks do
 * nothing, so the look switches at once instead of blending with the scroll.
 */
package com.obvovik.lanling.widget.tablayout

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.tangyu.yutian.R
import kotlinx.android.synthetic.main.item_normal_tab.view.*
import app.indicator.navigator.d_2

class NormalTabView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr), d_2 {
    /**
     * Created on first use and reused for every later switch, so the drawable is fetched at most
     * once per view.
     */
    private val bgSelect by lazy {
        androidx.core.content.ContextCompat.getDrawable(context, R.drawable.shape_normal_tab)
    }

    private val bgUnSelect by lazy {
        ColorDrawable(Color.TRANSPARENT)
    }

    private val tvColorSelect by lazy {
        Color.parseColor("#FF0061")
    }

    private val tvColorUnSelect by lazy {
        Color.parseColor("#999999")
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.item_normal_tab, this)
        // Only the right side is padded, by a_2.f(8); left, top and bottom stay 0.
        setPadding(0,0, com.uc.webview.export.internal.utility.a_2.f(8).toInt(),0)
    }

    override fun b(index: Int, totalCount: Int, enterPercent: Float, leftToRight: Boolean) {
        //nothing
    }

    override fun a(index: Int, totalCount: Int, leavePercent: Float, leftToRight: Boolean) {
        //nothing
    }

    override fun b(index: Int, totalCount: Int) {
        tv_title.background = bgSelect
        tv_title.setTextColor(tvColorSelect)
    }

    override fun a(index: Int, totalCount: Int) {
        tv_title.background = bgUnSelect
        tv_title.setTextColor(tvColorUnSelect)
    }
}
