package app.databinding;

import com.obvovik.lanling.feature.live.view.LiveSeatView;

/**
 * What the live room's screens share (the anchor's ActivityLiveRoomBinding, the audience page's
 * LiveRoomBinding2): the anchor's seat and the two guests' seats, which SeatViewLayoutRunnable sizes.
 */
public abstract class LiveRoomBinding implements j1.d0.a_2 {
    public final LiveSeatView seatViewAnchor;

    public final LiveSeatView seatViewAudienceLeft;

    public final LiveSeatView seatViewAudienceRight;

    protected LiveRoomBinding(LiveSeatView seatViewAnchor, LiveSeatView seatViewAudienceLeft, LiveSeatView seatViewAudienceRight) {
        this.seatViewAnchor = seatViewAnchor;
        this.seatViewAudienceLeft = seatViewAudienceLeft;
        this.seatViewAudienceRight = seatViewAudienceRight;
    }
}
