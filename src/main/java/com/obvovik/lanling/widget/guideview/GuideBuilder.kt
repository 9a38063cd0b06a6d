/*
 * Collects guide settings in a shared Configuration, one hint component and any number of
 * completion listeners, then builds a Guide that shows them over an activity. show only schedules
 * attach on the activity's decor view after startOffset. attach measures the target, builds a
 * full-screen layer that dims everything but a hole over it, places the hint above or below that
 * hole and adds the layer to the decor. Taps on the layer are checked against the hole, and
 * dismiss takes the layer down; release also cancels an attach still waiting.
 * GuidePreferences.isShowing follows the layer being on screen.
 */
package com.obvovik.lanling.widget.guideview

import android.app.Activity
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.base.main.user.panel.TouchIgnoreListener
import app.guide.GuidePreferences
import app.user.panel2.GuideViewProvider

/**
 * Builds a guide: a dim layer over the screen that leaves one target view to tap, with a content
 * view (a hint) below it. A tap on the target completes the guide.
 */
class GuideBuilder {
    /** The hint shown beside the target. */
    interface Component {
        /**
         * Called on each attach with the activity's inflater; a component that is also a
         * GuideViewProvider steers placement through its offsets, anchor and fit.
         */
        fun getView(inflater: LayoutInflater): View
    }

    interface OnGuideCompleteListener {
        fun onGuideComplete()
    }

    /** Told when the guide shows and when it goes. */
    interface VisibilityListener {
        fun onShown()
        fun onDismiss()
    }

    /**
     * The Guide keeps this same object, so setter calls made after build still apply to its next
     * attach or touch.
     */
    val configuration = Configuration()
    private var component: Component? = null
    /**
     * Handed to the Guide as the same list, so listeners added after build are told as well.
     */
    private val completeListeners = ArrayList<OnGuideCompleteListener>()
    private var visibilityListener: VisibilityListener? = null

    fun setTargetView(view: View) { configuration.targetView = view }
    fun setStartOffset(millis: Long) { configuration.startOffset = millis }
    fun setStartOffset(millis: Int) = setStartOffset(millis.toLong())
    fun setTopMargin(margin: Int) { configuration.topMargin = margin }
    fun setLeftMargin(margin: Int) { configuration.leftMargin = margin }
    fun setStaticGuide(isStatic: Boolean) { configuration.isStaticGuide = isStatic }
    fun setContentView(component: Component) { this.component = component }
    /**
     * Adds rather than replaces; duplicates are kept and each one is called.
     */
    fun setGuideCompleteListener(listener: OnGuideCompleteListener) { completeListeners.add(listener) }
    fun setTargetRadius(radius: Int) { configuration.targetRadius = radius }
    fun setHorizontalPadding(padding: Int) { configuration.horizontalPadding = padding }
    fun setVerticalPadding(padding: Int) { configuration.verticalPadding = padding }
    fun setAutoDismiss(autoDismiss: Boolean) { configuration.isAutoDismiss = autoDismiss }
    fun setAlpha(alpha: Int) { configuration.alpha = alpha }
    fun setHighTargetCorner(radius: Int) = setTargetRadius(radius)
    /**
     * Pads the hole by the same amount on all four sides.
     */
    fun setHighTargetPadding(padding: Int) {
        setHorizontalPadding(padding)
        setVerticalPadding(padding)
    }
    fun setOutsideTouchable(touchable: Boolean) { configuration.isOutsideTouchable = touchable }
    fun setGuideListener(listener: VisibilityListener) { visibilityListener = listener }
    fun setCustomGuideView(provider: GuideViewProvider) = setContentView(provider)

    /** Each listener added is told, in order, when the target is tapped. */
    fun addGuideListener(listener: OnGuideCompleteListener) = setGuideCompleteListener(listener)
    fun addHighlightListener(listener: OnGuideCompleteListener) = setGuideCompleteListener(listener)

    /**
     * Each build makes a new Guide over the same configuration and listener list.
     */
    fun build() = Guide(configuration, component, completeListeners, visibilityListener)
    fun createGuide() = build()

