package app.core.main.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * The live-room list screen (layout activity_live_list): the tabs, their pages and the button that
 * opens a live room.
 */
public final class ActivityLiveListBinding implements j1.d0.a_2 {
    public final ConstraintLayout root;

    public final ConstraintLayout layoutCreateRoom;

    public final MagicIndicator tabLayout;

    public final ViewPager viewPager;

    public ActivityLiveListBinding(ConstraintLayout rootView, ConstraintLayout layoutCreateRoom, MagicIndicator tabLayout, ViewPager viewPager) {
        this.root = rootView;
        this.layoutCreateRoom = layoutCreateRoom;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    @Override
    public View a() {
        return root;
    }
}
