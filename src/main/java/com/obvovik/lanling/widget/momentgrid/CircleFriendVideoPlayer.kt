/*
 * Wraps a FeedVideoPlayer in a ConstraintLayout and sets it up for inline, looping feed playback
 * through a single bindVideo call. Each constructor creates the player, adds it as a child and
 * makes one GSYVideoOptionBuilder. bindVideo then fills that builder and builds it onto the
 * player, loads the cover and installs a long-press menu. The callback overrides change mute on
 * the shared GSYVideoManager instance, so mute is global rather than per view. Detaching the view
 * releases the player.
 */
package com.obvovik.lanling.widget.momentgrid

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout

import com.bumptech.glide.Glide
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack
import com.tangyu.yutian.R
import com.uc.webview.export.internal.utility.a_2
import com.obvovik.lanling.event.moment.FeedVideoClickEvent
import com.obvovik.lanling.widget.player.FeedVideoPlayer

import app.user.panel2.momentgrid.VideoMenuClickListener
import app.user.panel2.player.CoverSizeTarget

/**
 * 视频播放器容器
 *
 */

class CircleFriendVideoPlayer : ConstraintLayout
{
    // Assigned in both constructors before bindVideo can run, which is why it needs no lateinit.
    var videoPlayer: FeedVideoPlayer
    // The same builder object is kept for the view's lifetime, and every bindVideo call passes its
    // values through it again before building.
    lateinit var videoBuilder: GSYVideoOptionBuilder

    constructor(context: Context) : super(context)
    {
        videoPlayer =  FeedVideoPlayer(context)
        videoPlayer.id = GSYVideoManager.s
        addView(videoPlayer)
        videoBuilder = GSYVideoOptionBuilder()
    }


    constructor(context: Context, attrs: AttributeSet )
            : super(context, attrs)
    {
        videoPlayer =  FeedVideoPlayer(context)
        videoPlayer.id = GSYVideoManager.s
        addView(videoPlayer)
        videoBuilder = GSYVideoOptionBuilder()
    }



    // width and height are the slot size used for cover sizing, while videoWidth and videoHeight
    // are the video's own size. adaterPosition serves as both the play position and the position
    // in the click event.
    fun bindVideo(
        width: Int, height: Int, adaterPosition: Int, videoUrl: String,
        coverUrl: String, feedId: String, videoWidth: Int, videoHeight: Int
    )
    {
        videoBuilder.setIsTouchWiget(false)
            .setUrl(videoUrl)
            .setVideoTitle("")
            .setIsTouchWigetFull(false)
            .setCacheWithPlay(true)
            .setRotateViewAuto(false)
            .setLockLand(false)
            .setPlayTag(playTag)
            .setLooping(true)
            .setShowFullAnimation(true)
            .setNeedLockFull(false)
            .setPlayPosition(adaterPosition)
            .setNeedShowWifiTip(false)
            .setThumbPlay(true)
            .setBottomProgressBarDrawable(a_2.g(R.drawable.layer_video_progress))
            .setBottomShowProgressBarDrawable(a_2.g(R.drawable.layer_video_progress),
                a_2.g(R.drawable.selector_video_thump))
            .setVideoAllCallBack(object : GSYSampleCallBack()
            {
                // 非全屏播放时静音
                override fun i(url: String, vararg objects: Any)
                {
                    super.i(url, *objects)
                    GSYVideoManager.instance().setNeedMute(true)
                }

                // Mutes only while playing inline and leaves the current mute setting alone when
                // fullscreen.
                override fun l(url: String, vararg objects: Any)
                {
                    super.l(url, *objects)
                    if (!videoPlayer.isIfCurrentIsFullscreen)
                    {
                        GSYVideoManager.instance().setNeedMute(true)
                    }
                }

                // Unmutes unconditionally, reversing what i and l set.
                override fun m(url: String, vararg objects: Any)
                {
                    super.m(url, *objects)
                    GSYVideoManager.instance().setNeedMute(false)
                }

                // Skips super and posts a FeedVideoClickEvent with the position and feed id
                // captured from this bindVideo call.
                override fun p(url: String, vararg objects: Any)
                {
                    FeedVideoClickEvent(adaterPosition, feedId).post()
                }
            })
            .build(videoPlayer)


        // The URL is stored even when empty, but loading below is skipped in that case.
        videoPlayer.coverUrl = coverUrl
        if (!TextUtils.isEmpty(coverUrl))
        {
            // With a known size, for example a 720x1280 video in a 300x400 slot, all four numbers
            // go to setCoverSize. If either dimension is 0, the cover is decoded as a bitmap and
            // CoverSizeTarget gets only the slot size.
            if (videoWidth != 0 && videoHeight != 0)
            {
                Glide.with(a_2.c()).load(videoPlayer.coverUrl)
                    .into(videoPlayer.coverImage)

                videoPlayer.setCoverSize(videoWidth, videoHeight, width, height)
            } else
            {
                Glide.with(a_2.c()).asBitmap().load(videoPlayer.coverUrl)
                    .into(CoverSizeTarget(videoPlayer, width, height))
            }
        }

        videoPlayer.titleTextView.visibility = View.GONE
        videoPlayer.backButton.visibility = View.GONE

        // The listener captures this call's videoUrl and the view's context.
        videoPlayer.setOnFullLongPressListener(object : FeedVideoPlayer.OnLongPressListener
        {
            override fun onLongPress(event: MotionEvent)
            {
                showLongPressMenu(context, videoUrl)
            }
        })
    }

    companion object
    {
        private val playTag = CircleFriendVideoPlayer::class.java.simpleName

        fun showLongPressMenu(context: Context, videoUrl: String)
        {
            // The menu has one entry, and VideoMenuClickListener receives videoUrl to act on the
            // choice.
            val items = arrayOf("")
            AlertDialog.Builder(context).setItems(items, VideoMenuClickListener(videoUrl)).show()
        }
    }

    override fun onDetachedFromWindow()
    {
        super.onDetachedFromWindow()
        // Runs each time the view leaves the window, after the superclass has handled detachment.
        videoPlayer.release()
    }
}
