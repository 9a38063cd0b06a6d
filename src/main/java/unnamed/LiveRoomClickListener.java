/*
 * Handles three clicks in LiveRoomActivity, each recorded first. Mode 0 reads the room info held
 * by the activity's view model and, if owner id, name and cover URL are all present, shows the
 * owner's profile through LiveOwnerHelper. Mode 1 asks the activity to show its close-confirm
 * dialog, and mode 2 opens the online-users dialog for the activity's chat room.
 */
package unnamed;

import android.view.View;

import androidx.fragment.app.FragmentManager;

import app.track.ClickTracker;
import app.modules.main.feature.live.LiveOwnerHelper;

import com.obvovik.lanling.event.live.LiveInfo;
import com.obvovik.lanling.event.live.LiveRoomInfo;
import com.obvovik.lanling.feature.live.activity.LiveRoomActivity;
import com.obvovik.lanling.feature.live.fragment.LiveRoomOnlineUsersDialog;

public final class LiveRoomClickListener implements View.OnClickListener {
    public final int mode;
    public final Object activity;

    public LiveRoomClickListener(int mode, Object activity) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                ClickTracker.track(view);
                // getValue reads the current LiveData value; before the room info has loaded it is
                // null and the click does nothing.
                LiveRoomInfo liveRoomInfo = ((LiveRoomActivity) activity).getViewModel().getRoomInfo().getValue();
                if (liveRoomInfo != null) {
                    LiveInfo liveInfo = liveRoomInfo.getLiveInfo();
                    if (liveInfo != null) {
                        Integer ownerId = liveInfo.getOwnerId();
                        if (ownerId != null) {
                            // The numeric owner id becomes its decimal text, e.g. 1024 becomes
                            // "1024", the form showOwnerInfo takes as uid.
                            String uid = String.valueOf(ownerId.intValue());
                            if (uid != null) {
                                String name = liveInfo.getName();
                                if (name != null) {
                                    String coverUrl = liveInfo.getCoverUrl();
                                    if (coverUrl != null) {
                                        LiveOwnerHelper helper = LiveOwnerHelper.INSTANCE;
                                        LiveRoomActivity liveRoomActivity = (LiveRoomActivity) activity;
                                        // The remaining arguments are read from the activity at
                                        // click time, so they reflect its current live id, chat
                                        // room id and room type.
                                        helper.showOwnerInfo(liveRoomActivity.getRequestOwner(), liveRoomActivity, liveRoomActivity.getLiveId(), liveRoomActivity.getChatRoomId(), uid, coverUrl, name, liveRoomActivity.getRoomType());
                                        return;
                                    }
                                    return;
                                }
                                return;
                            }
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            case 1:
                ClickTracker.track(view);
                ((LiveRoomActivity) activity).showCloseConfirmDialog();
                return;
            case 2:
                ClickTracker.track(view);
                FragmentManager supportFragmentManager = ((LiveRoomActivity) activity).getSupportFragmentManager();
                // The online-users list is scoped to the chat room id, not the live id.
                LiveRoomOnlineUsersDialog.Companion.show(supportFragmentManager, ((LiveRoomActivity) activity).getChatRoomId());
                return;
            default:
                throw null;
        }
    }
}
