/*
 * Flips through views built by a FlipperAdapter, holding each page for that item's duration.
 * setAdapter registers a FlipperObserver and calls populateFromAdapter, which rebuilds the
 * children, shows page 0 and starts a chain: scheduleNextFlip posts showNextTask, and showNext
 * calls scheduleNextFlip again. On the last page restartTask is posted instead. The adapter's
 * observable pushes changes back: dispatchChanged repopulates each registered flipper and
 * dispatchItemInserted splices in one new view.
 */
package com.obvovik.lanling.widget.flipper

import android.content.Context
import android.content.res.TypedArray
import android.database.Observable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ViewFlipper

import com.obvovik.lanling.R

class ViewFlipper2 : ViewFlipper {
    private var adapter: FlipperAdapter<*>? = null
    private val observer = FlipperObserver(this)
    private var emptyView: View? = null
    var viewFlippedListener: ViewFlipperListener? = null
    var flipperShowNext: Runnable? = null

    constructor(context: Context?) : this(context, null)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        var a: TypedArray? = null
        if (context != null) {
            a = context.obtainStyledAttributes(attrs, R.styleable.ViewFlipper2)
        }
        // Index 0 of the ViewFlipper2 styleable is a layout, inflated without a parent, that is
        // shown when the adapter has no items.
        if (a != null && a.hasValue(0)) {
            val id = a.getResourceId(0, 0)
            emptyView = LayoutInflater.from(context).inflate(id, null)
        }
        a?.recycle()
    }

    fun setAdapter(adapter: FlipperAdapter<*>) {
        // Returning early on the same adapter avoids registering the observer twice, which makes
        // android.database.Observable throw IllegalStateException.
        if (this.adapter == adapter) {
            return
        }
        this.adapter?.observable?.unregisterObserver(observer)
        this.adapter = adapter
        if (adapter != null) {
            adapter.observable.registerObserver(observer)
        }
        populateFromAdapter()
    }

    fun populateFromAdapter() {
        stopFlipping()
        // Clearing all children also detaches emptyView, so it can be added again below without
        // already having a parent.
        removeAllViews()
        val adapter = this.adapter
        if (adapter != null) {
            val dataCount = adapter.count
            for (i in 0 until dataCount) {
                val item = adapter.getItem(i)
                val view = (adapter as FlipperAdapter<Any?>).createView(item)
                addView(view)
            }
            if (childCount > 0) {
                // Stays on index 0, tells the listener of the first page and starts the timer
                // chain, as showNext would after the flip.
                displayedChild = 0
                flipperShowNext?.run()
                viewFlippedListener?.onPageFlipped(displayedChild)
                scheduleNextFlip()
            } else {
                // With zero items only emptyView is shown and no flip is scheduled.
                emptyView?.let { addView(it) }
            }
        }
    }

    override fun showNext() {
        super.showNext()

        flipperShowNext?.run()

        viewFlippedListener?.onPageFlipped(displayedChild)
        scheduleNextFlip()
    }

    private val showNextTask = Runnable { showNext() }

    /**
     * Reports the end of the cycle; what reloads depends on the subclass's notifyDataChanged, and
     * calling dispatchChanged there would rebuild from page 0.
     */
    private val restartTask = Runnable {
        viewFlippedListener?.onLastPageReached()
        adapter?.notifyDataChanged()
    }

    fun scheduleNextFlip() {
        removeCallbacks(showNextTask)
        removeCallbacks(restartTask)

        // With 3 children index 2 is last; with 1 child index 0 is already last, so it goes
        // straight to restartTask; with none, 0 is neither last nor below childCount, so nothing
        // is posted.
        val flipLastPage = displayedChild == childCount - 1
        if (flipLastPage) {
            removeCallbacks(showNextTask)
            val durationMills = adapter?.getItemDuration(displayedChild)
            // A null duration posts nothing, leaving the flipper on this page.
            if (durationMills != null) {
                postDelayed(restartTask, durationMills)
            }
            return
        }

        if (displayedChild < childCount) {
            val durationMills = adapter?.getItemDuration(displayedChild)
            if (durationMills != null) {
                postDelayed(showNextTask, durationMills)
            }
        }
    }

    override fun onDetachedFromWindow() {
        try {
            super.onDetachedFromWindow()
            // Dropping both tasks on detach stops the flip chain from running on a detached view.
            removeCallbacks(showNextTask)
            removeCallbacks(restartTask)
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
            stopFlipping()
        }
    }

    abstract class FlipperAdapter<T> {
        val observable: FlipperDataObservable = FlipperDataObservable()

        abstract val count: Int

        abstract fun getItem(position: Int): T

        abstract fun createView(item: T): View

        /**
         * Milliseconds to hold the page, as passed to postDelayed; null stops the chain there.
         */
        abstract fun getItemDuration(position: Int): Long?

        abstract fun notifyDataChanged()

        class FlipperDataObservable : Observable<FlipperObserver>() {
            fun dispatchChanged() {
                for (observer in mObservers) {
                    observer.flipper.populateFromAdapter()
                }
            }

            // The adapter must already hold the item at position. The new view goes at the
            // displayed index, not at position, and is shown: while showing child 1 of 3, it
            // becomes child 1 and the old one moves to 2.
            fun dispatchItemInserted(position: Int) {
                for (observer in mObservers) {
                    val flipper = observer.flipper
                    if (flipper.emptyView?.parent == flipper) {
                        flipper.removeView(flipper.emptyView)
                    }
                    val adapter = flipper.adapter
                    if (adapter != null) {
                        val item = adapter.getItem(position)

                        val view = (adapter as FlipperAdapter<Any?>).createView(item)
                        if (view != null) {
                            flipper.stopFlipping()
                            val displayedChild = flipper.displayedChild
                            flipper.addView(view, displayedChild)
                            flipper.displayedChild = displayedChild
                            flipper.scheduleNextFlip()
                            flipper.viewFlippedListener?.onPageFlipped(flipper.displayedChild)
                        }
                    }
                }
            }
        }
    }

    class FlipperObserver(val flipper: ViewFlipper2)

    interface ViewFlipperListener {
        fun onPageFlipped(position: Int)
        fun onLastPageReached()
    }
}
