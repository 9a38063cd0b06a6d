/*
 * Binds a video message sent by the user into a chat row. It is built like the receive holder but
 * without an avatar, with "n" as the play tag and with the long-click listener set before the
 * player is configured. onViewDetachedFromWindow also leaves fullscreen when a row leaves the
 * window while its player is fullscreen.
 */
package app.chat.holder.sendvideo;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;

import com.tangyu.yutian.R;
import com.uc.webview.export.internal.utility.a_2;
import com.obvovik.lanling.widget.player.MessageVideoPlayer;

import app.core.ui.feature.chat.data.item.send.SendVideoItem;
import app.chat.family.item.ChatSendStatusItem;
import app.chat.listener.MessageLongClickListeners;
import app.video.player.VideoPlayerManager;
import app.video.player.builder.VideoOptionBuilder;

public class SendVideoViewHolder extends ChatSendStatusItem {
    public CardView cardLayout;
    public MessageVideoPlayer videoPlayer;
    public VideoOptionBuilder playerBuilder;

    @Override
    public int getLayoutId() {
        return R.layout.item_chat_send_video;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup parent) {
        View rootView = super.createView(inflater, parent);
        cardLayout = rootView.findViewById(R.id.chat_message_video_card_layout);
        videoPlayer = rootView.findViewById(R.id.chat_message_video_player);
        playerBuilder = new VideoOptionBuilder();
        return rootView;
    }

    @Override
    public void onViewDetachedFromWindow() {
        super.onViewDetachedFromWindow();
        // Without this, a detached or recycled row could leave its player in fullscreen; the
        // player's own context is passed to backFromFullscreen.
        if (videoPlayer.isIfCurrentIsFullscreen()) VideoPlayerManager.backFromFullscreen(videoPlayer.getContext());
    }

    @Override
    public void showData(int position, Object data) {
        final SendVideoItem item = (SendVideoItem) data;
        // bindStatus comes from ChatSendStatusItem, in place of bindMessage in the receive holder.
        super.bindStatus(position,item);
        cardLayout.getLayoutParams().width = item.width;
        cardLayout.getLayoutParams().height = item.height;
        cardLayout.requestLayout();
        // videoLongClickListener fetches a SendVideoItem with a_2.a and offers delete only when
        // one is found.
        videoPlayer.setOnLongClickListener(MessageLongClickListeners.videoLongClickListener);
        a_2.b(videoPlayer,item);

        String videoUrl = item.videoUrl;

        // Same options as the receive row. The play tag is the literal "n" and is used together
        // with mPosition.
        playerBuilder.setIsTouchWiget(false)
                .setUrl(videoUrl)
                .setVideoTitle("")
                .setIsTouchWigetFull(false)
                .setCacheWithPlay(true)
                .setRotateViewAuto(false)
                .setLockLand(false)
                .setPlayTag("n")
                .setLooping(false)
                .setShowFullAnimation(true)
                .setNeedLockFull(false)
                .setPlayPosition(mPosition)
                .setNeedShowWifiTip(false)
                .setThumbPlay(true)
                .setBottomProgressBarDrawable(a_2.g(R.drawable.layer_video_progress))
                .setBottomShowProgressBarDrawable(a_2.g(R.drawable.layer_video_progress), a_2.g(R.drawable.selector_video_thump))
                .setVideoAllCallBack(new SendVideoPlayerCallback(this)).build(videoPlayer);
        // setSendMessage here pairs with setReceiveMessage in the receive holder.
        videoPlayer.setSendMessage(item);
        videoPlayer.setDuration(item.duration);
        videoPlayer.loadCover(item.thumbnailUrl, item.width, item.height);
        videoPlayer.getTitleTextView().setVisibility(View.GONE);
        videoPlayer.getBackButton().setVisibility(View.GONE);
    }
}
