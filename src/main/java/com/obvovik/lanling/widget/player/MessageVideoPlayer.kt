package com.obvovik.lanling.widget.player

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.core.ui.feature.chat.data.item.receive.ReceiveVideoItem
import app.core.ui.feature.chat.data.item.send.SendVideoItem
import com.bumptech.glide.Glide
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer
import com.uc.webview.export.internal.utility.a_2

/**
 * A chat video row's player: the standard player over the video's cover, with its length in the
 * corner; it keeps the message it shows.
 */
class MessageVideoPlayer @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    StandardGSYVideoPlayer(context, attrs) {

    var sendMessage: SendVideoItem? = null
    var receiveMessage: ReceiveVideoItem? = null
    val coverImage = ImageView(context).apply { scaleType = ImageView.ScaleType.CENTER_CROP }
    val durationText = TextView(context).apply { setTextColor(Color.WHITE) }

    init {
        addView(coverImage, 0, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        addView(durationText, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END or Gravity.BOTTOM))
    }

    /** Shows the length, given in seconds, as mm:ss. */
    fun setDuration(seconds: Int) {
        durationText.text = a_2.b(seconds.toLong())
    }

    /** Loads the cover at the row's size, in pixels. */
    fun loadCover(url: String, width: Int, height: Int) {
        Glide.with(context).load(url).override(width, height).centerCrop().into(coverImage)
    }
}
