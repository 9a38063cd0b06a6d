/*
 * Holds the voice-room tab's views as the caller found and passed them in: the title text, the
 * create-room button, the indicator over the tag tabs and the pager of their pages. a() returns
 * the root that contains them.
 */
package app.core.main.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * The main screen's voice-room tab (layout fragment_av_room_list_main): its title, the tag tabs,
 * their pages and the create-room button.
 */
public final class FragmentRoomListMainBinding implements j1.d0.a_2 {
    public final ConstraintLayout root;

    public final TextView createRoom;

    public final MagicIndicator indicator;

    public final TextView tvTitle;

    public final ViewPager pager;

    public FragmentRoomListMainBinding(ConstraintLayout rootView, TextView createRoom, MagicIndicator indicator,
            TextView tvTitle, ViewPager pager) {
        this.root = rootView;
        this.createRoom = createRoom;
        this.indicator = indicator;
        this.tvTitle = tvTitle;
        this.pager = pager;
    }

    @Override
    public View a() {
        return root;
    }
}
