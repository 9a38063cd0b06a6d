package unnamed;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.lifecycle.Observer;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;

import com.obvovik.lanling.event.live.LiveInfo;
import com.obvovik.lanling.event.live.LiveRoomInfo;
import com.obvovik.lanling.event.live.LiveRoomSeatStatusMessageEvent;
import com.obvovik.lanling.event.live.MuteInfo;
import com.obvovik.lanling.event.live.Seat;
import com.obvovik.lanling.event.live.SeatUserInfo;
import com.obvovik.lanling.event.live.UserInfo;
import com.obvovik.lanling.feature.live.fragment.LiveRoomPlayerFragment;
import com.obvovik.lanling.feature.live.view.LiveSeatView;
import com.obvovik.lanling.feature.live.view.LiveTopView;
import com.obvovik.lib_av.AudioStateManager;

import java.util.Iterator;
import java.util.List;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

public final class LiveRoomInfoConsumer<T> implements Observer {
    // Selects which of the merged observers this instance runs.
    public final int kind;
    public final Object fragment;
    public LiveRoomInfoConsumer(int i, Object obj) {
        super();
        this.kind = i;
        this.fragment = obj;
    }
    @Override
	public final void onChanged(Object obj) {
        if (this.kind != 0) {
            if (this.kind != 1) {
                throw null;
            }
            // The count is updated only when both user info and its free-seat count are present;
            // otherwise the fragment keeps its previous value.
            UserInfo userInfo = ((LiveRoomInfo) obj).getUserInfo();
            if (userInfo != null) {
                Integer freeUpSeatCount = userInfo.getFreeUpSeatCount();
                if (freeUpSeatCount != null) {
                    LiveRoomPlayerFragment.updateFreeUpSeatCount(((LiveRoomPlayerFragment) this.fragment), freeUpSeatCount.intValue());
                }
            }
        }
        else {
            LiveRoomInfo liveRoomInfo = (LiveRoomInfo) obj;
            // Unlike kind 1, a missing user info or count here resets the displayed count to 0
            // rather than leaving it unchanged.
            int freeUpSeatCount = 0;
            LiveInfo liveInfo = liveRoomInfo.getLiveInfo();
            if (liveInfo != null) {
                Integer liveId = liveInfo.getId();
                if (liveId != null) {
                    int id = liveId.intValue();
                    // Audio state is set only when the live info has an id. For example, id 42
                    // gives state "video_live" with live_channel "42".
                    AudioStateManager companion = AudioStateManager.Companion;
                    AudioStateManager.setState(new AudioStateManager.State("video_live", new Pair[]{new Pair<String, String>("live_channel", String.valueOf(id))}));
                }
            }
            UserInfo userInfo = liveRoomInfo.getUserInfo();
            if (userInfo != null) {
                Integer count = userInfo.getFreeUpSeatCount();
                if (count != null) {
                    freeUpSeatCount = count.intValue();
                }
            }
            LiveRoomPlayerFragment.updateFreeUpSeatCount(((LiveRoomPlayerFragment) this.fragment), freeUpSeatCount);
            // The background is loaded only for a non-empty URL, so an empty one leaves the
            // previous image in place.
            if (!TextUtils.isEmpty(liveRoomInfo.getBackgroundImage())) {
                Glide.with(((LiveRoomPlayerFragment) this.fragment)).load(liveRoomInfo.getBackgroundImage()).into(((LiveRoomPlayerFragment) this.fragment).getViewBinding().ivBackground);
            }
            LiveTopView liveTop = ((LiveRoomPlayerFragment) this.fragment).getViewBinding().liveTop;
            Intrinsics.checkExpressionValueIsNotNull(liveRoomInfo, "it");
            liveTop.bind(liveRoomInfo);
            ViewGroup viewGroup = ((LiveRoomPlayerFragment) this.fragment).getViewBinding().liveTop;
            Intrinsics.checkExpressionValueIsNotNull(viewGroup, "viewBinding.liveTop");
            // The top bar is bound first and then made VISIBLE (0), so it appears already
            // populated.
            viewGroup.setVisibility(0);
            // A missing user info passes a null avatar to Glide, with a circle-crop transform, and
            // a null name to the text view, rather than skipping the error panel.
            RequestManager requestBuilder = Glide.with(((LiveRoomPlayerFragment) this.fragment));
            UserInfo avatarUserInfo = liveRoomInfo.getUserInfo();
            String avatar;
            if (avatarUserInfo != null) {
                avatar = avatarUserInfo.getAvatar();
            }
            else {
                avatar = null;
            }
            requestBuilder.load(avatar).apply(RequestOptions.circleCropTransform()).into(((LiveRoomPlayerFragment) this.fragment).getViewBinding().liveError.ivAvatar);
            TextView tvName = ((LiveRoomPlayerFragment) this.fragment).getViewBinding().liveError.tvName;
            Intrinsics.checkExpressionValueIsNotNull(tvName, "viewBinding.liveError.tvName");
            UserInfo nameUserInfo = liveRoomInfo.getUserInfo();
            String name;
            if (nameUserInfo != null) {
                name = nameUserInfo.getName();
            }
            else {
                name = null;
            }
            tvName.setText(name);
            // The seat, mute, queue and status updates below run only when the fragment's room
            // type equals "ROOM_TYPE_ATTACH".
            if (Intrinsics.areEqual(((LiveRoomPlayerFragment) this.fragment).getRoomType(), "ROOM_TYPE_ATTACH")) {
                // The full seat list is posted as a sticky event before the local views are
                // updated, so subscribers that register later still receive it.
                new LiveRoomSeatStatusMessageEvent(liveRoomInfo.getSeatStatus()).postSticky();
                List<Seat> seats = liveRoomInfo.getSeatStatus();
                Iterator<Seat> seatIterator = seats.iterator();
                while (seatIterator.hasNext()) {
                    Seat seat = seatIterator.next();
                    // Booth indexes 0, 1 and 2 map to seat views one, two and three, and any other
                    // index is ignored. If two seats share an index, the later one in the list
                    // decides that view's state.
                    int boothIndex = seat.getBoothIndex();
                    if (boothIndex == 0) {
                        boolean enabled = false;
                        // A seat counts as enabled only if it has an id and its status is exactly
                        // "enable". For example, a null id with status "enable" gives false.
                        if (seat.getId() != null && Intrinsics.areEqual(seat.getStatus(), "enable")) {
                            enabled = true;
                        }
                        ((LiveRoomPlayerFragment) this.fragment).getViewBinding().liveSeatOne.setSeatEnabled(enabled);
                    }
                    else {
                        if (boothIndex == 1) {
                            boolean enabled = false;
                            if (seat.getId() != null && Intrinsics.areEqual(seat.getStatus(), "enable")) {
                                enabled = true;
                            }
                            ((LiveRoomPlayerFragment) this.fragment).getViewBinding().liveSeatTwo.setSeatEnabled(enabled);
                        }
                        else {
                            if (boothIndex == 2) {
                                boolean enabled = false;
                                if (seat.getId() != null && Intrinsics.areEqual(seat.getStatus(), "enable")) {
                                    enabled = true;
                                }
                                ((LiveRoomPlayerFragment) this.fragment).getViewBinding().liveSeatThree.setSeatEnabled(enabled);
                            }
                        }
                    }
                }
                // Seat users and mute infos may be null; a null list skips that step and leaves
                // the seat views' previous user and mute state unchanged.
                List<SeatUserInfo> seatUserInfos = liveRoomInfo.getSeatUserInfos();
                if (seatUserInfos != null) {
                    Iterator<SeatUserInfo> seatUserIterator = seatUserInfos.iterator();
                    while (seatUserIterator.hasNext()) {
                        SeatUserInfo seatUserInfo = seatUserIterator.next();
                        int userBoothIndex = seatUserInfo.getBoothIndex();
                        if (userBoothIndex == 0) {
                            ((LiveRoomPlayerFragment) this.fragment).getViewBinding().liveSeatOne.bindSeatUser(seatUserInfo);
                        }
                        else {
                            if (userBoothIndex == 1) {
                                ((LiveRoomPlayerFragment) this.fragment).getViewBinding().liveSeatTwo.bindSeatUser(seatUserInfo);
                            }
                            else {
                                if (userBoothIndex == 2) {
                                    ((LiveRoomPlayerFragment) this.fragment).getViewBinding().liveSeatThree.bindSeatUser(seatUserInfo);
                                }
                            }
                        }
                    }
                }
                List<MuteInfo> muteInfos = liveRoomInfo.getMuteInfos();
                if (muteInfos != null) {
                    Iterator<MuteInfo> muteIterator = muteInfos.iterator();
                    while (muteIterator.hasNext()) {
                        MuteInfo muteInfo = muteIterator.next();
                        int muteBoothIndex = muteInfo.getBoothIndex();
                        if (muteBoothIndex == 0) {
                            // With mask 2 the second argument takes its Kotlin default, so the
                            // false passed here is not what updateMute receives.
                            LiveSeatView.updateMute$default(((LiveRoomPlayerFragment) this.fragment).getViewBinding().liveSeatOne, muteInfo, false, 2);
                        }
                        else {
                            if (muteBoothIndex == 1) {
                                LiveSeatView.updateMute$default(((LiveRoomPlayerFragment) this.fragment).getViewBinding().liveSeatTwo, muteInfo, false, 2);
                            }
                            else {
                                if (muteBoothIndex == 2) {
                                    LiveSeatView.updateMute$default(((LiveRoomPlayerFragment) this.fragment).getViewBinding().liveSeatThree, muteInfo, false, 2);
                                }
                            }
                        }
                    }
                }
                // Wait-queue text is replaced only when present, so a null queue keeps the old
                // text. Live status is then updated from the same info.
                String waitQueue = liveRoomInfo.getWaitQueue();
                if (waitQueue != null) {
                    TextView textView = ((LiveRoomPlayerFragment) this.fragment).getViewBinding().tvApplyList;
                    Intrinsics.checkExpressionValueIsNotNull(textView, "viewBinding.tvApplyList");
                    textView.setText(waitQueue);
                }
                ((LiveRoomPlayerFragment) this.fragment).updateLiveStatus(liveRoomInfo.getLiveStatus());
            }
        }
    }
}
