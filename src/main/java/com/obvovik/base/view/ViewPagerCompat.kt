package com.obvovik.base.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

/**
 * A ViewPager whose paging by swipe can be turned off (setPagingEnabled) and whose setCurrentItem
 * can jump without the scroll animation (setSmoothScroll(false)).
 */
class ViewPagerCompat @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ViewPager(context, attrs) {
    private var pagingEnabled = true
    private var smoothScroll = true

    fun setPagingEnabled(enabled: Boolean) {
        pagingEnabled = enabled
    }

    fun setSmoothScroll(smooth: Boolean) {
        smoothScroll = smooth
    }

    override fun setCurrentItem(item: Int) {
        super.setCurrentItem(item, smoothScroll)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return pagingEnabled && super.onInterceptTouchEvent(ev)
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        return pagingEnabled && super.onTouchEvent(ev)
    }
}
