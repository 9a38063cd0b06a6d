/*
 * Holds the eight views of the conversation screen as final fields that a caller fills once
 * through the constructor. Nothing here inflates or looks up views, so the caller finds them and
 * passes them in order. a() returns rootView.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * The views of main_conversation_fragment, bound by hand in MainConversationFragment: the title bar
 * with the tabs, the free-greeting counter and the friends button, over the pager.
 */
public final class MainConversationFragmentBinding implements IndicatorTabsBinding {
    public final ConstraintLayout rootView;

    public final LinearLayout sollatix;

    public final TextView sollatixNum;

    public final ImageButton friend;

    public final MagicIndicator indicator;

    /**
     * A field separate from rootView; a() returns rootView, not this one.
     */
    public final ConstraintLayout rootLayout;

    public final ConstraintLayout titleBar;

    public final ViewPager viewPager;

    public MainConversationFragmentBinding(ConstraintLayout rootView, LinearLayout sollatix, TextView sollatixNum,
            ImageButton friend, MagicIndicator indicator, ConstraintLayout rootLayout, ConstraintLayout titleBar,
            ViewPager viewPager) {
        this.rootView = rootView;
        this.sollatix = sollatix;
        this.sollatixNum = sollatixNum;
        this.friend = friend;
        this.indicator = indicator;
        this.rootLayout = rootLayout;
        this.titleBar = titleBar;
        this.viewPager = viewPager;
    }

    /**
     * The root handed out through the interface is rootView.
     */
    @Override
    public View a() {
        return rootView;
    }
}