    /** One guide, shown once over an activity. */
    class Guide internal constructor(
        private val configuration: Configuration,
        private val component: Component?,
        private val completeListeners: List<OnGuideCompleteListener>,
        private val visibilityListener: VisibilityListener? = null
    ) : TouchIgnoreListener {
        // Non-null exactly while the guide is on screen, which lets attach and dismiss each take
        // effect once per showing.
        private var layer: FrameLayout? = null
        // The decor and the attach task queued by show, kept so release can remove the task before
        // it runs.
        private var pendingAttach: Pair<ViewGroup, Runnable>? = null

        // A null activity does nothing; otherwise nothing is drawn until the delay passes, e.g.
        // startOffset 500 shows the guide half a second later.
        override fun show(activity: Activity?) {
            activity ?: return
            val decor = activity.window.decorView as ViewGroup
            val task = Runnable { attach(activity, decor) }
            pendingAttach = decor to task
            decor.postDelayed(task, configuration.startOffset)
        }

        private fun attach(activity: Activity, decor: ViewGroup) {
            // The delay can outlast the activity or follow an earlier attach, so both are checked
            // when the task finally runs.
            if (activity.isFinishing || layer != null) return
            val target = Rect()
            // The target's visible area in the decor's coordinates; with no target view the rect
            // stays empty at the origin.
            configuration.targetView?.getGlobalVisibleRect(target)
            // Negative insets grow the rect: horizontal 8 and vertical 4 turn left 100, right 200,
            // top 300, bottom 350 into 92, 208, 296, 354.
            target.inset(-configuration.horizontalPadding, -configuration.verticalPadding)
            val layer = object : FrameLayout(activity) {
                override fun onTouchEvent(event: MotionEvent): Boolean {
                    // The touch's raw screen position is compared with the rect, so the two match
                    // when the decor starts at the screen's corner.
                    val inTarget = target.contains(event.rawX.toInt(), event.rawY.toInt())
                    if (event.action == MotionEvent.ACTION_UP) {
                        if (inTarget) {
                            if (configuration.dismissOnTargetClick) dismiss()
                            // The layer takes the touch itself, so the target only sees a click
                            // when clickable asks for one.
                            if (configuration.clickable) configuration.targetView?.performClick()
                            completeListeners.forEach { it.onGuideComplete() }
                        } else if (configuration.isAutoDismiss) {
                            dismiss()
                        }
                    }
                    // False for an outside touch when outsideTouchable is set lets the decor offer
                    // it to the views below; otherwise every touch stops at the layer.
                    return inTarget || !configuration.isOutsideTouchable
                }

                /** Dims the screen but for a clear rounded hole over the target. */
                override fun dispatchDraw(canvas: Canvas) {
                    // alpha runs 0 to 255 and sets how dark the black wash is, e.g. 153 is 60%.
                    canvas.drawColor(Color.argb(configuration.alpha, 0, 0, 0))
                    val radius = configuration.targetRadius.toFloat()
                    // CLEAR erases the wash inside the rounded rect, leaving the target visible
                    // through it.
                    canvas.drawRoundRect(RectF(target), radius, radius, Paint().apply { xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR) })
                    super.dispatchDraw(canvas)
                }
            }
            layer.setWillNotDraw(false)
            // The software layer gives the layer its own pixels, so CLEAR cuts a hole in the wash
            // instead of leaving black over the window.
            layer.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
            component?.getView(LayoutInflater.from(activity))?.let { hint ->
                val params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                val provider = component as? GuideViewProvider
                // e.g. target left 40, leftMargin 10 and a provider x offset of 6 give 56.
                params.leftMargin = target.left + configuration.leftMargin + (provider?.getXOffset() ?: 0)
                val topMargin = configuration.topMargin + (provider?.getYOffset() ?: 0)
                // Below a target in the upper half, above one in the lower half or anchored on top.
                if (provider?.getAnchor() == GuideViewProvider.ANCHOR_TOP || target.centerY() > decor.height / 2) {
                    params.gravity = Gravity.BOTTOM or Gravity.START
                    // Measured up from the decor's bottom: height 2000, target top 1500 and
                    // topMargin 20 give 520, leaving the hint's bottom 20 above the target.
                    params.bottomMargin = decor.height - target.top + topMargin
                } else {
                    // e.g. target bottom 400 and topMargin 20 put the hint's top at 420.
                    params.topMargin = target.bottom + topMargin
                }
                // Fitted to the end: the hint's right edge on the target's.
                if (provider?.getFitPosition() == GuideViewProvider.FIT_END) {
                    // Keeps the vertical gravity chosen above and switches the horizontal one to
                    // END, after which leftMargin no longer positions the hint.
                    params.gravity = (params.gravity and Gravity.VERTICAL_GRAVITY_MASK) or Gravity.END
                    // e.g. decor width 1080 and target right 900 give 180, lining up the two right
                    // edges.
                    params.rightMargin = decor.width - target.right
                }
                layer.addView(hint, params)
            }
            // A static guide appears at once; any other fades in over 200 ms.
            if (!configuration.isStaticGuide) {
                layer.alpha = 0f
                layer.animate().alpha(1f).setDuration(200L).start()
            }
            // Added last, the layer sits above every other child of the decor.
            decor.addView(layer, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            this.layer = layer
            // Shared with other code: attach sets it and dismiss clears it.
            GuidePreferences.isShowing = true
            visibilityListener?.onShown()
        }

        fun dismiss() {
            // layer is cleared before removal, so a second call returns here without telling the
            // listener again.
            val layer = layer ?: return
            this.layer = null
            (layer.parent as? ViewGroup)?.removeView(layer)
            GuidePreferences.isShowing = false
            visibilityListener?.onDismiss()
        }

        override fun release() {
            // Removing a task that already ran does nothing, so release can be called before or
            // after the guide shows.
            pendingAttach?.let { (decor, task) -> decor.removeCallbacks(task) }
            pendingAttach = null
            dismiss()
        }
    }
}
