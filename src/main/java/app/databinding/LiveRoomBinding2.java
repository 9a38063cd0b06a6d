/*
 * Holds every view of the audience page. The three seat views go to LiveRoomBinding, so code that
 * takes the base class can reach this page's seats.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.netease.neliveplayer.playerkit.sdk.view.AdvanceTextureView;
import com.obvovik.lanling.feature.live.view.LiveLoadingView;
import com.obvovik.lanling.feature.live.view.LiveSeatView;
import com.obvovik.lanling.feature.live.view.LiveTopView;
import com.obvovik.lanling.widget.textview.MarqueeTextView;
import com.opensource.svgaplayer.SVGAImageView;

/** The audience page of a live room (fragment_live_room_player), bound by LiveRoomPlayerFragment. */
public final class LiveRoomBinding2 extends LiveRoomBinding {
    public final ConstraintLayout root;
    public final LinearLayout avRoomBarrageLevelLayout;
    /**
     * A ConstraintLayout Group: a visibility or elevation set on it applies to every view it
     * references.
     */
    public final Group groupSeat;
    public final ImageView ivLiveRoomBg;
    public final ImageView ivMic;
    public final ConstraintLayout layoutApply;
    public final LinearLayout layoutApplyList;
    public final LiveLoadingView layoutLoading;
    public final FrameLayout liveChat;
    /**
     * A nested binding; the back button, avatar, name and tip are reached through it.
     */
    public final LiveErrorViewBinding liveError;
    /**
     * The player kit's texture view.
     */
    public final AdvanceTextureView liveTexture;
    public final LiveTopView liveTop;
    /**
     * A Space takes up room in the layout but draws nothing.
     */
    public final Space space;
    /**
     * Three separate SVGA views, each holding its own animation.
     */
    public final SVGAImageView svgaAnimationMount;
    public final SVGAImageView svgaAnimationRiding;
    public final SVGAImageView svgaAnimationView;
    public final ImageView tipsBg;
    public final ConstraintLayout tipsLayout;
    public final TextView tipsText;
    public final AppCompatTextView tvApplyList;
    public final AppCompatTextView tvApplyStatus;
    public final AppCompatTextView tvApplyText;
    public final TextView tvTimer;
    public final MarqueeTextView tvUpMicTime;

    /**
     * After root, the parameters run in alphabetical order of field name, with the seats in their
     * place. Three ConstraintLayout, three ImageView, three LiveSeatView, three SVGAImageView and
     * three AppCompatTextView parameters share types, so a swapped pair compiles silently.
     */
    public LiveRoomBinding2(
            ConstraintLayout root,
            LinearLayout avRoomBarrageLevelLayout,
            Group groupSeat,
            ImageView ivLiveRoomBg,
            ImageView ivMic,
            ConstraintLayout layoutApply,
            LinearLayout layoutApplyList,
            LiveLoadingView layoutLoading,
            FrameLayout liveChat,
            LiveErrorViewBinding liveError,
            AdvanceTextureView liveTexture,
            LiveTopView liveTop,
            LiveSeatView seatViewAnchor,
            LiveSeatView seatViewAudienceLeft,
            LiveSeatView seatViewAudienceRight,
            Space space,
            SVGAImageView svgaAnimationMount,
            SVGAImageView svgaAnimationRiding,
            SVGAImageView svgaAnimationView,
            ImageView tipsBg,
            ConstraintLayout tipsLayout,
            TextView tipsText,
            AppCompatTextView tvApplyList,
            AppCompatTextView tvApplyStatus,
            AppCompatTextView tvApplyText,
            TextView tvTimer,
            MarqueeTextView tvUpMicTime) {
        // The seats go to the base constructor first, because Java requires the super call before
        // any other statement. From then on they are read through LiveRoomBinding's fields.
        super(seatViewAnchor, seatViewAudienceLeft, seatViewAudienceRight);
        this.root = root;
        this.avRoomBarrageLevelLayout = avRoomBarrageLevelLayout;
        this.groupSeat = groupSeat;
        this.ivLiveRoomBg = ivLiveRoomBg;
        this.ivMic = ivMic;
        this.layoutApply = layoutApply;
        this.layoutApplyList = layoutApplyList;
        this.layoutLoading = layoutLoading;
        this.liveChat = liveChat;
        this.liveError = liveError;
        this.liveTexture = liveTexture;
        this.liveTop = liveTop;
        this.space = space;
        this.svgaAnimationMount = svgaAnimationMount;
        this.svgaAnimationRiding = svgaAnimationRiding;
        this.svgaAnimationView = svgaAnimationView;
        this.tipsBg = tipsBg;
        this.tipsLayout = tipsLayout;
        this.tipsText = tipsText;
        this.tvApplyList = tvApplyList;
        this.tvApplyStatus = tvApplyStatus;
        this.tvApplyText = tvApplyText;
        this.tvTimer = tvTimer;
        this.tvUpMicTime = tvUpMicTime;
    }

    /**
     * Returns the root ConstraintLayout, not a seat or a nested binding's root.
     */
    @Override
    public View a() {
        return root;
    }
}
