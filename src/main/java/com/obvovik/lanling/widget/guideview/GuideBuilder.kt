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
import app.guide.GuidePreferences

/**
 * Builds a guide: a dim layer over the screen that leaves one target view to tap, with a content
 * view (a hint) below it. A tap on the target completes the guide.
 */
class GuideBuilder {
    /** The hint shown beside the target. */
    interface Component {
        fun getView(inflater: LayoutInflater): View
    }

    interface OnGuideCompleteListener {
        fun onGuideComplete()
    }

    val configuration = Configuration()
    private var component: Component? = null
    private val completeListeners = ArrayList<OnGuideCompleteListener>()

    fun setTargetView(view: View) { configuration.targetView = view }
    fun setStartOffset(millis: Long) { configuration.startOffset = millis }
    fun setStartOffset(millis: Int) = setStartOffset(millis.toLong())
    fun setTopMargin(margin: Int) { configuration.topMargin = margin }
    fun setLeftMargin(margin: Int) { configuration.leftMargin = margin }
    fun setStaticGuide(isStatic: Boolean) { configuration.isStaticGuide = isStatic }
    fun setContentView(component: Component) { this.component = component }
    fun setGuideCompleteListener(listener: OnGuideCompleteListener) { completeListeners.add(listener) }
    fun setTargetRadius(radius: Int) { configuration.targetRadius = radius }
    fun setHorizontalPadding(padding: Int) { configuration.horizontalPadding = padding }
    fun setVerticalPadding(padding: Int) { configuration.verticalPadding = padding }
    fun setAutoDismiss(autoDismiss: Boolean) { configuration.isAutoDismiss = autoDismiss }

    /** Each listener added is told, in order, when the target is tapped. */
    fun addGuideListener(listener: OnGuideCompleteListener) = setGuideCompleteListener(listener)
    fun addHighlightListener(listener: OnGuideCompleteListener) = setGuideCompleteListener(listener)

    fun build() = Guide(configuration, component, completeListeners)

    /** One guide, shown once over an activity. */
    class Guide internal constructor(
        private val configuration: Configuration,
        private val component: Component?,
        private val completeListeners: List<OnGuideCompleteListener>
    ) {
        private var layer: FrameLayout? = null

        fun show(activity: Activity) {
            val decor = activity.window.decorView as ViewGroup
            decor.postDelayed({ attach(activity, decor) }, configuration.startOffset)
        }

        private fun attach(activity: Activity, decor: ViewGroup) {
            if (activity.isFinishing || layer != null) return
            val target = Rect()
            configuration.targetView?.getGlobalVisibleRect(target)
            target.inset(-configuration.horizontalPadding, -configuration.verticalPadding)
            val layer = object : FrameLayout(activity) {
                override fun onTouchEvent(event: MotionEvent): Boolean {
                    val inTarget = target.contains(event.rawX.toInt(), event.rawY.toInt())
                    if (event.action == MotionEvent.ACTION_UP) {
                        if (inTarget) {
                            dismiss()
                            if (configuration.clickable) configuration.targetView?.performClick()
                            completeListeners.forEach { it.onGuideComplete() }
                        } else if (configuration.isAutoDismiss) {
                            dismiss()
                        }
                    }
                    return inTarget || !configuration.isOutsideTouchable
                }

                /** Dims the screen but for a clear rounded hole over the target. */
                override fun dispatchDraw(canvas: Canvas) {
                    canvas.drawColor(Color.argb(0x99, 0, 0, 0))
                    val radius = configuration.targetRadius.toFloat()
                    canvas.drawRoundRect(RectF(target), radius, radius, Paint().apply { xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR) })
                    super.dispatchDraw(canvas)
                }
            }
            layer.setWillNotDraw(false)
            layer.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
            component?.getView(LayoutInflater.from(activity))?.let { hint ->
                val params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                params.leftMargin = target.left + configuration.leftMargin
                // Below a target in the upper half, above one in the lower half.
                if (target.centerY() > decor.height / 2) {
                    params.gravity = Gravity.BOTTOM or Gravity.START
                    params.bottomMargin = decor.height - target.top + configuration.topMargin
                } else {
                    params.topMargin = target.bottom + configuration.topMargin
                }
                layer.addView(hint, params)
            }
            if (!configuration.isStaticGuide) {
                layer.alpha = 0f
                layer.animate().alpha(1f).setDuration(200L).start()
            }
            decor.addView(layer, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            this.layer = layer
            GuidePreferences.isShowing = true
        }

        fun dismiss() {
            val layer = layer ?: return
            (layer.parent as? ViewGroup)?.removeView(layer)
            GuidePreferences.isShowing = false
        }
    }
}
