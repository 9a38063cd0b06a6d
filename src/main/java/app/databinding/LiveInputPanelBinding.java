/*
 * Groups the chat room screen's views, including nested bindings for the banner, the emoji pager,
 * the more panel and the welcome card. There is no inflate, so the caller must build each view and
 * nested binding and pass it in.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.emoji.widget.EmojiEditText;
import androidx.recyclerview.widget.RecyclerView;

import cn.dreamtobe.kpswitch.widget.KPSwitchPanelLinearLayout;
import cn.dreamtobe.kpswitch.widget.KPSwitchRootFrameLayout;

import com.opensource.svgaplayer.SVGAImageView;

import in.srain.cube.views.CheckImageButton;

/**
 * The chat room screen (layout chatroom_activity): banner pager, message list, input bar with its
 * emoji, sticker and "more" panels, the welcome card and the gift animation view.
 */
public final class LiveInputPanelBinding implements j1.d0.a_2 {
    /**
     * The kpswitch root layout, which the panel in chatBottomEmojiLayout is meant to work with.
     */
    public final KPSwitchRootFrameLayout root;

    /**
     * A nested binding rather than a view: the banner's own views are reached through its fields.
     */
    public final TabPagerBinding activityBannerLayout;

    public final LinearLayout allChannelMessagesLayout;

    public final ConstraintLayout bottomLayout;

    public final KPSwitchPanelLinearLayout chatBottomEmojiLayout;

    public final ConstraintLayout chatLayout;

    /**
     * Also a nested binding; the emoji pager's views are reached through it.
     */
    public final PagerLayoutBinding chatMediaEmojiLayout;

    public final FlexTagsBinding chatMoreDialogLayout;

    public final RecyclerView chatSearchStickerRecyclerView;

    public final UserCardBinding chatroomEnterView;

    public final EmojiEditText editText;

    public final ImageButton emoji;

    /**
     * A CheckImageButton, so it holds a checked state; GifCheckListener implements a listener type
     * of this button.
     */
    public final CheckImageButton gif;

    public final ImageButton gift;

    public final RecyclerView messageRecyclerview;

    public final ImageButton redPacket;

    /**
     * A ConstraintLayout Barrier draws nothing. It only gives other views an edge to line up
     * against, taken from the furthest of its referenced views.
     */
    public final Barrier rightBarrier;

    public final TextView send;

    public final SVGAImageView svgaAnimationView;

    public final ImageButton toastButton;

    /**
     * Every argument is stored as given, in the same order as the fields, and none is checked for
     * null. Several share a type (three ImageButton-typed buttons plus toastButton, two
     * RecyclerViews), so a swapped pair still compiles.
     */
    public LiveInputPanelBinding(
            KPSwitchRootFrameLayout rootView,
            TabPagerBinding activityBannerLayout,
            LinearLayout allChannelMessagesLayout,
            ConstraintLayout bottomLayout,
            KPSwitchPanelLinearLayout chatBottomEmojiLayout,
            ConstraintLayout chatLayout,
            PagerLayoutBinding chatMediaEmojiLayout,
            FlexTagsBinding chatMoreDialogLayout,
            RecyclerView chatSearchStickerRecyclerView,
            UserCardBinding chatroomEnterView,
            EmojiEditText editText,
            ImageButton emoji,
            CheckImageButton gif,
            ImageButton gift,
            RecyclerView messageRecyclerview,
            ImageButton redPacket,
            Barrier rightBarrier,
            TextView send,
            SVGAImageView svgaAnimationView,
            ImageButton toastButton) {
        this.root = rootView;
        this.activityBannerLayout = activityBannerLayout;
        this.allChannelMessagesLayout = allChannelMessagesLayout;
        this.bottomLayout = bottomLayout;
        this.chatBottomEmojiLayout = chatBottomEmojiLayout;
        this.chatLayout = chatLayout;
        this.chatMediaEmojiLayout = chatMediaEmojiLayout;
        this.chatMoreDialogLayout = chatMoreDialogLayout;
        this.chatSearchStickerRecyclerView = chatSearchStickerRecyclerView;
        this.chatroomEnterView = chatroomEnterView;
        this.editText = editText;
        this.emoji = emoji;
        this.gif = gif;
        this.gift = gift;
        this.messageRecyclerview = messageRecyclerview;
        this.redPacket = redPacket;
        this.rightBarrier = rightBarrier;
        this.send = send;
        this.svgaAnimationView = svgaAnimationView;
        this.toastButton = toastButton;
    }

    /**
     * Returns the root layout, so the whole screen hangs from it.
     */
    @Override
    public View a() {
        return root;
    }
}
