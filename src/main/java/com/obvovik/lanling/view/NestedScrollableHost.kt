/*
 * Lets a scrollable first child live inside a ViewPager2 by steering whether its ancestors may
 * intercept touches. Each intercept check finds the nearest ViewPager2 ancestor. If the child can
 * scroll along that pager's axis, a down event blocks ancestor interception, and later moves,
 * measured from the down point, either keep that block or lift it. The host returns FrameLayout's
 * default result, so it only changes who else may take the gesture.
 */
package com.obvovik.lanling.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.absoluteValue
import kotlin.math.sign

class NestedScrollableHost : FrameLayout {
    constructor(context: Context) : super(context) {
        touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    }

    /**
     * Set in each constructor body, which runs after this initializer; a move must exceed it on a
     * scaled axis to count as a drag.
     */
    private var touchSlop = 0

    private var downX: Float = 0f
    private var downY: Float = 0f

    /**
     * Only the first child is checked; with no child, every scroll check is false.
     */
    private val child: View? get() = if (childCount > 0) getChildAt(0) else null

    /**
     * The drag sign is flipped because content moves opposite the finger: a drag toward +1 checks
     * scrolling toward -1. Orientations other than the two ViewPager2 ones throw.
     */
    private fun canScrollInDirection(orientation: Int, direction: Float): Boolean {
        val sign = -sign(direction).toInt()
        return when (orientation) {
            ViewPager2.ORIENTATION_HORIZONTAL -> child?.canScrollHorizontally(sign) ?: false
            ViewPager2.ORIENTATION_VERTICAL -> child?.canScrollVertically(sign) ?: false
            else -> throw IllegalArgumentException()
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        parentViewPager?.run {
            // A child that can't scroll either way on the pager's axis leaves the gesture to the
            // pager untouched.
            when (this.orientation) {
                ViewPager2.ORIENTATION_HORIZONTAL -> if (!canScrollInDirection(orientation, -1f) && !canScrollInDirection(orientation, 1f)) {
                    return super.onInterceptTouchEvent(ev)
                }

                ViewPager2.ORIENTATION_VERTICAL -> if (!canScrollInDirection(orientation, -1f) && !canScrollInDirection(orientation, 1f)) {
                    return super.onInterceptTouchEvent(ev)
                }
                else -> throw IllegalArgumentException()
            }

            // The host's own parent is addressed, not the ViewPager2's
            when (ev.action) {
                MotionEvent.ACTION_DOWN -> {
                    downX = ev.x
                    downY = ev.y
                    this@NestedScrollableHost.parent.requestDisallowInterceptTouchEvent(true)
                }
                MotionEvent.ACTION_MOVE -> {
                    val dx = ev.x - downX
                    val dy = ev.y - downY
                    val isVpHorizontal = orientation == ViewPager2.ORIENTATION_HORIZONTAL

                    // Motion along the pager's axis is halved. With a horizontal pager and slop
                    // 16, dx 40 and dy 30 give 20 and 30, so the drag counts and, being mostly
                    // vertical, releases the parent.
                    val scaledDx =
                        dx.absoluteValue * (if (isVpHorizontal) .5f else 1f)
                    val scaledDy =
                        dy.absoluteValue * (if (isVpHorizontal) 1f else .5f)

                    if (scaledDx > touchSlop || scaledDy > touchSlop) {
                        if (isVpHorizontal == (scaledDy > scaledDx)) {
                            this@NestedScrollableHost.parent.requestDisallowInterceptTouchEvent(false)
                        } else {
                            // A drag along the pager's axis keeps the parent blocked only while
                            // the child can still scroll that way; at the child's edge the pager
                            // may take over.
                            if (canScrollInDirection(
                                    orientation,
                                    if (isVpHorizontal) dx else dy
                                )
                            ) {
                                this@NestedScrollableHost.parent.requestDisallowInterceptTouchEvent(true)
                            } else {
                                this@NestedScrollableHost.parent.requestDisallowInterceptTouchEvent(false)
                            }
                        }
                    }
                }
            }
        }

        return super.onInterceptTouchEvent(ev)
    }

    /**
     * Walks up through View parents and returns null once a non-View parent ends the chain.
     */
    private val parentViewPager: ViewPager2?
    get() {
        var vp: View? = parent as? View
        while (vp != null && vp !is ViewPager2) {
            vp = vp.parent as? View
        }
        return vp as? ViewPager2
    }
}
