/*
 * Binds the live room layout's views to fields once, right after inflation: inflate builds the
 * view tree, and the private constructor looks each view up by id under the root and keeps it. The
 * three seats are found first and handed to the LiveRoomBinding superclass, whose seat fields the
 * gp aliases then copy. getRoot and a both return the same root.
 */
package com.tangyu.yutian.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewpager2.widget.ViewPager2;

import com.faceunity.nama.ui.FaceUnityView;
import com.obvovik.lanling.feature.live.view.LiveGiftAnimView;
import com.obvovik.lanling.feature.live.view.LiveLoadingView;
import com.obvovik.lanling.feature.live.view.LivePicWidget;
import com.obvovik.lanling.feature.live.view.LiveReportGuideView;
import com.obvovik.lanling.feature.live.view.LiveRoomPreviewView;
import com.obvovik.lanling.feature.live.view.LiveRoomSchedulerWidget;
import com.obvovik.lanling.feature.live.view.LiveSeatView;
import com.obvovik.lanling.feature.live.view.LiveSideToolView;
import com.obvovik.lanling.feature.live.view.LiveTopFrameUserGuest;
import com.obvovik.lanling.feature.live.view.LiveTopView;
import com.opensource.svgaplayer.SVGAImageView;
import com.tangyu.yutian.R;

import app.databinding.LiveRoomBinding;

/**
 * The anchor's live room (layout activity_live_room). The screen and its listeners name some views
 * twice: gpMainSeat/gpLeftSeat/gpRightSeat are the seats seatViewAnchor/seatViewAudienceLeft/
 * seatViewAudienceRight, liveTopView is the top bar liveTop.
 */
public final class ActivityLiveRoomBinding extends LiveRoomBinding {
    /**
     * The inflated layout's top view; every other field was found beneath it.
     */
    public final ConstraintLayout root;
    public final ImageView ivLiveRoomBg;
    public final FrameLayout videoView;
    public final LiveSeatView gpMainSeat;
    public final LiveSeatView gpLeftSeat;
    public final LiveSeatView gpRightSeat;
    /**
     * A ConstraintLayout Group, which applies its visibility and elevation to each view it
     * references.
     */
    public final Group groupSeat;
    public final LinearLayout avRoomBarrageLevelLayout;
    public final LiveTopView liveTop;
    /**
     * The same object as liveTop, so a change made through either shows on both.
     */
    public final LiveTopView liveTopView;
    public final LiveTopFrameUserGuest topFrameUserGuest;
    public final LiveRoomSchedulerWidget roomSchedulerWidget;
    public final LiveSideToolView sideToolView;
    public final TextView tvApplyList;
    public final TextView tvInvite;
    public final TextView tvChangeLiveType;
    public final TextView tvTimer;
    public final LiveReportGuideView reportGuideView;
    public final FrameLayout allChannelMessagesLayout;
    public final FrameLayout containerChat;
    public final FrameLayout liveBottom;
    public final LiveGiftAnimView giftAnimView;
    /**
     * Three separate SVGA players, each found by its own id.
     */
    public final SVGAImageView svgaAnimationView;
    public final SVGAImageView svgaAnimationRiding;
    public final SVGAImageView svgaAnimationMount;
    public final ConstraintLayout tipsLayout;
    public final TextView tipsText;
    public final FrameLayout groupRedPackage;
    /**
     * A ViewPager2 shows no pages until an adapter is set on it.
     */
    public final ViewPager2 viewPager;
    public final LiveRoomPreviewView liveRoomPreview;
    public final FrameLayout layoutFaceUnity;
    public final FaceUnityView faceUnityView;
    public final LivePicWidget picWidget;
    public final ImageView viewClose;
    public final LiveLoadingView layoutLoading;

    /**
     * Java needs the super call first, so the seats are looked up inside it before root is stored;
     * the seatView fields read below come from the superclass.
     */
    private ActivityLiveRoomBinding(ConstraintLayout root) {
        // Each lookup returns null for an id the layout lacks and throws ClassCastException when
        // the view found has a different type from the field.
        super(root.findViewById(R.id.seat_view_anchor), root.findViewById(R.id.seat_view_audience_left),
                root.findViewById(R.id.seat_view_audience_right));
        this.root = root;
        ivLiveRoomBg = root.findViewById(R.id.iv_live_room_bg);
        videoView = root.findViewById(R.id.video_view);
        // Aliases, not new lookups: they hold the superclass's seat views.
        gpMainSeat = seatViewAnchor;
        gpLeftSeat = seatViewAudienceLeft;
        gpRightSeat = seatViewAudienceRight;
        groupSeat = root.findViewById(R.id.group_seat);
        avRoomBarrageLevelLayout = root.findViewById(R.id.av_room_barrage_level_layout);
        liveTop = root.findViewById(R.id.live_top);
        liveTopView = liveTop;
        topFrameUserGuest = root.findViewById(R.id.top_frame_user_guest);
        roomSchedulerWidget = root.findViewById(R.id.room_scheduler_widget);
        sideToolView = root.findViewById(R.id.side_tool_view);
        tvApplyList = root.findViewById(R.id.tv_apply_list);
        tvInvite = root.findViewById(R.id.tv_invite);
        tvChangeLiveType = root.findViewById(R.id.tv_change_live_type);
        tvTimer = root.findViewById(R.id.tvTimer);
        reportGuideView = root.findViewById(R.id.report_guide_view);
        allChannelMessagesLayout = root.findViewById(R.id.all_channel_messages_layout);
        containerChat = root.findViewById(R.id.container_chat);
        liveBottom = root.findViewById(R.id.live_bottom);
        giftAnimView = root.findViewById(R.id.gift_anim_view);
        svgaAnimationView = root.findViewById(R.id.svga_animation_view);
        svgaAnimationRiding = root.findViewById(R.id.svga_animation_riding);
        svgaAnimationMount = root.findViewById(R.id.svga_animation_mount);
        tipsLayout = root.findViewById(R.id.tips_layout);
        tipsText = root.findViewById(R.id.tips_text);
        groupRedPackage = root.findViewById(R.id.group_red_package);
        viewPager = root.findViewById(R.id.view_pager);
        liveRoomPreview = root.findViewById(R.id.live_room_preview);
        layoutFaceUnity = root.findViewById(R.id.layout_face_unity);
        faceUnityView = root.findViewById(R.id.face_unity_view);
        picWidget = root.findViewById(R.id.pic_widget);
        viewClose = root.findViewById(R.id.view_close);
        layoutLoading = root.findViewById(R.id.layout_loading);
    }

    /**
     * With no parent the root's layout_ attributes are not applied and it stays unattached; the
     * cast needs the layout's root to be a ConstraintLayout.
     */
    public static ActivityLiveRoomBinding inflate(LayoutInflater inflater) {
        return new ActivityLiveRoomBinding((ConstraintLayout) inflater.inflate(R.layout.activity_live_room, null, false));
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Overrides the superclass's a() with the same root that getRoot returns.
     */
    @Override
    public View a() {
        return root;
    }
}
