package com.obvovik.lanling.widget.guideview

import android.app.Activity
import android.graphics.Color
import android.graphics.Rect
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
    private var completeListener: OnGuideCompleteListener? = null

    fun setTargetView(view: View) { configuration.targetView = view }
    fun setStartOffset(millis: Long) { configuration.startOffset = millis }
    fun setStartOffset(millis: Int) = setStartOffset(millis.toLong())
    fun setTopMargin(margin: Int) { configuration.topMargin = margin }
    fun setLeftMargin(margin: Int) { configuration.leftMargin = margin }
    fun setStaticGuide(isStatic: Boolean) { configuration.isStaticGuide = isStatic }
    fun setContentView(component: Component) { this.component = component }
    fun setGuideCompleteListener(listener: OnGuideCompleteListener) { completeListener = listener }

    fun build() = Guide(configuration, component, completeListener)

    /** One guide, shown once over an activity. */
    class Guide internal constructor(
        private val configuration: Configuration,
        private val component: Component?,
        private val completeListener: OnGuideCompleteListener?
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
            val layer = object : FrameLayout(activity) {
                override fun onTouchEvent(event: MotionEvent): Boolean {
                    val inTarget = target.contains(event.rawX.toInt(), event.rawY.toInt())
                    if (event.action == MotionEvent.ACTION_UP) {
                        if (inTarget) {
                            dismiss()
                            completeListener?.onGuideComplete()
                        } else if (configuration.isAutoDismiss) {
                            dismiss()
                        }
                    }
                    return inTarget || !configuration.isOutsideTouchable
                }
            }
            layer.setBackgroundColor(Color.argb(0x99, 0, 0, 0))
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
