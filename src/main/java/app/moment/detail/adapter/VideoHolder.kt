/*
 * Shows a moment's video. createView finds the player view, and showData defers binding and
 * playback to a VideoPlayRunnable posted on the player.
 */
package app.moment.detail.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.tangyu.yutian.R
import com.obvovik.lanling.widget.momentgrid.CircleFriendVideoPlayer
import e1.a.a.k.d.i as BaseItemViewHolder
import app.moment.detail.model.PayloadImageData

class VideoHolder : BaseItemViewHolder() {

    lateinit var videoPlayer: CircleFriendVideoPlayer

    override fun createView(inflater: LayoutInflater, parent: ViewGroup): View {
        val rootView = inflater.inflate(R.layout.moment_detail_payload_video_view, parent, false)
        videoPlayer = rootView.findViewById(R.id.moment_video_play)
        return rootView
    }

    override fun showData(position: Int, data: Any?) {
        data as PayloadImageData
        // Posting the runnable delays the work until the player has been laid out, so its position
        // on screen can be measured.
        videoPlayer.post(VideoPlayRunnable(this, data, position))
    }
}
