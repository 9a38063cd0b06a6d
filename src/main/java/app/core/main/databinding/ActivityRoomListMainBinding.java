/*
 * Holds the voice-room list screen's views, which the caller has already found and passes in, so
 * the screen reaches its create-room button, tabs and pager directly; a() returns the root layout
 * that contains them.
 */
package app.core.main.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * The voice-room list screen (layout activity_av_room_list_main): the tag tabs, their pages and
 * the create-room button.
 */
public final class ActivityRoomListMainBinding implements j1.d0.a_2 {
    public final ConstraintLayout root;

    public final TextView createRoom;

    public final MagicIndicator tabLayout;

    public final ViewPager viewPager;

    public ActivityRoomListMainBinding(ConstraintLayout rootView, TextView createRoom, MagicIndicator tabLayout, ViewPager viewPager) {
        this.root = rootView;
        this.createRoom = createRoom;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    @Override
    public View a() {
        return root;
    }
}
