/*
 * Binds a received video message into a chat row. createView looks up the avatar, card and player
 * views and creates one option builder for the holder. showData sizes the card from the item,
 * configures the player through that builder with a ReceiveVideoPlayerCallback that switches the
 * shared mute state, then sets cover, duration and long-click listeners. createView must run
 * before showData, because showData uses every field that createView sets.
 */
package app.chat.holder.receivevideo;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;

import com.tangyu.yutian.R;
import com.uc.webview.export.internal.utility.a_2;
import com.obvovik.lanling.view.UserAvatarDraweeView;
import com.obvovik.lanling.widget.player.MessageVideoPlayer;

import app.core.ui.feature.chat.data.item.receive.ReceiveVideoItem;
import app.chat.family.item.ChatReceiveItem;
import app.chat.listener.AvatarLongClickListeners;
import app.chat.listener.MessageLongClickListeners;
import app.video.player.builder.VideoOptionBuilder;

public class ReceiveVideoViewHolder extends ChatReceiveItem {
    /**
     * Passed to the builder as the play tag of every receive row, alongside mPosition.
     */
    public static final String TAG = ReceiveVideoItem.class.getSimpleName();

    public UserAvatarDraweeView avatarView;
    public CardView cardLayout;
    public MessageVideoPlayer videoPlayer;
    /**
     * Made once in createView and reused on every bind; each showData call sets all of its options
     * again before build.
     */
    public VideoOptionBuilder playerBuilder;

    @Override
    public int getLayoutId() {
        return R.layout.item_chat_receive_video;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup parent) {
        View rootView = super.createView(inflater, parent);
        avatarView = rootView.findViewById(R.id.chat_message_avatar);
        cardLayout = rootView.findViewById(R.id.chat_message_video_card_layout);
        videoPlayer = rootView.findViewById(R.id.chat_message_video_player);
        playerBuilder = new VideoOptionBuilder();
        return rootView;
    }

    @Override
    public void showData(int position, Object data) {
        final ReceiveVideoItem item = (ReceiveVideoItem) data;
        super.bindMessage(position,item);
        // The card takes the item's width and height, so rows for different videos get different
        // boxes; requestLayout makes the new size apply on a recycled view.
        cardLayout.getLayoutParams().width = item.width;
        cardLayout.getLayoutParams().height = item.height;
        cardLayout.requestLayout();

        String url = item.videoUrl;
        // Touch widgets are off inline and in fullscreen, rotation and looping are off, playback
        // caches while playing and a tap on the thumbnail plays. A new callback with this holder
        // as owner is made on each bind, and build applies everything to videoPlayer.
        playerBuilder.setIsTouchWiget(false)
                .setUrl(url)
                .setVideoTitle("")
                .setIsTouchWigetFull(false)
                .setCacheWithPlay(true)
                .setRotateViewAuto(false)
                .setLockLand(false)
                .setPlayTag(TAG)
                .setLooping(false)
                .setShowFullAnimation(true)
                .setNeedLockFull(false)
                .setPlayPosition(mPosition)
                .setNeedShowWifiTip(false)
                .setThumbPlay(true)
                .setBottomProgressBarDrawable(a_2.g(R.drawable.layer_video_progress))
                .setBottomShowProgressBarDrawable(a_2.g(R.drawable.layer_video_progress), a_2.g(R.drawable.selector_video_thump))
                .setVideoAllCallBack(new ReceiveVideoPlayerCallback(this)).build(videoPlayer);

        videoPlayer.setReceiveMessage(item);
        videoPlayer.setDuration(item.duration);
        // The cover gets the same width and height as the card set above.
        videoPlayer.loadCover(item.thumbnailUrl, item.width, item.height);
        videoPlayer.getTitleTextView().setVisibility(View.GONE);
        videoPlayer.getBackButton().setVisibility(View.GONE);
        // Both listeners fetch the item from the view with a_2.a. The message listener returns
        // false when that gives null and otherwise offers delete; the avatar listener only
        // consumes the press.
        videoPlayer.setOnLongClickListener(MessageLongClickListeners.textLongClickListener);
        a_2.b(videoPlayer,item);
        avatarView.setOnLongClickListener(AvatarLongClickListeners.avatarLongClickListener);
        a_2.b(avatarView,item);
    }
}
