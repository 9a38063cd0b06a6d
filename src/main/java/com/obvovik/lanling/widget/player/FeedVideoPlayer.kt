package com.obvovik.lanling.widget.player

import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer

/**
 * The feed's video player: the standard player with a cover image, sized to fit the space it is
 * given, and a long-press listener.
 */
class FeedVideoPlayer @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    StandardGSYVideoPlayer(context, attrs) {

    var coverUrl: String = ""
    val coverImage = ImageView(context).apply { scaleType = ImageView.ScaleType.CENTER_CROP }
    private var longPressListener: OnLongPressListener? = null
    private val gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onLongPress(e: MotionEvent) {
            longPressListener?.onLongPress(e)
        }
    })

    init {
        addView(coverImage, 0, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }

    /** Scales a videoWidth by videoHeight cover to fit inside width by height, keeping its shape. */
    fun setCoverSize(videoWidth: Int, videoHeight: Int, width: Int, height: Int) {
        val scale = minOf(width.toFloat() / videoWidth, height.toFloat() / videoHeight)
        coverImage.layoutParams = FrameLayout.LayoutParams((videoWidth * scale).toInt(), (videoHeight * scale).toInt())
    }

    fun setOnFullLongPressListener(listener: OnLongPressListener) {
        longPressListener = listener
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        gestureDetector.onTouchEvent(event)
        return super.onTouchEvent(event)
    }

    interface OnLongPressListener {
        fun onLongPress(event: MotionEvent)
    }
}
